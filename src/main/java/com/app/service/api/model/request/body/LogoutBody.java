/*
 * Write-only body for LogoutRequest that holds the user id and the session token.
 */
package com.app.service.api.model.request.body;

import java.io.Serializable;

/**
 * 登出请求体
 */
public class LogoutBody implements Serializable {
    private String userId;
    private String authToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
