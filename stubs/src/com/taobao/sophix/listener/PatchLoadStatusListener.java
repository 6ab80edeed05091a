// Stand-in for the Sophix hot-fix SDK's PatchLoadStatusListener (not served here).
package com.taobao.sophix.listener;

/** Told how loading a hot-fix patch went. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
