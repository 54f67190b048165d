/*
 * Search envelope whose criteria are carried as a whole LoanProduct; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.app.product.model.LoanProduct;
import com.example.api.header.RequestEnvelope;

/**
 * 产品搜索请求: 报文体为空时不带条件
 */
public class ProductSearchRequest extends RequestEnvelope {
    private LoanProduct body;

    public void setBody(LoanProduct body) {
        this.body = body;
    }
}
