/*
 * Banner entry with a public title field that neither XBanner getter returns; both getters return
 * null.
 */
package com.sj.aksj.bean.xbanner;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class MessageXBannerModel implements BaseBannerInfo {

    public String title;

    @Override
    public Object getXBannerUrl() {
        return null;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
