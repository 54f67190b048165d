/*
 * Envelope whose body is a PageableQuery; setBody is the only way to fill it.
 */
package com.app.service.api.model.request.query;

import com.app.page.model.PageableQuery;
import com.example.api.header.RequestEnvelope;

/**
 * 按类型分页查询内容
 */
public class ContentRequest extends RequestEnvelope {
    private PageableQuery body;

    public void setBody(PageableQuery body) {
        this.body = body;
    }
}
