package com.app.client.sdk.api.service.model;

import com.app.product.model.BaseRecord;

import java.io.Serializable;

/**
 * Record item.
 */
public class RecordItem extends BaseRecord implements Serializable {

}
