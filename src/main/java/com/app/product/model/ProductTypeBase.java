/*
 * Base for fixed product-type tags; its fields are protected so subclass constructors can fill
 * them, and only the id has a getter.
 */
package com.app.product.model;

import java.io.Serializable;

public class ProductTypeBase implements Serializable {
	
	protected String prodTypeId;

	protected String prodTypeGroup;
	
	protected String prodTypeValue;

	protected String prodTypeName;

	protected String prodTypeDesc;
	
	public String getProdTypeId() {
		return this.prodTypeId;
	}
}
