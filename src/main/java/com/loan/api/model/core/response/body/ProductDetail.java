/*
 * Serializable product detail wrapping the basic product info.
 */
package com.loan.api.model.core.response.body;

import com.loanapi.sdk.base.data.model.ProductBasicInfo;
import java.io.Serializable;

/**
 * 产品详情
 */
public class ProductDetail implements Serializable {
    private ProductBasicInfo basicInfo;

    public ProductBasicInfo getBasicInfo() {
        return basicInfo;
    }
}
