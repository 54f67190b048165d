/*
 * Username and password pair that is set once in the constructor. There are no setters, so
 * changing either value means building a new instance.
 */
package com.app.service.api.model.auth;

/**
 * 登录凭据: 手机号和明文密码
 */
public class LoginCredential {
    private String username;
    private String password;

    public LoginCredential(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
