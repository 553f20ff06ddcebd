package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/user/getHome}: image URLs for the search detail page. */
public class ImageList {
    /**
     * Null when the reply has no list key.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
