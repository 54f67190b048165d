package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 站内信内容请求
 */
public class InboxMailRequest extends RequestEnvelope {
}
