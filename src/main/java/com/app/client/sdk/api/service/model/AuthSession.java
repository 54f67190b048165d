/*
 * Value object that pairs a user ID with an authorization token, with equality, hash and text
 * output all built from those two fields.
 */
package com.app.client.sdk.api.service.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * Authentication session.
 */
public class AuthSession implements Serializable {
    private String userId;
    private String authToken;

    /**
     * Get the authorization token.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Get user ID for the session.
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals an
        // AuthSession, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;
        AuthSession authSession = (AuthSession) o;
        // Objects.equals treats two null fields as equal, so two empty sessions match; hashCode
        // uses the same two fields to stay consistent.
        return Objects.equals(userId, authSession.userId) && Objects.equals(authToken, authSession.authToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, authToken);
    }

    @Override
    public String toString() {
        // The token value is printed in full in the text output.
        return MoreObjects.toStringHelper(this).add("userId", userId).add("authToken", authToken).toString();
    }
}
