/*
 * Serializable request body for supplementary profile data: city, monthly income, loan purpose,
 * employment, income source, and housing and vehicle ownership. It has only setters, so nothing in
 * the class reads the values back.
 */
package com.loan.api.base.model.request.body;

import java.io.Serializable;

/**
 * 补充资料请求体
 */
public class MarkRequestBody implements Serializable {
    /**
     * Every value, including income, is a string, so no number formatting happens here.
     */
    private String city;
    private String monthlyIncome;
    private String loanPurpose;
    private String employment;
    private String incomeSource;
    private String housingOwnership;
    private String vehicleOwnership;

    public void setCity(String city) {
        this.city = city;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public void setIncomeSource(String incomeSource) {
        this.incomeSource = incomeSource;
    }

    public void setHousingOwnership(String housingOwnership) {
        this.housingOwnership = housingOwnership;
    }

    public void setVehicleOwnership(String vehicleOwnership) {
        this.vehicleOwnership = vehicleOwnership;
    }
}
