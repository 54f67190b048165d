/*
 * Wraps the list of searched products, giving value equality, hashing and a readable toString over
 * that single list.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.ProductInfo;
import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;
import java.util.List;

/**
 * List of products that are searched.
 */
public class SearchedProducts implements Serializable {
    private List<ProductInfo> searchedProds;

    /**
     * Get list of products.
     */
    public List<ProductInfo> getSearchedProds() {
        return searchedProds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SearchedProducts that = (SearchedProducts) o;
        // Equality needs the same ProductInfo elements in the same order; two null lists are also
        // equal.
        return Objects.equals(searchedProds, that.searchedProds);
    }

    @Override
    public int hashCode() {
        // The hash is recomputed from the list on every call, so it shifts if a caller edits the
        // list returned by the getter.
        return Objects.hash(searchedProds);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("searchedProds", searchedProds).toString();
    }
}
