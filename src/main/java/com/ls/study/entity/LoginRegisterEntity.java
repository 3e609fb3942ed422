/*
 * Login or registration reply: status tells whether it succeeded, and UserId and loginname
 * identify the user. The field names must match the JSON keys, including their capitals.
 */
package com.ls.study.entity;

/**
 * login_register1 返回（Gson解析）
 */
public class LoginRegisterEntity {

    private boolean status;
    private String UserId;
    private String loginname;

    public boolean isStatus() {
        return status;
    }

    public String getUserId() {
        return UserId;
    }

    public String getLoginname() {
        return loginname;
    }
}
