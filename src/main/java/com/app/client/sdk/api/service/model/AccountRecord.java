package com.app.client.sdk.api.service.model;

import com.app.product.model.BaseAccount;

import java.io.Serializable;

/**
 * Account record.
 */
public class AccountRecord extends BaseAccount implements Serializable {

}
