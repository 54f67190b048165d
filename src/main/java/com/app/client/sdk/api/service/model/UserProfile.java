/*
 * Groups basic personal information with product operation statistics and compares profiles by
 * both parts together.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.PersonalInfo;
import com.app.product.model.ProductStats;
import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * Profile containing basic and operation information.
 */
public class UserProfile implements Serializable {
    private PersonalInfo basicInfo;
    /**
     * The operation information is held as a ProductStats instance, separate from the personal
     * details.
     */
    private ProductStats opsInfo;

    /**
     * Get basic information.
     */
    public PersonalInfo getBasicInfo() {
        return basicInfo;
    }

    /**
     * Get operation information.
     */
    public ProductStats getOpsInfo() {
        return opsInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        UserProfile userProfile = (UserProfile) o;
        // Both parts must be equal under their own equals methods; a null part matches only
        // another null part.
        return Objects.equals(basicInfo, userProfile.basicInfo) && Objects.equals(opsInfo, userProfile.opsInfo);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares, so equal profiles
        // always hash alike.
        return Objects.hash(basicInfo, opsInfo);
    }

    @Override
    public String toString() {
        // The text output delegates to each part's own toString.
        return MoreObjects.toStringHelper(this).add("basicInfo", basicInfo).add("opsInfo", opsInfo).toString();
    }
}
