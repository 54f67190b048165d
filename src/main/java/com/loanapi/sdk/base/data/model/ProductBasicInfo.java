/*
 * ProductInfo extended with the apply action type, product URL and interest type.
 */
package com.loanapi.sdk.base.data.model;

import com.app.product.model.ProductInfo;

/**
 * 产品基本信息: 产品信息加申请方式、产品地址和计息方式
 */
public class ProductBasicInfo extends ProductInfo {
    private String applyActionType;
    private String productUrl;
    private String interestType;

    public String getApplyActionType() {
        return applyActionType;
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * The product URL is the only one of these fields with a setter.
     */
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getInterestType() {
        return interestType;
    }
}
