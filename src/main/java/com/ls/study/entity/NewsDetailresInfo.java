/*
 * One attached resource: id and title identify it, type is a numeric code kept as text (for
 * example "4" for a picture), and hwid is kept as given.
 */
package com.ls.study.entity;

/**
 * 消息附带的资源：type 1习题，2课件，3微课，4图片，5视频
 */
public class NewsDetailresInfo {

    private String id;
    private String type;
    private String title;
    private String hwid;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHwid() {
        return hwid;
    }
}
