// Stand-in for the Baidu map SDK (no registry serves it): the engine manager. There is no map engine
// to start, so init always succeeds.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
