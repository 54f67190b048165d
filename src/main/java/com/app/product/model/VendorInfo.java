/*
 * Links a product to the vendor offering it, holding the vendor's id, name, home page URL and
 * phone number. All five fields take part in equality, hashing and toString.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

public class VendorInfo implements Serializable {
	private String productId;

	private String vendorId;

	private String venderName;

	private String vendorHomePageUrl;

	private String teleno;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		VendorInfo other = (VendorInfo) obj;
		// productId is part of the comparison, so the same vendor recorded against two different
		// products gives two unequal objects.
		return Objects.equals(this.productId, other.productId) &&
				Objects.equals(this.vendorId, other.vendorId) &&
				Objects.equals(this.venderName, other.venderName) &&
				Objects.equals(this.vendorHomePageUrl, other.vendorHomePageUrl) &&
				Objects.equals(this.teleno, other.teleno);
	}

	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, in the same order, so equal records
		// always share a hash.
		return Objects.hash(this.productId, this.vendorId, this.venderName, this.vendorHomePageUrl, this.teleno);
	}

	@Override
	public String toString() {
		// Prints all five fields under their declared names, including the venderName spelling.
		return MoreObjects.toStringHelper(this)
				.add("productId", this.productId)
				.add("vendorId", this.vendorId)
				.add("venderName", this.venderName)
				.add("vendorHomePageUrl", this.vendorHomePageUrl)
				.add("teleno", this.teleno)
				.toString();
	}

}
