/*
 * Envelope whose body is a PageableQuery; setBody is the only way to fill it.
 */
package com.app.service.api.model.request.query;

import com.app.page.model.PageableQuery;
import com.example.api.header.RequestEnvelope;

/**
 * 分页查询收件箱
 */
public class InboxRequest extends RequestEnvelope {
    private PageableQuery body;

    public void setBody(PageableQuery body) {
        this.body = body;
    }
}
