/*
 * Holds the update offer: state, download url, the lines of the changes list in list, and
 * is_force.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/sw/getIsNew}: the app update offer. */
public class UpdateModel {
    /**
     * Defaults to "", like is_force, so string comparisons on a reply without the key do not hit
     * null.
     */
    private String state = "";
    private String url;
    private List<String> list;
    private String is_force = "";

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getList() {
        return list;
    }

    public String getIs_force() {
        return is_force;
    }
}
