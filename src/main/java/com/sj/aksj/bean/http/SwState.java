package com.sj.aksj.bean.http;

/** Reply of {@code api/sw/getSwState?param=}: one switch value. */
public class SwState {
    /**
     * Stays "" when the reply lacks sw_state. An explicit JSON null still replaces it.
     */
    private String sw_state = "";

    public String getSw_state() {
        return sw_state;
    }
}
