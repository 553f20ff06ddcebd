// Stand-in for the Baidu search SDK (no registry serves it): the place-name suggestion result; the
// app only reads each suggestion's key.
package com.baidu.mapapi.search.sug;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;

        public String getKey() {
            return key;
        }
    }
}
