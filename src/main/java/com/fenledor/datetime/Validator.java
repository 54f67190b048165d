/*
 * Validates form input strings: passwords, phone numbers, ID numbers, codes, amounts, dates, ages
 * and feedback. Each static check returns the literal "VALID DATA" on success and an error message
 * string otherwise, so callers compare the result against that literal. The checks are
 * independent, with three exceptions. The two range checks first call checkAmount or checkDate,
 * which call isNumeric, and then parse the value as an int. checkPersonalInfoComplete reads the
 * user status from the UserSession singleton.
 */
package com.fenledor.datetime;

import android.util.Log;

import com.app.client.sdk.api.service.model.AuthSession;
import com.fenledor.network.UserSession;

public class Validator {

    /**
     * Both passwords must be non-empty and at least 8 characters long before equality is tested,
     * so a short pair gets the length message even when the two match. For example, "abc"/"abc"
     * gets the length message and "abcdefgh"/"abcdefgi" gets the mismatch message.
     */
    public static String checkPasswordPair(String password, String password2) {
        if (password == null || password.length() == 0) {
            return "密码长度至少8个字符";
        } else if (password2 == null || password2.length() == 0) {
            return "密码长度至少8个字符";
        }
        if (password.length() < 8 || password2.length() < 8) {
            return "密码长度至少8个字符";
        }
        if (!password2.equals(password)) {
            return "两次密码不一样";
        }

        return "VALID DATA";
    }

    public static String checkPassword(String password) {
        if (password == null || password.length() == 0) {
            return "密码长度至少8个字符";
        }
        if (password.length() < 8)
            return "密码长度至少8个字符";
        return "VALID DATA";
    }

    /**
     * Length is measured after trimming, and the pattern then needs a 1, then 3, 5 or 8, then nine
     * digits. So "13812345678" passes and "12812345678" fails.
     */
    public static String checkPhone(String phone) {
        if (phone == null || phone.trim().length() != 11) {
            return "手机号不正确";
        }

        if (isNumeric(phone) == false) {
            return "手机号不正确";
        }
        if (!phone.matches("[1][358]\\d{9}")) {
            return "手机号不正确";
        }
        return "VALID DATA";
    }

    /**
     * Any exception from the validator leaves resultCode null, which is treated like a non-empty
     * result and reported as invalid.
     */
    public static String checkIdCard(String idCard) {
        String resultCode = null;
        if (idCard == null)
            return "身份证不正确";

        try {
            resultCode = IdCardUtils.IdCardValidator.validate(idCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // an empty result means the number passed the check
        if (resultCode == null || resultCode.length() != 0)
            return "身份证不正确";

        return "VALID DATA";
    }

    public static String checkVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() == 0) {
            return "验证码不正确";
        }

        return "VALID DATA";

    }

    /**
     * The [A] and [B] prefixes tell an empty first argument apart from an empty second argument.
     * Only two non-empty strings that are exactly equal, including case, pass.
     */
    public static String checkVerifyCodeMatch(String remoteVerifyCode,
            String verifyCode) {
        if (remoteVerifyCode == null || remoteVerifyCode.length() == 0) {
            return "[A]验证码不正确";
        }
        if (verifyCode == null || verifyCode.length() == 0) {
            return "[B]验证码不正确";
        }
        if (!remoteVerifyCode.equals(verifyCode)) {
            return "验证码不正确";
        }

        return "VALID DATA";

    }

    public static String checkUser(AuthSession user) {
        if (user == null || user.getUserId() == null) {
            return "用户不存在";
        }
        return "VALID DATA";
    }

    public static String checkProductId(String productId) {
        if (productId == null || productId.length() == 0) {
            return "产品ID不存在";
        }
        return "VALID DATA";
    }

    /**
     * Emptiness is judged after trimming, but the 500-character limit counts the untrimmed length.
     */
    public static String checkFeedback(String feedback) {
        if (feedback == null || feedback.trim().length() == 0) {
            return "请填写反馈内容";
        }

        if (feedback.length() > 500) {
            return "给CEO的反馈信息太长了，需在500字以内";
        }
        return "VALID DATA";
    }

    /**
     * Any string that Double.parseDouble accepts passes, so "12.5" counts as an amount here.
     */
    public static String checkAmount(String amount) {
        if (isNumeric(amount) == false) {
            return "请输入金额";
        }
        return "VALID DATA";
    }

    public static String checkDate(String date) {
        if (isNumeric(date) == false) {
            return "日期不正确";
        }
        return "VALID DATA";
    }

    /**
     * Runs in two stages: checkAmount must return "VALID DATA", then the value must parse as an
     * int within minValue..maxValue inclusive. "12.5" passes the first stage but fails parseInt
     * and gets the range message. A non-numeric amount returns checkAmount's own message.
     */
    public static String checkAmountRange(String amount, Integer minValue,
            Integer maxValue) {
        String resultCode = checkAmount(amount);
        if ("VALID DATA".equals(resultCode)) {
            Integer amountVal = null;
            try {
                amountVal = Integer.parseInt(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "金额超出范围";
            }
            if (amountVal < minValue || amountVal > maxValue)
                return "金额超出范围";
        }

        return resultCode;
    }

    /**
     * Uses the same two-stage check as checkAmountRange, treating the date as an integer and also
     * logging the parsed value with its out-of-range flag.
     */
    public static String checkDateRange(String date, Integer minValue,
            Integer maxValue) {
        String resultCode = checkDate(date);
        if ("VALID DATA".equals(resultCode)) {
            Integer amountVal = null;
            try {
                amountVal = Integer.parseInt(date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "期限超出范围";
            }

            Log.e("LOGAPPLY", "=====" + amountVal + "/"
                    + (amountVal < minValue || amountVal > maxValue));

            if (amountVal < minValue || amountVal > maxValue)
                return "期限超出范围";
        }

        return resultCode;
    }

    /**
     * A missing or unparsable status leaves userStatus at 0, which is below the threshold of 45
     * and so reports the profile as incomplete. A status of "45" or above passes.
     */
    public static String checkPersonalInfoComplete() {
        Integer userStatus = 0;
        String userStatusStr = UserSession.getInstance().getUserStatus();
        if (userStatusStr != null) {
            try {
                userStatus = Integer.parseInt(userStatusStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (userStatus < 45) {
            return "个人资料不完整,请完成用户个人资料";
        }

        return "VALID DATA";
    }

    /**
     * Null, non-integer text and values outside 0..999 all return the same range message. The
     * caught exception covers every parse failure, including null.
     */
    public static String checkAge(String age) {
        Integer age2 = null;
        try {
            age2 = Integer.parseInt(age);
            if (age2 >= 0 && age2 < 1000)
                return "VALID DATA";

            return "年龄超过范围";
        } catch (Exception ex) {
        }

        return "年龄超过范围";
    }

    /**
     * Null and empty strings are rejected before parsing. Any other text counts as numeric exactly
     * when Double.parseDouble succeeds, and a failure is printed as a stack trace.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0)
            return false;
        try {
            Double.parseDouble(str);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String checkImageCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() == 0) {
            return "图形验证码不正确";
        }

        return "VALID DATA";
    }

    public static String checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() == 0) {
            return "手机验证码不正确";
        }

        return "VALID DATA";
    }

}
