/*
 * Extends the inherited SMS verify information with a mobile number and folds the parent's
 * equality and hash into its own.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.SmsVerifyInfo;
import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * SMS verify detail information with mobile number.
 */
public class SmsVerifyDetail extends SmsVerifyInfo implements Serializable {
    private String mobNo;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // super.equals runs in the same check, so the inherited fields must match before mobNo is
        // compared.
        if (o == null || getClass() != o.getClass() || !super.equals(o))
            return false;
        SmsVerifyDetail that = (SmsVerifyDetail) o;
        return Objects.equals(mobNo, that.mobNo);
    }

    @Override
    public int hashCode() {
        // The parent hash is combined with mobNo, which keeps the hash consistent with the
        // combined equality.
        return Objects.hash(super.hashCode(), mobNo);
    }

    @Override
    public String toString() {
        // Only mobNo appears in the text output; inherited fields are not listed.
        return MoreObjects.toStringHelper(this).add("mobNo", mobNo).toString();
    }
}
