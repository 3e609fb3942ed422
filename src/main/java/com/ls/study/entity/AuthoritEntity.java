/*
 * Authorisation reply with only getters; the field names, including LANIP, must match the JSON
 * keys exactly.
 */
package com.ls.study.entity;

/**
 * authorit 授权信息（Gson解析）
 */
public class AuthoritEntity {

    private boolean status;
    private String LANIP;

    public boolean isStatus() {
        return status;
    }

    public String getLANIP() {
        return LANIP;
    }
}
