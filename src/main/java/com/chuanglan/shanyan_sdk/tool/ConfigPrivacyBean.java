package com.chuanglan.shanyan_sdk.tool;

/**
 * One privacy term: its name, link, colour and the text that joins it to the next.
 */
public class ConfigPrivacyBean {
    private final String name;
    private final String url;
    private final int color;
    private final String midStr;
    private String title;

    public ConfigPrivacyBean(String name, String url, int color, String midStr) {
        this.name = name;
        this.url = url;
        this.color = color;
        this.midStr = midStr;
    }

    public String getName() { return name; }
    public String getUrl() { return url; }
    public int getColor() { return color; }
    public String getMidStr() { return midStr; }
    /** The page title; the name when none is set. */
    public String getTitle() { return title == null ? name : title; }
    public void setTitle(String title) { this.title = title; }
}
