// Stand-in for the GroMore (ByteDance mediation) ad SDK (no registry serves it): the fallback ad
// network request (app id and slot id) passed along with a splash load.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {

    private final String appId;
    private final String adnSlotId;

    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
        this.appId = appId;
        this.adnSlotId = adnSlotId;
    }
}
