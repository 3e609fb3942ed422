/*
 * Mutable tree node. name is the text shown, code is carried along with it, and ischeck marks the
 * node that the tree adapters draw in the highlight colour.
 */
package com.ls.study.entity;

/**
 * 章节树的节点
 */
public class Node {

    private String name;
    private String code;
    private boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
