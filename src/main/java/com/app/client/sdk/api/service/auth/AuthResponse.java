/*
 * Adds an authentication body to the shared response envelope; getBody returns the stored field,
 * which is null until it is set.
 */
package com.app.client.sdk.api.service.auth;

import com.example.api.header.ResponseEnvelope;

import java.io.Serializable;

/**
 * Authentication response.
 */
public class AuthResponse extends ResponseEnvelope implements Serializable {
    AuthBody body;

    public AuthBody getBody() {
        return body;
    }

}
