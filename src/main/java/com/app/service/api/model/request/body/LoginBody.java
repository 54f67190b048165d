/*
 * Body for LoginRequest. The phone number is write-only, while the password has both a getter and
 * a setter.
 */
package com.app.service.api.model.request.body;

import java.io.Serializable;

/**
 * 登录请求体
 */
public class LoginBody implements Serializable {
    private String mobNo;
    private String userPasswd;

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
