package com.sj.aksj.pos.DataChanger;

/**
 * Receives app-wide events: 1 login state, 2 WeChat auth code, 3 payment, 4 main tab index.
 */
public interface DataChangeCallBack {
    /**
     * The type of changeValue depends on changeId. Each receiver casts it itself.
     */
    void change(int changeId, Object changeValue);
}
