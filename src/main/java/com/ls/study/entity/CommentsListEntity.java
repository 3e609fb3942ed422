/*
 * Read-only comment record holding the author name, the publish time as text and the content; it
 * has no setters.
 */
package com.ls.study.entity;

/**
 * 评论
 */
public class CommentsListEntity {

    private String username;
    private String pubtime;
    private String content;

    public String getUsername() {
        return username;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getContent() {
        return content;
    }
}
