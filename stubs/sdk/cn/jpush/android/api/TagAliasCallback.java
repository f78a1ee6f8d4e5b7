// Stand-in for the JPush push SDK (not served by any registry): the callback the app hands to setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
