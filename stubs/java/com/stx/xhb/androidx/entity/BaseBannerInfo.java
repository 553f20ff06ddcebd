// Stand-in for the XBanner library (no registry serves it): the data of one banner page.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
