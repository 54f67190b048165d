/*
 * Profile save envelope that carries an ApplicationForm. The body stays null until setBody is
 * called and can be read back through getBody.
 */
package com.app.service.api.model.request;

import com.app.core.net.model.form.ApplicationForm;
import com.example.api.header.RequestEnvelope;

/**
 * 用户资料保存请求
 */
public class UpdateUserInfoRequest extends RequestEnvelope {
    private ApplicationForm body;

    public ApplicationForm getBody() {
        return body;
    }

    public void setBody(ApplicationForm body) {
        this.body = body;
    }
}
