/*
 * Checks mainland ID card numbers by length and digit pattern, requires a real birth date no later
 * than today and, for 18 digits, checks the weighted check code.
 */
package com.fenledor.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验
 */
public class IdCardUtils {

	public static class IdCardValidator {

		/** 18位号码前17位的加权因子 */
		private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		/** 加权和除以11的余数对应的校验码 */
		private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

		/**
		 * 号码有效时返回"", 否则返回错误信息。15位号码全为数字, 出生日期为yyMMdd(19xx年);
		 * 18位号码前17位为数字, 出生日期为yyyyMMdd, 末位为校验码(X可小写)。
		 */
		public static String validate(String idCard) {
			if (idCard == null) {
				return "身份证号码不能为空";
			}
			String number = idCard.trim().toUpperCase();
			String birthday;
			if (number.length() == 15) {
				if (!number.matches("\\d{15}")) {
					return "身份证15位号码都应为数字";
				}
				// A 15-digit number has no check code, so only its pattern and date are tested.
				birthday = "19" + number.substring(6, 12);
			} else if (number.length() == 18) {
				if (!number.matches("\\d{17}[\\dX]")) {
					return "身份证18位号码除最后一位外都应为数字";
				}
				birthday = number.substring(6, 14);
			} else {
				return "身份证号码长度应该为15位或18位";
			}
			if (!isBirthday(birthday)) {
				return "身份证出生日期无效";
			}
			if (number.length() == 18) {
				int sum = 0;
				// The weighted sum mod 11 picks the check code: a sum of 200 leaves 2, so the last
				// character must be 'X'.
				for (int i = 0; i < 17; i++) {
					sum += (number.charAt(i) - '0') * WEIGHTS[i];
				}
				if (CHECK_CODES[sum % 11] != number.charAt(17)) {
					return "身份证校验码错误";
				}
			}
			return "";
		}

		/** yyyyMMdd 是一个不晚于今天的真实日期 */
		private static boolean isBirthday(String yyyyMMdd) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// Non-lenient parsing rejects dates like 19900230 instead of rolling them into March,
			// and a date after now fails.
			format.setLenient(false);
			try {
				Date date = format.parse(yyyyMMdd);
				return !date.after(new Date());
			} catch (ParseException e) {
				return false;
			}
		}
	}
}
