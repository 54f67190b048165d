/*
 * Pins down the exact text returned by the Validator checks and the strings produced by
 * DateFormatter.formatCurrentTime. Each check returns the VALID marker on success and otherwise
 * one fixed Chinese message, so every assertion compares whole strings.
 */
package com.fenledor.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.client.sdk.api.service.model.AuthSession;
import com.fenledor.AppTest;
import com.fenledor.network.ApiClient;

import org.junit.Test;

/** The Validator and DateFormatter rules the jobs rest on. */
public class RulesTest extends AppTest {

	/**
	 * Success marker every Validator check returns; a check counts as passed only when its result
	 * equals this text exactly.
	 */
	private static final String VALID = "VALID DATA";

	@Test
	public void phonePasswordAndCodeRules() {
		assertEquals(VALID, Validator.checkPhone("13800138000"));
		assertEquals("手机号不正确", Validator.checkPhone("12800138000"));
		// A leading space is not trimmed: the same number with one space in front is rejected.
		assertEquals("手机号不正确", Validator.checkPhone(" 13800138000"));

		assertEquals(VALID, Validator.checkPasswordPair("abcd1234", "abcd1234"));
		// Six characters fall under the eight-character minimum, which is checked before the two
		// entries are compared.
		assertEquals("密码长度至少8个字符", Validator.checkPasswordPair("abc123", "abc123"));
		assertEquals("两次密码不一样", Validator.checkPasswordPair("abcd1234", "abcd1235"));

		assertEquals(VALID, Validator.checkVerifyCodeMatch("123456", "123456"));
		assertEquals("验证码不正确", Validator.checkVerifyCodeMatch("123456", "123457"));
	}

	@Test
	public void amountAndPeriodRangesAreInclusive() {
		assertEquals(VALID, Validator.checkAmountRange("5000", 1000, 5000));
		assertEquals("金额超出范围", Validator.checkAmountRange("5001", 1000, 5000));
		// 1200.5 lies inside 1000..5000 yet is rejected, so only whole-number input counts as in
		// range.
		assertEquals("金额超出范围", Validator.checkAmountRange("1200.5", 1000, 5000));
		assertEquals("请输入金额", Validator.checkAmountRange("", 1000, 5000));

		assertEquals(VALID, Validator.checkDateRange("3", 3, 24));
		assertEquals("期限超出范围", Validator.checkDateRange("2", 3, 24));
		assertEquals("日期不正确", Validator.checkDateRange("三", 3, 24));
	}

	@Test
	public void userProductFeedbackAndIdCardRules() {
		assertEquals("用户不存在", Validator.checkUser(new AuthSession()));
		assertEquals(VALID, Validator.checkUser(ApiClient.createGson().fromJson("{\"userId\":\"10001\"}", AuthSession.class)));

		assertEquals("请填写反馈内容", Validator.checkFeedback("   "));
		// Builds 501 copies of one character, one over the 500-character limit named in the
		// message.
		assertEquals("给CEO的反馈信息太长了，需在500字以内", Validator.checkFeedback(new String(new char[501]).replace('\0', '好')));

		assertEquals(VALID, Validator.checkIdCard("11010519491231002X"));
		// Differs from the accepted number only in its last character, so that character is
		// checked against the rest.
		assertEquals("身份证不正确", Validator.checkIdCard("110105194912310021"));
		assertEquals("个人资料不完整,请完成用户个人资料", Validator.checkPersonalInfoComplete());
	}

	@Test
	public void currentTimeFormats() {
		assertTrue(DateFormatter.formatCurrentTime("hh:MM:ss").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(DateFormatter.formatCurrentTime("hhMMss").matches("\\d{6}"));
		assertTrue(DateFormatter.formatCurrentTime("YYYYmmDD").matches("20\\d{6}"));
		assertTrue(DateFormatter.formatCurrentTime("YYYY-mm-DD").matches("20\\d\\d-\\d\\d-\\d\\d"));
		// Patterns outside the recognised set, such as lowercase yyyy, yield null rather than a
		// formatted string.
		assertNull(DateFormatter.formatCurrentTime("yyyy"));
	}
}
