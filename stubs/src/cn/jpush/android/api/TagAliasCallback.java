// Stand-in for the JPush SDK's TagAliasCallback (push service; not served here).
package cn.jpush.android.api;

import java.util.Set;

/** Told the result of setting an alias: code 0 means it was set. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
