/*
 * Serializable request body for placing a loan order. It carries the user, the product, the
 * applied amount, the period, the monthly rate, the transaction date and time, and the amount paid
 * in. Values are set one by one and never read back within the class.
 */
package com.loan.api.model.core.request.body;

import java.io.Serializable;

/**
 * 下单请求体
 */
public class OrderRequestBody implements Serializable {
    private String userId;
    private String name;
    private String productId;
    private String productName;
    /**
     * Amounts, periods and rates are plain strings, and their formats are not checked here.
     */
    private String loanLimitApply;
    private String loanPeriod;
    private String monthRate;
    /**
     * Date and time are kept as separate strings.
     */
    private String transDate;
    private String transTime;
    private String loanAmountPaidIn;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setLoanLimitApply(String loanLimitApply) {
        this.loanLimitApply = loanLimitApply;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setLoanAmountPaidIn(String loanAmountPaidIn) {
        this.loanAmountPaidIn = loanAmountPaidIn;
    }
}
