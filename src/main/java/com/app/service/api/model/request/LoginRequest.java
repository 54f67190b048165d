/*
 * Login envelope whose body is a LoginBody; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.app.service.api.model.request.body.LoginBody;
import com.example.api.header.RequestEnvelope;

/**
 * 登录请求
 */
public class LoginRequest extends RequestEnvelope {
    private LoginBody body;

    public void setBody(LoginBody body) {
        this.body = body;
    }
}
