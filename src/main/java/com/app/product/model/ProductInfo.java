/*
 * Describes a loan product for display: its identity, tags, rates, loan amount and period bounds,
 * payout time and usage figures. Every value is stored as a String, and nothing here parses or
 * range-checks them. Two getters substitute "0" for missing usage figures. Equality, hashing and
 * toString cover only eight identity and display fields.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {
	private String productId;

	private String prodName;

	private String logoUrl;

	private String prodDesc;

	private List<ProductTypeBrief> prodTagBriefs;

	private String successRate;

	private String yield;

	private String dayRate;

	private String monthRate;

	/**
	 * prodCatg is read only by isMonthRateCategory.
	 */
	private String prodCatg;

	private String maxLoanLimit;
	private String minLoanLimit;

	private String periodUnit;
	private String maxLoanPeriod;
	private String minLoanPeriod;
	
	private String putMoneyTime;
	private String putMoneyTimeUnit;
	
	private String usePeopleSize;
	private String avgLoanAmount;
	
	
	public String getDayRate() {
		return dayRate;
	}

	public String getProductId() {
		return productId;
	}

	public String getProdName() {
		return prodName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getProdDesc() {
		return prodDesc;
	}

	public List<ProductTypeBrief> getProdTagBriefs() {
		return prodTagBriefs;
	}

	public String getSuccessRate() {
		return successRate;
	}

	public String getMonthRate() {
		return monthRate;
	}

	/**
	 * Returns true when the category is unset or exactly "1". Any other value, such as "2", "01"
	 * or " 1", returns false.
	 */
	public boolean isMonthRateCategory() {
		return prodCatg == null || "1".equals(prodCatg);
	}

	public String getMaxLoanLimit() {
		return maxLoanLimit;
	}

	public String getMinLoanLimit() {
		return minLoanLimit;
	}

	public String getMaxLoanPeriod() {
		return maxLoanPeriod;
	}

	public String getMinLoanPeriod() {
		return minLoanPeriod;
	}

	public String getPeriodUnit() {
		return periodUnit;
	}
	
	public String getPutMoneyTime() {
		return putMoneyTime;
	}

	public String getPutMoneyTimeUnit() {
		return putMoneyTimeUnit;
	}


	/**
	 * A null count is returned as "0". An empty string is passed through unchanged, so callers can
	 * still receive "".
	 */
	public String getUsePeopleSize() {
		return usePeopleSize == null ? "0" : usePeopleSize;
	}
	
	/**
	 * Applies the same null-to-"0" default as getUsePeopleSize. The stored field stays null.
	 */
	public String getAvgLoanAmount() {
		return avgLoanAmount == null ? "0" : avgLoanAmount;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProductInfo other = (ProductInfo) obj;
		// Compares only productId, prodName, logoUrl, prodDesc, prodTagBriefs, successRate, yield
		// and monthRate. Two products that differ only in dayRate, loan limits, periods, payout
		// time or usage figures compare equal. Tag lists are compared element by element through
		// ProductTypeBrief.equals.
		return Objects.equals(this.productId, other.productId) &&
				Objects.equals(this.prodName, other.prodName) &&
				Objects.equals(this.logoUrl, other.logoUrl) &&
				Objects.equals(this.prodDesc, other.prodDesc) &&
				Objects.equals(this.prodTagBriefs, other.prodTagBriefs) &&
				Objects.equals(this.successRate, other.successRate) &&
				Objects.equals(this.yield, other.yield) &&
				Objects.equals(this.monthRate, other.monthRate);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the eight fields that equals compares, which keeps equal products hashing
		// alike.
		return Objects.hash(this.productId, this.prodName, this.logoUrl, this.prodDesc,
				this.prodTagBriefs, this.successRate, this.yield, this.monthRate);
	}

	@Override
	public String toString() {
		// Prints the same eight fields that equals compares. Rates, limits, periods and usage
		// figures are left out.
		return MoreObjects.toStringHelper(this)
				.add("productId", this.productId)
				.add("prodName", this.prodName)
				.add("logoUrl", this.logoUrl)
				.add("prodDesc", this.prodDesc)
				.add("prodTagBriefs", this.prodTagBriefs)
				.add("successRate", this.successRate)
				.add("yield", this.yield)
				.add("monthRate", this.monthRate)
				.toString();
	}

}
