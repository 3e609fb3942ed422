/*
 * Wraps a message's attached resources, read from the resInfo key; the list stays null if that key
 * is absent.
 */
package com.ls.study.entity;

import java.util.List;

/**
 * readmsg 消息详情（Gson解析）
 */
public class NewsDetailEntity {

    private List<NewsDetailresInfo> resInfo;

    public List<NewsDetailresInfo> getResInfo() {
        return resInfo;
    }
}
