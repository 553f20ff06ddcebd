/*
 * Holds the share card: the link to open, its title, icon URL and body text.
 */
package com.sj.aksj.bean.http;

/** Reply of {@code api/user/GetFxLink}: the share link card. */
public class ShareModel {
    private String link;
    private String title;
    private String icon;
    private String content;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
