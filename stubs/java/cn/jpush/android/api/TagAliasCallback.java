// Stand-in for the JPush SDK (not rebuilt here): the result callback of setTags; written from this
// app's callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
