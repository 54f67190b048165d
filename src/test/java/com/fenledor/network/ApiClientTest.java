package com.fenledor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.android.volley.Response;
import com.app.client.sdk.api.service.auth.AuthResponse;
import com.app.client.sdk.api.service.model.*;
import com.app.client.sdk.api.service.response.*;
import com.app.common.constant.ErrorType;
import com.app.common.constant.ValueType;
import com.app.page.model.PageableQuery;
import com.app.page.model.PageableRequest;
import com.app.product.model.ContentItem;
import com.app.product.model.ProductInfo;
import com.app.product.model.ProductUserRef;
import com.app.service.api.common.response.*;
import com.app.service.api.model.auth.LoginCredential;
import com.app.service.api.model.request.*;
import com.app.service.api.model.request.body.*;
import com.app.service.api.model.request.query.*;
import com.example.api.header.RequestEnvelope;
import com.example.api.header.ResponseEnvelope;
import com.fenledor.AppTest;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.models.InterestType;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loan.api.base.model.request.body.MarkRequestBody;
import com.loan.api.model.core.request.body.OrderRequestBody;
import com.loan.api.model.core.request.body.OrderStatusRequestBody;
import com.loan.api.model.core.response.OrderResponse;
import com.loan.api.model.core.response.RegisterResponse;
import com.loan.api.model.core.response.body.ProductDetail;
import com.loan.api.sdk.model.response.SearchProdResponse;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J28: each group of ApiClient calls against the server replacement. */
public class ApiClientTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Makes the call with a listener that keeps the reply's text, and waits for it. */
	private static String reply(Consumer<Response.Listener> call) {
		final String[] text = { null };
		call.accept(r -> text[0] = r.toString());
		waitFor(() -> text[0] != null);
		return text[0];
	}

	private static <T> T parse(String reply, Class<T> type) {
		return ApiClient.createGson().fromJson(reply, type);
	}

	private static <T> T body(String reply, Class<T> type) {
		return ApiClient.createGson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("body"), type);
	}

	private static String code(String reply) {
		return parse(reply, ResponseEnvelope.class).getHeader().getRespCode();
	}

	private static <T extends RequestEnvelope> T withHeader(T request) {
		request.setHeader(ApiClient.buildRequestHeader());
		return request;
	}

	/** Last digits of the product ids (1000000001 -> "1"), in order. */
	private static String ids(List<ProductInfo> products) {
		return products.stream().map(p -> p.getProductId().substring(9)).collect(Collectors.joining());
	}

	@Test
	public void authCallsLogInCheckPasswordAndLogOut() {
		LoginResponse bad = parse(reply(l -> ApiClient.login(ctx, new LoginCredential(SEED_PHONE, "wrong123"), l, null)), LoginResponse.class);
		assertEquals("0010", bad.getHeader().getRespCode());
		assertEquals("手机号或密码错误", bad.getHeader().getRespMsg());

		login();
		AuthUserBody user = new AuthUserBody();
		user.setMobNo(SEED_PHONE);
		user.setUserPasswd(SEED_PASSWORD);
		AuthUserRequest check = withHeader(new AuthUserRequest());
		check.setBody(user);
		AuthResponse auth = parse(reply(l -> ApiClient.authenticateUser(ctx, check, l, null)), AuthResponse.class);
		assertEquals("0000", auth.getHeader().getRespCode());
		assertNotNull(auth.getBody().getKey());

		// the old password must match; the new one is the same, so the seed stays
		assertEquals("0010", code(reply(l -> ApiClient.changePassword(ctx, passwordChange("nope1234"), l, null))));
		assertEquals("0000", code(reply(l -> ApiClient.changePassword(ctx, passwordChange(SEED_PASSWORD), l, null))));

		long logouts = server.requests().stream().filter(r -> r.equals("POST /logout?username=" + SEED_PHONE)).count();
		ApiClient.logout(ctx);
		waitFor(() -> server.requests().stream().filter(r -> r.equals("POST /logout?username=" + SEED_PHONE)).count() > logouts);
		// the session's token was dropped by the server
		assertEquals("0401", code(reply(l -> ApiClient.fetchIntegrity(ctx, "10001", l, null))));
	}

	private static ChangePasswordRequest passwordChange(String oldPassword) {
		ChangePasswordBody body = new ChangePasswordBody();
		body.setMobNo(SEED_PHONE);
		body.setUserPasswd(oldPassword);
		body.setNewPasswd(SEED_PASSWORD);
		ChangePasswordRequest request = withHeader(new ChangePasswordRequest());
		request.setBody(body);
		return request;
	}

	@Test
	public void smsCodeSetsThePasswordOfANewPhone() {
		String phone = "13900139000";
		SmsCodeResponse sms = parse(reply(l -> ApiClient.requestSmsCode(ctx, withHeader(new SmsCodeRequest()), phone, l, null)), SmsCodeResponse.class);
		String verifyCode = sms.getBody().getVerifyCode();
		assertTrue(verifyCode.matches("\\d{6}"));
		assertEquals("0012", code(reply(l -> ApiClient.changePassword(ctx, smsReset(phone, sms, "x" + verifyCode), l, null))));
		assertEquals("0000", code(reply(l -> ApiClient.changePassword(ctx, smsReset(phone, sms, verifyCode), l, null))));

		LoginResponse in = parse(reply(l -> ApiClient.login(ctx, new LoginCredential(phone, "pass1234"), l, null)), LoginResponse.class);
		assertEquals("0000", in.getHeader().getRespCode());
		assertNotNull(in.getBody().getUserId());
	}

	private static ChangePasswordRequest smsReset(String phone, SmsCodeResponse sms, String verifyCode) {
		ChangePasswordBody body = new ChangePasswordBody();
		body.setMobNo(phone);
		body.setNewPasswd("pass1234");
		body.setSmsVcId(sms.getBody().getSmsVcId());
		body.setSmsVcDate(sms.getBody().getSmsVcDate());
		body.setVerifyCode(verifyCode);
		ChangePasswordRequest request = withHeader(new ChangePasswordRequest());
		request.setBody(body);
		return request;
	}

	@Test
	public void productCallsFilterTheCatalogue() {
		SelectedProductsResponse cash = parse(reply(l -> ApiClient.fetchCashSelected(ctx, withHeader(new ProductListRequest()), l, null)), SelectedProductsResponse.class);
		assertEquals("1234789", ids(cash.getBody().getSelectedProds()));
		SelectedProductsResponse nonCash = parse(reply(l -> ApiClient.fetchNonCashSelected(ctx, withHeader(new ProductListRequest()), l, null)), SelectedProductsResponse.class);
		assertEquals("56", ids(nonCash.getBody().getSelectedProds()));
		assertEquals("1378", ids(body(reply(l -> ApiClient.fetchRecommended(ctx, withHeader(new RecommendedProductsRequest()), l, null)), RecommendedProducts.class).getRecommendedProds()));

		ProductSearchRequest search = withHeader(new ProductSearchRequest());
		assertEquals("123456789", ids(parse(reply(l -> ApiClient.searchProducts(ctx, search, l, null)), SearchProdResponse.class).getBody().getSearchedProds()));
		com.app.product.model.LoanProduct range = new com.app.product.model.LoanProduct();
		range.setMinLoanAmount("1000");
		range.setMaxLoanAmount("5000");
		range.setProdTypeId("4");
		search.setBody(range);
		// 8 lends 10000 and up; 5, 6, 7, 9 are not quick cash
		assertEquals("1234", ids(parse(reply(l -> ApiClient.searchProductsBy(ctx, search, l, null)), SearchProdResponse.class).getBody().getSearchedProds()));
		assertEquals("38", ids(body(reply(l -> ApiClient.fetchTagProducts(ctx, "6", new ProductListRequest(), l, null)), SearchedProducts.class).getSearchedProds()));

		ProductDetail detail = body(reply(l -> ApiClient.fetchProductDetail(ctx, withHeader(new ProductDetailRequest()), "1000000008", l, null)), ProductDetail.class);
		assertEquals("2", detail.getBasicInfo().getApplyActionType());
		assertEquals("等本等息", InterestType.objectFromData(detail.getBasicInfo().getInterestType()).name);
		assertTrue(body(reply(l -> ApiClient.fetchCsInfo(ctx, new CsInfoRequest(), "1000000001", l, null)), VendorDetail.class).toString().contains("闪电金融"));
	}

	@Test
	public void memberFormIsStoredAndCountsForIntegrity() {
		login();
		com.app.core.net.model.form.ApplicationForm form = body(reply(l -> ApiClient.fetchUserInfo(ctx, withHeader(new UserInfoRequest()), l, null)),
				com.app.core.net.model.form.ApplicationForm.class);
		form.getBasicInfo().setName("张三");
		form.getWorkInfo().setCity("北京");
		UpdateUserInfoRequest save = withHeader(new UpdateUserInfoRequest());
		save.setBody(form);
		assertEquals("0000", code(reply(l -> ApiClient.updateUserInfo(ctx, save, l, null))));

		assertEquals("张三", body(reply(l -> ApiClient.fetchUserInfo(ctx, new UserInfoRequest(), l, null)),
				com.app.core.net.model.form.ApplicationForm.class).getBasicInfo().getName());
		IntegrityResponse integrity = parse(reply(l -> ApiClient.fetchIntegrity(ctx, "10001", l, null)), IntegrityResponse.class);
		assertTrue(Integer.parseInt(integrity.getBody().getUserDataIntegrity()) > 0);
	}

	@Test
	public void wrongTokenGets0401AndOpensLogin() {
		UserSession.getInstance().login(SEED_PHONE, parse("{\"userId\":\"10001\",\"authToken\":\"stale\"}", AuthSession.class));
		String denied = code(reply(l -> ApiClient.fetchUserInfo(ctx, new UserInfoRequest(), l, null)));
		assertEquals("0401", denied);
		assertTrue(BaseActivity.reloginWithTokenExpired(ctx, denied));
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderPlacedIsListedWithItsStatus() {
		login();
		OrderRequestBody order = new OrderRequestBody();
		order.setLoanLimitApply("2000");
		order.setLoanPeriod("3");
		OrderUpdateRequest place = withHeader(new OrderUpdateRequest());
		place.setBody(order);
		String orderId = parse(reply(l -> ApiClient.updateOrder(ctx, place, "10001", "1000000002", l, null)), OrderResponse.class).getBody().getOrderId();

		OrderStatusRequestBody stat = new OrderStatusRequestBody();
		stat.setStat("S");
		OrderSubmitRequest submit = withHeader(new OrderSubmitRequest());
		submit.setBody(stat);
		assertEquals("0000", code(reply(l -> ApiClient.submitOrder(ctx, orderId, submit, l, null))));

		RecordResponse mine = parse(reply(l -> ApiClient.fetchUserOrders(ctx, new UserOrdersRequest(), "10001", l, null)), RecordResponse.class);
		RecordItem item = mine.getBody().getDatalist().stream().filter(o -> orderId.equals(o.getOrderId())).findFirst().get();
		assertEquals("小额速贷", item.getProductName());
		assertEquals("2000", item.getLoanLimitApply());
		assertEquals("S", body(reply(l -> ApiClient.fetchOrder(ctx, new OrderQueryRequest(), orderId, l, null)), RecordItem.class).getStat());
	}

	@Test
	public void feedbackIsAcknowledged() {
		FeedbackBody feedback = new FeedbackBody();
		feedback.setContent("希望增加更多产品");
		FeedbackRequest request = withHeader(new FeedbackRequest());
		request.setBody(feedback);
		assertEquals("0000", code(reply(l -> ApiClient.submitFeedback(ctx, request, l, null))));
		assertEquals("Anonymous", feedback.getUserName());
	}

	@Test
	public void bulletinsAndMailIsMarkedRead() {
		assertEquals(2, body(reply(l -> ApiClient.fetchTopBulletins(ctx, new BulletinRequest(), l, null)), MsgListResult.class).getMsgList().size());
		login();
		MailRecord welcome = inbox().stream().filter(m -> m.getTitle().startsWith("欢迎使用")).findFirst().get();
		MailContentResponse mail = parse(reply(l -> ApiClient.fetchInboxMail(ctx, "" + welcome.getId(), l, null)), MailContentResponse.class);
		assertEquals(welcome.getTitle(), mail.getBody().getDatalist().get(0).getContentTitle());
		assertEquals("1", inbox().stream().filter(m -> m.getId().equals(welcome.getId())).findFirst().get().getReadStat());
	}

	private List<MailRecord> inbox() {
		return parse(reply(l -> ApiClient.fetchInbox(ctx, new InboxRequest(), l, null)), MailListResponse.class).getBody().getDatalist();
	}

	@Test
	public void channelRegistrationForwardsAndTransferStores() {
		login();
		ProductUserRef ref = new ProductUserRef();
		ref.setMoblNo(Long.parseLong(SEED_PHONE));
		ref.setProductId(1000000003L);
		ChannelRegistrationRequest register = withHeader(new ChannelRegistrationRequest());
		register.setBody(ref);
		ResultStatus status = parse(reply(l -> ApiClient.registerChannel(ctx, "1000000003", register, l, null)), RegisterResponse.class).getBody();
		assertEquals(ValueType.S, status.getCode());
		assertEquals(ErrorType.forwarded, status.getType());
		assertEquals("http://www.example.com/apply/1000000003?mobile=" + SEED_PHONE, status.getForwardedUrl());

		MarkRequestBody form = new MarkRequestBody();
		form.setCity("上海");
		ChannelTransferRequest transfer = withHeader(new ChannelTransferRequest());
		transfer.setBody(form);
		assertEquals("0000", code(reply(l -> ApiClient.transferChannel(ctx, "1000000008", transfer, l, null))));
		assertEquals("0404", code(reply(l -> ApiClient.transferChannel(ctx, "42", transfer, l, null))));
	}

	@Test
	public void contentsByTypeArePaged() {
		List<ContentItem> guides = contents("1", new ContentRequest());
		assertEquals(3, guides.size());
		assertEquals("申请小额贷款前要准备什么", guides.get(0).getContentTitle());

		PageableRequest second = new PageableRequest();
		second.setPage(1);
		second.setSize(2);
		PageableQuery query = new PageableQuery();
		query.setPageableRequest(second);
		ContentRequest request = withHeader(new ContentRequest());
		request.setBody(query);
		List<ContentItem> questions = contents("2", request);
		assertEquals(1, questions.size());
		assertEquals("忘记密码怎么办?", questions.get(0).getContentTitle());
	}

	private List<ContentItem> contents(String type, ContentRequest request) {
		com.app.page.model.ResponseEnvelope<ContentItem> page = ApiClient.createGson().fromJson(
				reply(l -> ApiClient.fetchContentByType(ctx, type, request, l, null)),
				new TypeToken<com.app.page.model.ResponseEnvelope<ContentItem>>() {
				}.getType());
		assertEquals("0000", page.getRespCode());
		return page.getBody().getDatalist();
	}
}
