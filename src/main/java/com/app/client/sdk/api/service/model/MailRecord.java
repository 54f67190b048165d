package com.app.client.sdk.api.service.model;

import com.app.product.model.BaseDetail;

/**
 * Mail record
 */
public class MailRecord extends BaseDetail {

}
