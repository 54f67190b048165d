/*
 * Response envelope for selected products: the header fields come from ResponseEnvelope, and
 * getBody returns the SelectedProducts model held in the package-private body field.
 */
package com.app.client.sdk.api.service.response;

import com.app.client.sdk.api.service.model.SelectedProducts;
import com.example.api.header.ResponseEnvelope;

import java.io.Serializable;

/**
 * 精选产品(现金/非现金)响应
 */
public class SelectedProductsResponse extends ResponseEnvelope implements Serializable {
    SelectedProducts body;

    public SelectedProducts getBody() {
        return body;
    }

}
