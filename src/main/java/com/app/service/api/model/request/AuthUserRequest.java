/*
 * User authentication envelope that carries an AuthUserBody with phone and password. The body
 * stays null until setBody is called.
 */
package com.app.service.api.model.request;

import com.app.service.api.model.request.body.AuthUserBody;
import com.example.api.header.RequestEnvelope;

/**
 * 用户认证请求
 */
public class AuthUserRequest extends RequestEnvelope {
    private AuthUserBody body;

    public AuthUserBody getBody() {
        return body;
    }

    public void setBody(AuthUserBody body) {
        this.body = body;
    }
}
