/*
 * Write-only product bounds: minimum and maximum loan amount and a product type id, all kept as
 * unchecked strings and inherited by LoanApplication.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 贷款产品信息类
 */
public class LoanProduct implements Serializable {

  private String minLoanAmount;
  private String maxLoanAmount;
  private String prodTypeId;


  public void setMinLoanAmount(String minLoanAmount) {
    this.minLoanAmount = minLoanAmount;
  }

  public void setMaxLoanAmount(String maxLoanAmount) {
    this.maxLoanAmount = maxLoanAmount;
  }

  public void setProdTypeId(String prodTypeId) {
    this.prodTypeId = prodTypeId;
  }
}
