/*
 * Feedback envelope that carries a FeedbackBody. The body stays null until setBody is called and
 * can be read back through getBody.
 */
package com.app.service.api.model.request;

import com.app.service.api.model.request.body.FeedbackBody;
import com.example.api.header.RequestEnvelope;

/**
 * 意见反馈请求
 */
public class FeedbackRequest extends RequestEnvelope {
    private FeedbackBody body;

    public FeedbackBody getBody() {
        return body;
    }

    public void setBody(FeedbackBody body) {
        this.body = body;
    }
}
