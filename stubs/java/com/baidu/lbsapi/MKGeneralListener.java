// Stand-in for the Baidu map SDK (no registry serves it): the listener handed to BMapManager.init.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
