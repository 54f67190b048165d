/*
 * Wraps a single user data integrity string and gives it value equality, a hash and a readable
 * toString, all derived from that one field.
 */
package com.app.client.sdk.api.service.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * User data integrity
 */
public class IntegrityInfo implements Serializable {
    private String userDataIntegrity;

    /**
     * Get the integrity string.
     */
    public String getUserDataIntegrity() {
        return userDataIntegrity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IntegrityInfo integrityInfo = (IntegrityInfo) o;
        // Two null strings count as equal, and Objects.hash over a single null gives one fixed
        // value, so all empty instances are equal and share a hash.
        return Objects.equals(userDataIntegrity, integrityInfo.userDataIntegrity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userDataIntegrity);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("userDataIntegrity", userDataIntegrity).toString();
    }
}
