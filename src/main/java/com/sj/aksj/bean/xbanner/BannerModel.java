/*
 * Banner entry for the XBanner library whose image value is the int id, boxed, and whose title is
 * empty.
 */
package com.sj.aksj.bean.xbanner;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerModel implements BaseBannerInfo {
    public int id;

    public BannerModel(int id) {
        this.id = id;
    }

    @Override
    public Object getXBannerUrl() {
        return id;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
