package com.app.client.sdk.api.service.response;

import com.app.page.model.ResponseEnvelope;
import com.app.client.sdk.api.service.model.MailContent;

/**
 * 邮件内容响应
 */
public class MailContentResponse extends ResponseEnvelope<MailContent> {
}
