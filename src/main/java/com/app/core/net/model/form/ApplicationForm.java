/*
 * Profile form with four sections: basic, work, education and credit. Each section is created
 * non-null when the form is built, so a new form already has empty sections to fill. Only the
 * basic section has accessors, and setBasicInfo accepts null.
 */
package com.app.core.net.model.form;

import com.app.product.model.CreditInfo;
import com.app.product.model.EducationInfo;
import com.app.product.model.PersonalInfo;
import com.app.product.model.WorkInfo;

import java.io.Serializable;

/**
 * 用户资料表单: 基本、工作、教育和信用信息
 */
public class ApplicationForm implements Serializable {
    private PersonalInfo basicInfo = new PersonalInfo();
    private WorkInfo workInfo = new WorkInfo();
    private EducationInfo educationInfo = new EducationInfo();
    private CreditInfo creditInfo = new CreditInfo();

    public PersonalInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(PersonalInfo basicInfo) {
        this.basicInfo = basicInfo;
    }
}
