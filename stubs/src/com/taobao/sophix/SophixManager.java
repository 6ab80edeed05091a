// Stand-in for the Sophix hot-fix SDK's SophixManager (not served here). There is no patch server:
// it records its settings, and querying for a patch does nothing.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String aesKey;
    private boolean enableDebug;
    private PatchLoadStatusListener patchLoadStatusListener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.patchLoadStatusListener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    /** No patch server here, so no patch is ever found or loaded; the listener is not called. */
    public void queryAndLoadNewPatch() {
    }
}
