// Stand-in for the Umeng analytics page collector (see com.umeng.commonsdk.UMConfigure): the mode
// is accepted and nothing is collected.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO, LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
