/*
 * Phone number and password pair with full getters and setters. It is sent as the body of
 * AuthUserRequest.
 */
package com.app.service.api.model.request.body;

import java.io.Serializable;

/**
 * 用户认证请求体
 */
public class AuthUserBody implements Serializable {
    private String mobNo;
    private String userPasswd;

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getUserPasswd() {
        return userPasswd;
    }

    public void setUserPasswd(String userPasswd) {
        this.userPasswd = userPasswd;
    }
}
