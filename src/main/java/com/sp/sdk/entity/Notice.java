/*
 * A notice to show: its text, the page opened on a click, and a time.
 */
package com.sp.sdk.entity;

public class Notice {
    private String content;
    private String url;
    /**
     * 秒
     */
    private int time;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }
}
