/*
 * Calls each group of ApiClient requests against the test server and checks the JSON replies.
 * Every call goes through reply, which supplies a listener that keeps the reply's text and blocks
 * in waitFor until it arrives; parse, body and code then read that text with the same Gson the
 * client creates. Several tests depend on state the server keeps across calls, such as the login
 * token, a password set by SMS code, saved member data, a placed order and a mail's read flag.
 */
package com.fenledor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.android.volley.Response;
import com.app.client.sdk.api.service.model.*;
import com.app.client.sdk.api.service.response.*;
import com.app.common.constant.ErrorType;
import com.app.core.net.model.form.ApplicationForm;
import com.app.page.model.*;
import com.app.product.model.*;
import com.app.service.api.common.response.*;
import com.app.service.api.model.auth.LoginCredential;
import com.app.service.api.model.request.*;
import com.app.service.api.model.request.body.*;
import com.app.service.api.model.request.query.*;
import com.fenledor.AppTest;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loan.api.model.core.request.body.*;
import com.loan.api.model.core.response.*;
import com.loan.api.model.core.response.body.ProductDetail;
import com.loan.api.sdk.model.response.SearchProdResponse;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each group of ApiClient calls against the server replacement. */
public class ApiClientTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Makes the call with a listener keeping the reply's text, and waits for it. */
	private static String reply(Consumer<Response.Listener> call) {
		// A one-element array lets the lambda store the reply, since a lambda cannot assign a
		// local variable; null doubles as "not yet answered".
		final String[] text = { null };
		// The listener is raw, so the reply arrives as Object and is turned into text with
		// toString.
		call.accept(r -> text[0] = r.toString());
		waitFor(() -> text[0] != null);
		return text[0];
	}

	private static <T> T parse(String reply, Class<T> type) {
		return ApiClient.createGson().fromJson(reply, type);
	}

	private static <T> T body(String reply, Class<T> type) {
		// Deserialises only the reply's top-level body member into type.
		return ApiClient.createGson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("body"), type);
	}

	private static String code(String reply) {
		// Response code from the reply's header; the tests below expect 0000 on success and 0401
		// when the token is not accepted.
		return parse(reply, com.example.api.header.ResponseEnvelope.class).getHeader().getRespCode();
	}

	/** Last digits of the product ids (1000000001 -> "1"). */
	private static String ids(List<ProductInfo> products) {
		// Keeps the characters from index 9 on and joins them with no separator, so products
		// 1000000001, 1000000003 and 1000000008 give "138".
		return products.stream().map(p -> p.getProductId().substring(9)).collect(Collectors.joining());
	}

	@Test
	public void authLogsInChecksAndLogsOut() {
		// A wrong password still reaches the success listener; the failure is told only by the
		// header message.
		LoginResponse bad = parse(reply(l -> ApiClient.login(ctx, new LoginCredential(SEED_PHONE, "wrong123"), l, null)), LoginResponse.class);
		assertEquals("手机号或密码错误", bad.getHeader().getRespMsg());
		login();
		AuthUserBody user = new AuthUserBody();
		user.setMobNo(SEED_PHONE);
		user.setUserPasswd(SEED_PASSWORD);
		AuthUserRequest check = new AuthUserRequest();
		check.setBody(user);
		// authenticateUser checks the seed phone and password pair and answers 0000.
		assertEquals("0000", code(reply(l -> ApiClient.authenticateUser(ctx, check, l, null))));

		String logout = "POST /logout?username=" + SEED_PHONE;
		long before = server.requests().stream().filter(logout::equals).count();
		ApiClient.logout(ctx);
		// Logout's request is matched exactly, including the username query, and counted before
		// and after because the server keeps earlier requests.
		waitFor(() -> server.requests().stream().filter(logout::equals).count() > before);
		// After logout the integrity call is refused with 0401, so the old token no longer works.
		assertEquals("0401", code(reply(l -> ApiClient.fetchIntegrity(ctx, "10001", l, null))));
	}

	@Test
	public void smsCodeSetsThePasswordOfANewPhone() {
		String phone = "13900139000";
		// The test server returns the code and its smsVcId in the reply, which lets the test
		// complete the reset without a phone.
		SmsCodeResponse sms = parse(reply(l -> ApiClient.requestSmsCode(ctx, new SmsCodeRequest(), phone, l, null)), SmsCodeResponse.class);
		String verifyCode = sms.getBody().getVerifyCode();
		// Prefixing 9 makes a wrong code, refused with 0012; the real code then sets pass1234,
		// which the login confirms.
		assertEquals("0012", code(reply(l -> ApiClient.changePassword(ctx, smsReset(phone, sms, "9" + verifyCode), l, null))));
		assertEquals("0000", code(reply(l -> ApiClient.changePassword(ctx, smsReset(phone, sms, verifyCode), l, null))));
		assertEquals("0000", code(reply(l -> ApiClient.login(ctx, new LoginCredential(phone, "pass1234"), l, null))));
	}

	private static ChangePasswordRequest smsReset(String phone, SmsCodeResponse sms, String verifyCode) {
		ChangePasswordBody body = new ChangePasswordBody();
		body.setMobNo(phone);
		body.setNewPasswd("pass1234");
		body.setSmsVcId(sms.getBody().getSmsVcId());
		body.setVerifyCode(verifyCode);
		ChangePasswordRequest request = new ChangePasswordRequest();
		request.setBody(body);
		return request;
	}

	@Test
	public void productCallsFilterTheCatalogue() {
		// Joined id suffixes: the cash selection holds products 1, 2, 3, 4, 7, 8 and 9.
		assertEquals("1234789", ids(parse(reply(l -> ApiClient.fetchCashSelected(ctx, new ProductListRequest(), l, null)),
				SelectedProductsResponse.class).getBody().getSelectedProds()));
		LoanProduct range = new LoanProduct();
		range.setMinLoanAmount("1000");
		range.setMaxLoanAmount("5000");
		range.setProdTypeId("4");
		ProductSearchRequest search = new ProductSearchRequest();
		search.setBody(range);
		// 8 lends from 10000; 5, 6, 7 and 9 are not quick cash
		assertEquals("1234", ids(parse(reply(l -> ApiClient.searchProductsBy(ctx, search, l, null)), SearchProdResponse.class)
				.getBody().getSearchedProds()));
		// Tag 6 lists products 3 and 8; body reads the list straight from the reply's body member.
		assertEquals("38", ids(body(reply(l -> ApiClient.fetchTagProducts(ctx, "6", null, l, null)), SearchedProducts.class).getSearchedProds()));
		ProductDetail detail = body(reply(l -> ApiClient.fetchProductDetail(ctx, null, "1000000008", l, null)), ProductDetail.class);
		assertEquals("2", detail.getBasicInfo().getApplyActionType());
	}

	@Test
	public void memberFormIsStoredAndCountsForIntegrity() {
		login();
		// The stored form is fetched, one field is changed and the whole form is sent back, so
		// every other field is resent as fetched.
		ApplicationForm form = body(reply(l -> ApiClient.fetchUserInfo(ctx, null, l, null)), ApplicationForm.class);
		form.getBasicInfo().setName("张三");
		UpdateUserInfoRequest save = new UpdateUserInfoRequest();
		save.setBody(form);
		assertEquals("0000", code(reply(l -> ApiClient.updateUserInfo(ctx, save, l, null))));
		assertEquals("张三", body(reply(l -> ApiClient.fetchUserInfo(ctx, null, l, null)), ApplicationForm.class).getBasicInfo().getName());
		IntegrityResponse integrity = parse(reply(l -> ApiClient.fetchIntegrity(ctx, "10001", l, null)), IntegrityResponse.class);
		// Integrity is a numeric string above zero once member data is saved.
		assertTrue(Integer.parseInt(integrity.getBody().getUserDataIntegrity()) > 0);
	}

	@Test
	public void wrongTokenGets0401AndOpensLogin() {
		// Logs in locally with a token the server does not know, without sending any login
		// request.
		UserSession.getInstance().login(SEED_PHONE, parse("{\"userId\":\"10001\",\"authToken\":\"stale\"}", AuthSession.class));
		String denied = code(reply(l -> ApiClient.fetchUserInfo(ctx, null, l, null)));
		assertEquals("0401", denied);
		// reloginWithTokenExpired recognises 0401, returns true and starts the login screen.
		assertTrue(BaseActivity.reloginWithTokenExpired(ctx, denied));
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderPlacedIsListedWithItsStatus() {
		login();
		OrderUpdateRequest place = new OrderUpdateRequest();
		place.setBody(new OrderRequestBody());
		// Placing an order for user 10001 and product 1000000002 returns the new order id that
		// every later step uses.
		String orderId = parse(reply(l -> ApiClient.updateOrder(ctx, place, "10001", "1000000002", l, null)), OrderResponse.class).getBody().getOrderId();
		OrderStatusRequestBody stat = new OrderStatusRequestBody();
		stat.setStat("S");
		OrderSubmitRequest submit = new OrderSubmitRequest();
		submit.setBody(stat);
		assertEquals("0000", code(reply(l -> ApiClient.submitOrder(ctx, orderId, submit, l, null))));

		RecordResponse mine = parse(reply(l -> ApiClient.fetchUserOrders(ctx, null, "10001", l, null)), RecordResponse.class);
		// The user's order list must contain that id with its product name and the S status set by
		// the submit.
		RecordItem item = mine.getBody().getDatalist().stream().filter(o -> orderId.equals(o.getOrderId())).findFirst().get();
		assertEquals("小额速贷", item.getProductName());
		assertEquals("S", item.getStat());
	}

	@Test
	public void feedbackIsAcknowledged() {
		FeedbackRequest request = new FeedbackRequest();
		request.setBody(new FeedbackBody());
		// An empty feedback body is still acknowledged with 0000.
		assertEquals("0000", code(reply(l -> ApiClient.submitFeedback(ctx, request, l, null))));
	}

	@Test
	public void bulletinsAndMailMarkedRead() {
		// Two top bulletins are served without login.
		assertEquals(2, body(reply(l -> ApiClient.fetchTopBulletins(ctx, null, l, null)), MsgListResult.class).getMsgList().size());
		login();
		MailRecord welcome = inbox().stream().filter(m -> m.getTitle().startsWith("欢迎使用")).findFirst().get();
		MailContentResponse mail = parse(reply(l -> ApiClient.fetchInboxMail(ctx, "" + welcome.getId(), l, null)), MailContentResponse.class);
		assertEquals(welcome.getTitle(), mail.getBody().getDatalist().get(0).getContentTitle());
		// Fetching the mail's content marks it read: the next inbox fetch shows readStat 1.
		assertEquals("1", inbox().stream().filter(m -> m.getId().equals(welcome.getId())).findFirst().get().getReadStat());
	}

	private List<MailRecord> inbox() {
		return parse(reply(l -> ApiClient.fetchInbox(ctx, null, l, null)), MailListResponse.class).getBody().getDatalist();
	}

	@Test
	public void channelRegistrationForwards() {
		login();
		ProductUserRef ref = new ProductUserRef();
		ref.setMoblNo(Long.parseLong(SEED_PHONE));
		ChannelRegistrationRequest register = new ChannelRegistrationRequest();
		register.setBody(ref);
		ResultStatus status = parse(reply(l -> ApiClient.registerChannel(ctx, "1000000003", register, l, null)), RegisterResponse.class).getBody();
		// Registration for product 1000000003 is answered as forwarded, with an apply URL carrying
		// the member's phone.
		assertEquals(ErrorType.forwarded, status.getType());
		assertEquals("http://www.example.com/apply/1000000003?mobile=" + SEED_PHONE, status.getForwardedUrl());
		// An unknown channel id such as 42 gets 0404.
		assertEquals("0404", code(reply(l -> ApiClient.transferChannel(ctx, "42", new ChannelTransferRequest(), l, null))));
	}

	@Test
	public void contentsByTypeArePaged() {
		PageableRequest second = new PageableRequest();
		second.setPage(1);
		second.setSize(2);
		PageableQuery query = new PageableQuery();
		query.setPageableRequest(second);
		ContentRequest request = new ContentRequest();
		request.setBody(query);
		// A TypeToken is needed because a Class literal cannot carry the ContentItem type argument
		// of the generic envelope.
		ResponseEnvelope<ContentItem> page = ApiClient.createGson().fromJson(reply(l -> ApiClient.fetchContentByType(ctx, "2", request, l, null)),
				new TypeToken<ResponseEnvelope<ContentItem>>() {
				}.getType());
		assertEquals("0000", page.getRespCode());
		assertEquals("忘记密码怎么办?", page.getBody().getDatalist().get(0).getContentTitle());
		// Page 1 of size 2 for content type 2 holds exactly one item, whose title is checked
		// above.
		assertEquals(1, page.getBody().getDatalist().size());
	}
}
