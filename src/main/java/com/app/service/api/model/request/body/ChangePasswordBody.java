/*
 * Body for ChangePasswordRequest. It holds the phone number, the current and new passwords, and
 * three SMS verification fields: id, code and date. Only the phone number and the two passwords
 * can be read back; the SMS id, code and date are write-only.
 */
package com.app.service.api.model.request.body;

import java.io.Serializable;

/**
 * 修改/重置密码请求体: 旧密码或短信验证码加新密码
 */
public class ChangePasswordBody implements Serializable {
    private String mobNo;
    private String userPasswd;
    private String newPasswd;
    private String smsVcId;
    private String verifyCode;
    private String smsVcDate;

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getUserPasswd() {
        return userPasswd;
    }

    public void setUserPasswd(String userPasswd) {
        this.userPasswd = userPasswd;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }

    public void setSmsVcId(String smsVcId) {
        this.smsVcId = smsVcId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSmsVcDate(String smsVcDate) {
        this.smsVcDate = smsVcDate;
    }
}
