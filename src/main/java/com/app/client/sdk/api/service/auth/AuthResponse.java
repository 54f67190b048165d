package com.app.client.sdk.api.service.auth;

import com.app.client.sdk.api.base.BaseResponse;

import java.io.Serializable;

/**
 * Authentication response.
 */
public class AuthResponse extends BaseResponse implements Serializable {
    /**
     * This field is package-private, so classes in this package can assign it directly.
     */
    AuthBody body;

    public AuthBody getBody() {
        return body;
    }

}
