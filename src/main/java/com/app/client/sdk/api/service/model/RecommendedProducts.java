/*
 * Wraps the list of recommended products and bases equals, hashCode and toString on that single
 * list.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.ProductInfo;
import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;
import java.util.List;

/**
 * List of products that are recommended.
 */
public class RecommendedProducts implements Serializable {
    private List<ProductInfo> recommendedProds;

    /**
     * Get list of products.
     */
    public List<ProductInfo> getRecommendedProds() {
        // The stored list itself is returned, so changes a caller makes to it also change this
        // object's equality and hash.
        return recommendedProds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RecommendedProducts that = (RecommendedProducts) o;
        // Lists match only with the same elements in the same order; the same products in a
        // different order are not equal.
        return Objects.equals(recommendedProds, that.recommendedProds);
    }

    @Override
    public int hashCode() {
        // The hash follows the list's current contents, so a list changed after the object is
        // placed in a hash set leaves it under a stale bucket.
        return Objects.hash(recommendedProds);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("recommendedProds", recommendedProds).toString();
    }
}
