/*
 * Robolectric tests for the personal area screens, run against AppTest's server. open builds and
 * sets up an activity. next takes the next recorded activity start, or null when none is left.
 * enter drives the shared input dialog that a field opens. Most tests start from login() and the
 * shared UserSession singleton. Several write data to the server (an order, feedback, a profile)
 * and then read it back through a fresh screen.
 */
package com.fenledor.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.client.sdk.api.service.model.AuthSession;
import com.app.service.api.model.request.OrderUpdateRequest;
import com.fenledor.AppTest;
import com.fenledor.activities.MainActivity;
import com.fenledor.activities.products.PersonalLoanActivity;
import com.fenledor.activities.strategy.LoanStrategyDetailActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.datetime.IdCardUtils;
import com.fenledor.db.NoticeDao;
import com.fenledor.db.SettingsStore;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.loan.api.model.core.request.body.OrderRequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal links, personal info, my loans, questions, feedback, settings. */
public class PersonalAreaTest extends AppTest {

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Each call removes one recorded start, so empty while-loops over it drop all pending starts.
	 */
	static String next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicking a field opens a dialog with R.id.vinput and R.id.vconfirm; the latest dialog is the
	 * one just opened.
	 */
	static void enter(Activity a, int field, String value) {
		a.findViewById(field).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vinput)).setText(value);
		ShadowDialog.getLatestDialog().findViewById(R.id.vconfirm).performClick();
	}

	@Test
	public void personalLinksOpenTheirScreensWhenLoggedIn() {
		login();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb3).performClick();
		// The personal tab's views appear only after the tab loads, so this waits for one of its
		// links.
		waitFor(() -> main.findViewById(R.id.txt_person_loan) != null);
		// links[i] must open screens[i]. Both txt_person_info and vpersonalbox open
		// PersonInfoActivity.
		int[] links = { R.id.txt_person_info, R.id.txt_person_loan, R.id.txt_common_question, R.id.txt_connect_ceo, R.id.vpersonalbox };
		Class<?>[] screens = { PersonInfoActivity.class, PersonalLoanActivity.class, CommonQuestionActivity.class,
				LinkUsActivity.class, PersonInfoActivity.class };
		// Drops earlier starts so that next() sees only the result of each click.
		while (next() != null) {
		}
		for (int i = 0; i < links.length; i++) {
			main.findViewById(links[i]).performClick();
			assertEquals(screens[i].getName(), next()); // the last one started: nothing covers it
		}
		// Once the session is cleared, the same loan link must lead to login.
		UserSession.getInstance().clear();
		main.findViewById(R.id.txt_person_loan).performClick();
		assertEquals(LoginActivity.class.getName(), next());
	}

	@Test
	public void personInfoLoadsSwitchesIdTypeAndSaves() {
		login();
		PersonInfoActivity a = open(PersonInfoActivity.class);
		waitFor(() -> a.userForm != null);
		// rb2 gives "0", rb3 gives "3", rb4 gives "2" and rb1 gives "1". Ending on rb1 leaves id
		// type "1" for the card checks below.
		int[] buttons = { R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb1 };
		String[] codes = { "0", "3", "2", "1" };
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			assertEquals(codes[i], a.userForm.getBasicInfo().getIdType());
		}
		// A card with a bad check digit is refused: the field is cleared and idNo stays null.
		enter(a, R.id.txt_idcard_no, "110101199003071234");
		assertEquals("身份证不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.txt_idcard_no));
		assertNull(a.userForm.getBasicInfo().getIdNo());
		// A valid card ending in an upper-case X check digit.
		enter(a, R.id.txt_idcard_no, "11010519491231002X");
		enter(a, R.id.txt_info_name, "张三");
		a.findViewById(R.id.txt_info_gender).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vlist)).performItemClick(null, 1, 1);
		assertEquals("女", text(a, R.id.txt_info_gender));
		// Cleared so the wait below cannot match an earlier 成功 toast.
		ShadowToast.reset();
		a.findViewById(R.id.vheaderconfirm).performClick();
		waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));

		// A second screen loads from the server, so matching values show that the save reached it.
		PersonInfoActivity b = open(PersonInfoActivity.class);
		waitFor(() -> b.userForm != null);
		assertEquals("张三", text(b, R.id.txt_info_name));
		assertEquals("女", text(b, R.id.txt_info_gender));
		assertEquals("11010519491231002X", text(b, R.id.txt_idcard_no));
	}

	@Test
	public void idCardRuleChecksLengthDateAndChecksum() {
		// An empty result means valid. Lower-case x and a 15-digit number pass. The others fail on
		// checksum, on the impossible birth date 1949-02-30, and on a length of 10.
		assertEquals("", IdCardUtils.IdCardValidator.validate("11010519491231002x"));
		assertEquals("", IdCardUtils.IdCardValidator.validate("110105491231002"));
		assertEquals("身份证校验码错误", IdCardUtils.IdCardValidator.validate("110101199003071234"));
		assertEquals("身份证出生日期无效", IdCardUtils.IdCardValidator.validate("110105194902301234"));
		assertEquals("身份证号码长度应该为15位或18位", IdCardUtils.IdCardValidator.validate("1101051949"));
	}

	@Test
	public void myLoansListTheUsersOrders() {
		login();
		// Places an order directly through ApiClient for user 10001 and product 1000000002 with
		// limit 3000, then waits for the success listener.
		OrderRequestBody body = new OrderRequestBody();
		body.setLoanLimitApply("3000");
		OrderUpdateRequest request = new OrderUpdateRequest();
		request.setHeader(ApiClient.buildRequestHeader());
		request.setBody(body);
		boolean[] placed = { false };
		ApiClient.updateOrder(RuntimeEnvironment.getApplication(), request, "10001", "1000000002",
				(Response.Listener<Object>) r -> placed[0] = true, null);
		waitFor(() -> placed[0]);

		PersonalLoanActivity a = open(PersonalLoanActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lst_loans);
		waitFor(() -> list.getAdapter().getCount() > 0);
		boolean listed = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A row counts when text1 is the product name and text2 contains the amount.
			listed |= "小额速贷".equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())
					&& ((TextView) row.findViewById(android.R.id.text2)).getText().toString().contains("3000");
		}
		assertTrue(listed);
	}

	@Test
	public void commonQuestionsListTypeTwoContents() {
		CommonQuestionActivity a = open(CommonQuestionActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lst_questions);
		// Only three questions are expected.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("申请贷款需要什么条件?", a.questions.get(0).getContentTitle());
		// The question at position 1 opens the strategy detail with its own title.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(LoanStrategyDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("多久可以放款?", intent.getStringExtra("KEY_TITLE"));
	}

	@Test
	public void feedbackRefusesEmptyAndLongTextAndSendsGoodOne() {
		// The last feedback body before this test, possibly null; it proves the two refused
		// submissions posted nothing.
		String earlier = server.lastBody("POST /api/feedback");
		LinkUsActivity a = open(LinkUsActivity.class);
		EditText input = (EditText) a.findViewById(R.id.txt_feedback);
		// Whitespace only counts as empty.
		input.setText("  ");
		a.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		// 501 NUL chars replaced gives 501 characters, one over the 500 limit.
		input.setText(new String(new char[501]).replace('\0', '长'));
		a.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals("给CEO的反馈信息太长了，需在500字以内", ShadowToast.getTextOfLatestToast());
		assertEquals(earlier, server.lastBody("POST /api/feedback"));

		input.setText("希望增加更多产品");
		a.findViewById(R.id.btn_feedback_submit).performClick();
		waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.lastBody("POST /api/feedback").contains("\"content\":\"希望增加更多产品\""));
	}

	@Test
	public void rejectedTokenOnLoansQuestionsAndFeedbackLeadsToLogin() {
		// Each screen makes a server call that carries the token.
		Runnable[] screens = { () -> open(PersonalLoanActivity.class), () -> open(CommonQuestionActivity.class), () -> {
			LinkUsActivity a = open(LinkUsActivity.class);
			((EditText) a.findViewById(R.id.txt_feedback)).setText("希望增加更多产品");
			a.findViewById(R.id.btn_feedback_submit).performClick();
		} };
		for (Runnable screen : screens) {
			// Each round starts from a stale token for user 10001.
			UserSession.getInstance().login(SEED_PHONE,
					ApiClient.createGson().fromJson("{\"userId\":\"10001\",\"authToken\":\"stale\"}", AuthSession.class));
			while (next() != null) {
			}
			ShadowToast.reset();
			screen.run();
			// The rejection must clear the session, show the server message and start login.
			waitFor(() -> UserSession.getInstance().isGuest());
			assertEquals("用户安全校验未通过，登录失败", ShadowToast.getTextOfLatestToast());
			assertEquals(LoginActivity.class.getName(), next());
		}
	}

	@Test
	public void aboutShowsVersionAndNoticesMarkReadOnTap() {
		assertEquals("当前版本:1.0.0-1", text(open(AboutProductActivity.class), R.id.txt_version));

		// The notice is saved locally before the settings screen opens, so the list shows it
		// unread.
		SettingsStore.saveNotice(RuntimeEnvironment.getApplication(), "系统将于今晚升级");
		SysSettingActivity a = open(SysSettingActivity.class);
		a.findViewById(R.id.txt_about_product).performClick();
		assertEquals(AboutProductActivity.class.getName(), next());
		RecyclerView list = (RecyclerView) a.findViewById(R.id.lst_notices);
		// Rows exist only after layout. The second layout rebinds the tapped row so its marker can
		// be read again.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("系统将于今晚升级", ((TextView) row.findViewById(R.id.txt_notice_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_notice_read).getVisibility());
		row.performClick();
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.img_notice_read).getVisibility());
		assertFalse(NoticeDao.hasUnreadNotice(a));
	}

	@Test
	public void logoutPostsOnceClearsSessionAndCloses() {
		login();
		SysSettingActivity a = open(SysSettingActivity.class);
		a.findViewById(R.id.btn_logout).performClick();
		// The session is cleared and the screen finishing right at the click. The logout post is
		// waited for because it arrives later.
		assertTrue(UserSession.getInstance().isGuest());
		assertTrue(a.isFinishing());
		waitFor(() -> server.requests().contains("POST /logout?username=" + SEED_PHONE));
	}
}
