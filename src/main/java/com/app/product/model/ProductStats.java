/*
 * Holds two usage statistics for a product as strings: the user count and the success rate.
 * Equality, hashing and toString use both of them.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

public class ProductStats implements Serializable {
	private String usePeopleSize;

	private String successRate;
		
	/**
	 * Returns the stored value as is, including null. It does not apply the "0" default that
	 * ProductInfo.getUsePeopleSize applies.
	 */
	public String getUsePeopleSize() {
		return usePeopleSize;
	}

	public String getSuccessRate() {
		return successRate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProductStats other = (ProductStats) obj;
		// The comparison is null-safe, so two stats objects with both fields unset are equal.
		return Objects.equals(this.usePeopleSize, other.usePeopleSize)
				&& Objects.equals(this.successRate, other.successRate);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.usePeopleSize, this.successRate);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("usePeopleSize", this.usePeopleSize)
				.add("successRate", this.successRate)
				.toString();
	}

}
