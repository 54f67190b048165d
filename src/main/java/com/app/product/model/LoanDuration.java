package com.app.product.model;

import java.io.Serializable;

/**
 * 贷款期限
 */
public class LoanDuration implements Serializable {
  private String period;
  private String periodUnit;

  public void setPeriod(String period) {
    this.period = period;
  }

  public void setPeriodUnit(String periodUnit) {
    this.periodUnit = periodUnit;
  }
}
