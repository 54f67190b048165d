/*
 * Loan term stored as a period value and its unit, both strings, with no accessors.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 贷款期限
 */
public class LoanDuration implements Serializable {
  private String period;
  private String periodUnit;
}
