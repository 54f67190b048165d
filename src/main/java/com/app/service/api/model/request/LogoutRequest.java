/*
 * Logout envelope whose body is a LogoutBody; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.app.service.api.model.request.body.LogoutBody;
import com.example.api.header.RequestEnvelope;

/**
 * 登出请求
 */
public class LogoutRequest extends RequestEnvelope {
    private LogoutBody body;

    public void setBody(LogoutBody body) {
        this.body = body;
    }
}
