package com.app.client.sdk.api.service.model;

import com.app.product.model.ContentItem;

/**
 * 邮件内容
 */
public class MailContent extends ContentItem {

}
