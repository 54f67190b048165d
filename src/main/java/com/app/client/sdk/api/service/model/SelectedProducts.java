/*
 * Holds the selected product list and prints it through toString; unlike the recommended and
 * searched lists it overrides neither equals nor hashCode, so instances compare by identity.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.ProductInfo;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.List;

/**
 * List of products that are selected.
 */
public class SelectedProducts implements Serializable {
    private List<ProductInfo> selectedProds;

    /**
     * Get list of products.
     */
    public List<ProductInfo> getSelectedProds() {
        return selectedProds;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("selectedProds", selectedProds).toString();
    }
}
