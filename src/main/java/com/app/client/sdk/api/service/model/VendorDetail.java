package com.app.client.sdk.api.service.model;

import com.app.product.model.VendorInfo;

/**
 * Vendor information.
 */
public class VendorDetail extends VendorInfo {
}
