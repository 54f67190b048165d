/*
 * Product search response: the inherited envelope header plus the searched products. The body is
 * null when the reply has none.
 */
package com.loan.api.sdk.model.response;

import com.app.client.sdk.api.service.model.SearchedProducts;
import com.example.api.header.ResponseEnvelope;
import java.io.Serializable;

/**
 * 产品搜索响应
 */
public class SearchProdResponse extends ResponseEnvelope implements Serializable {
    private SearchedProducts body;

    public SearchedProducts getBody() {
        return body;
    }
}
