/*
 * Password change envelope that carries a ChangePasswordBody. The body stays null until setBody is
 * called and can be read back through getBody.
 */
package com.app.service.api.model.request;

import com.app.service.api.model.request.body.ChangePasswordBody;
import com.example.api.header.RequestEnvelope;

/**
 * 修改密码请求
 */
public class ChangePasswordRequest extends RequestEnvelope {
    private ChangePasswordBody body;

    public ChangePasswordBody getBody() {
        return body;
    }

    public void setBody(ChangePasswordBody body) {
        this.body = body;
    }
}
