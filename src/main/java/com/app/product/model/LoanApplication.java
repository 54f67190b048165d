/*
 * Loan request that adds a requested amount and duration to the fields inherited from LoanProduct;
 * it exposes setters only.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 贷款申请信息类
 */
public class LoanApplication extends LoanProduct implements Serializable {

  private String loanAmount;
  private LoanDuration loanDuration;

  public void setLoanAmount(String loanAmount) {
    // Whitespace-only amounts are stored as null, so a blank amount and a missing one compare
    // equal.
    this.loanAmount = loanAmount != null && "".equals(loanAmount.trim()) ? null : loanAmount;
  }

  public void setLoanDuration(LoanDuration loanDuration) {
    this.loanDuration = loanDuration;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    LoanApplication that = (LoanApplication) o;
    // Only the two fields declared here are compared and hashed; the inherited minimum, maximum
    // and product type values play no part.
    return Objects.equals(loanAmount, that.loanAmount) && Objects.equals(loanDuration, that.loanDuration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(loanAmount, loanDuration);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("loanAmount", loanAmount).add("loanDuration", loanDuration).toString();
  }
}
