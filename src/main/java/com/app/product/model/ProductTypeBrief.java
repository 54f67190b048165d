/*
 * A compact product-type tag used as the element type of ProductInfo's tag list. Its id, group and
 * name decide equality, and so they also decide whether two ProductInfo tag lists are equal.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

public class ProductTypeBrief implements Serializable {
	private String prodTypeId;

	private String prodTypeGroup;

	private String prodTypeName;

	public String getProdTypeName() {
		return prodTypeName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProductTypeBrief other = (ProductTypeBrief) obj;
		// Compares all three fields null-safely. Two tags with the same name but different ids are
		// not equal.
		return Objects.equals(this.prodTypeId, other.prodTypeId) &&
				Objects.equals(this.prodTypeGroup, other.prodTypeGroup) &&
				Objects.equals(this.prodTypeName, other.prodTypeName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.prodTypeId, this.prodTypeGroup, this.prodTypeName);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("prodTypeId", this.prodTypeId)
				.add("prodTypeGroup", this.prodTypeGroup)
				.add("prodTypeName", this.prodTypeName)
				.toString();
	}

}
