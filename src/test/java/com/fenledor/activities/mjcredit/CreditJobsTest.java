/*
 * Robolectric tests that drive the credit screens against the test server from AppTest and compare
 * what each screen shows or sends with what the server itself returns. List tests open a list
 * activity, wait for its adapter to fill, lay out the RecyclerView so rows exist, and read product
 * names or the last logged search request. Detail tests call onPageFinished by hand and then send
 * commands straight into the page's JavaScript bridge. After that they check the next started
 * activity, the latest toast or dialog, or new entries in the server's request log. Many tests
 * record the log size first, so that only their own requests are checked.
 */
package com.fenledor.activities.mjcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenledor.AppTest;
import com.fenledor.activities.adapters.LoanCalcAdapter;
import com.fenledor.activities.b.LeaveStatusDialog;
import com.fenledor.activities.products.JSEvalClient;
import com.fenledor.activities.products.ProductApplyConfirmActivity;
import com.fenledor.activities.products.ProductQuickLoanActivity;
import com.fenledor.activities.products.ProductWebActivity;
import com.fenledor.activities.products.marks.haodaiyun.MarkHaodaiyunActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loan.api.model.core.response.body.ProductDetail;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Products by amount, credit product lists, product detail and apply, apply confirm, partner pages,
 * loan calculator.
 */
public class CreditJobsTest extends AppTest {

	private static String text(View view) {
		// Casts to TextView, so any other kind of view throws ClassCastException here.
		return ((TextView) view).getText().toString();
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	private static Intent started(Class<?> type) {
		// A one-element array lets the lambda store the intent, because a lambda can only capture
		// effectively final locals.
		Intent[] next = { null };
		// getNextStartedActivity removes each start it returns, so this takes the oldest pending
		// start. A start left over from an earlier step would be checked before the one the test
		// expects.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Fails when the oldest pending start is some other screen.
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The server's reply body to a GET, with the session's token when there is one. */
	private static JsonObject get(String path) throws Exception {
		// The path is appended to the base URL as given, so callers pass it without a leading
		// slash, such as "api/prod/search".
		URLConnection c = new URL(server.getBaseUrl() + path).openConnection();
		// Guests send no token header at all.
		if (!UserSession.getInstance().isGuest()) {
			c.setRequestProperty("X-AuthToken", UserSession.getInstance().getAuthInfo().getAuthToken());
		}
		try (InputStream in = c.getInputStream()) {
			// Reads the whole reply as UTF-8 and returns only its "body" object. A reply that is
			// not a JSON object throws.
			return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonObject("body");
		}
	}

	private static <T extends CreditListActivity> T open(Class<T> type, String code) {
		// A null code adds no extras. Otherwise the same code is both the amount code and the
		// title, and checkLower reads the title back from the header.
		Intent intent = code == null ? intent(type) : intent(type).putExtra("PRODUCT_LOWER_AMOUNT_LOAN", code).putExtra("KEY_TITLE", code);
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Returns only after the adapter holds at least one item.
		waitFor(() -> a.listAdapter.getItemCount() > 0);
		return a;
	}

	private static List<String> shown(CreditListActivity a) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.vlist);
		// A RecyclerView creates no child rows until it is measured and laid out. The 10000-pixel
		// height leaves room for rows well below the first screen.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 10000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(text(list.getChildAt(i).findViewById(R.id.vproduct_name)));
		}
		return names;
	}

	/** min, max and type of the search the screen sent last. */
	private static List<String> lastSearch() {
		// Log entries have the form "METHOD path?query"; this takes the newest one.
		String line = server.requests().get(server.requests().size() - 1);
		// Compares only the part before '?'. An entry without a query makes indexOf return -1, and
		// substring then throws.
		assertEquals("GET /api/prod/searchby", line.substring(0, line.indexOf('?')));
		// Everything after "param=" (six characters) is parsed directly as JSON, with no URL
		// decoding, and the search fields are read from its "body".
		JsonObject b = JsonParser.parseString(line.substring(line.indexOf("param=") + 6)).getAsJsonObject().getAsJsonObject("body");
		return Arrays.asList(b.get("minLoanAmount").getAsString(), b.get("maxLoanAmount").getAsString(), b.get("prodTypeId").getAsString());
	}

	/**
	 * Every lower-amount search must carry product type "4", whatever the code.
	 */
	private static void checkLower(String code, String min, String max, String... names) {
		CreditLowerAmountListActivity a = open(CreditLowerAmountListActivity.class, code);
		assertEquals(Arrays.asList(min, max, "4"), lastSearch());
		assertEquals(Arrays.asList(names), shown(a));
		assertEquals(code, text(a.findViewById(R.id.vheadertext)));
	}

	@Test
	public void lowerAmountCodesSearchTheirRangeOfQuickCash() {
		// Each code maps to a range: lower101 gives 500 to 1000, lower102 gives 1000 to 5000, and
		// lower103 gives 5000 for both ends.
		checkLower("lower101", "500", "1000", "闪电借", "小额速贷", "应急钱包");
		checkLower("lower102", "1000", "5000", "闪电借", "小额速贷", "大额信用贷", "应急钱包");
		checkLower("lower103", "5000", "5000", "小额速贷", "大额信用贷");
	}

	@Test
	public void unknownCodeSearches500To1000AndNoExtraSendsNothing() {
		// An unknown code falls back to the same 500 to 1000 range as lower101.
		open(CreditLowerAmountListActivity.class, "lower999");
		assertEquals(Arrays.asList("500", "1000", "4"), lastSearch());
		// Opening with no extra must add nothing to the log. Idling the main looper runs the
		// queued work before the count is compared.
		int before = server.requests().size();
		Robolectric.buildActivity(CreditLowerAmountListActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, server.requests().size());
	}

	/**
	 * Collects the prodName of each entry under the key, in server order, so a screen that
	 * reorders products fails the comparison.
	 */
	private static List<String> serverNames(String path, String key) throws Exception {
		List<String> names = new ArrayList<>();
		for (JsonElement p : get(path).getAsJsonArray(key)) {
			names.add(p.getAsJsonObject().get("prodName").getAsString());
		}
		return names;
	}

	@Test
	public void creditListsShowTheirProductsAndTapOpensDetail() throws Exception {
		assertEquals(serverNames("api/prod/search", "searchedProds"), shown(open(ZhimaXinyongLoanActivity.class, null)));
		assertEquals(serverNames("api/prod/cashselected", "selectedProds"), shown(open(ProductQuickLoanActivity.class, null)));
		CreditTransferActivity a = open(CreditTransferActivity.class, null);
		assertEquals(serverNames("api/prod/noncashselected", "selectedProds"), shown(a));
		((RecyclerView) a.findViewById(R.id.vlist)).getChildAt(1).performClick();
		Intent next = started(ProductDetailWebActivity.class);
		assertEquals("1000000006", ((JsonParam300) next.getSerializableExtra("KEY_JSONPARAM")).productId);
	}

	private static ProductDetail detail(String productId) throws Exception {
		// Uses the app's own Gson setup, so fields are parsed the same way the app parses them.
		return ApiClient.createGson().fromJson(get("api/prod/detail/" + productId), ProductDetail.class);
	}

	private static ActivityController<ProductDetailWebActivity> openDetail(String productId) {
		JsonParam300 param = new JsonParam300();
		param.productId = productId;
		ActivityController<ProductDetailWebActivity> c = Robolectric.buildActivity(ProductDetailWebActivity.class,
				intent(ProductDetailWebActivity.class).putExtra("KEY_JSONPARAM", param)).setup();
		WebView web = (WebView) c.get().findViewById(R.id.webview);
		// The Robolectric WebView loads no page, so onPageFinished is called by hand with the last
		// loaded URL. Whatever the client does on finish then runs before any command is sent.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return c;
	}

	/** Sends a command as the detail page does through RYNativeCallee. */
	private static void page(ProductDetailWebActivity a, int cmd, String json) {
		WebView web = (WebView) a.findViewById(R.id.webview);
		((JsBridgeInterface) shadowOf(web).getJavascriptInterface("RYNativeCallee")).callNative(cmd, json);
	}

	/** Cmd 501's json: the server's product detail, amount and period. */
	private static String apply(String productId, String amount, String period) throws Exception {
		// Builds {"body": detail, "amount": ..., "period": ...}, with amount and period stored as
		// strings.
		JsonObject p = new JsonObject();
		p.add("body", get("api/prod/detail/" + productId));
		p.addProperty("amount", amount);
		p.addProperty("period", period);
		return p.toString();
	}

	@Test
	public void applyPlacesOrderOpensProductPageAndPostsLeaveStatusOnce() throws Exception {
		// Logged in so the apply goes ahead; the next test shows that a guest is sent to login
		// instead.
		login();
		ActivityController<ProductDetailWebActivity> c = openDetail("1000000001");
		page(c.get(), 501, apply("1000000001", "1000", "7"));
		// For product 1000000001 the URL has no mobile parameter, unlike 1000000003 below.
		assertEquals("http://www.example.com/apply/1000000001", started(ProductWebActivity.class).getStringExtra("KEY_PRODUCT_URL"));

		// Pausing and resuming stands for coming back from the product page, which must bring up
		// the leave-status dialog.
		c.pause().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LeaveStatusDialog && dialog.isShowing());
		int before = server.requests().size();
		dialog.findViewById(R.id.btnb).performClick();
		String[] sent = { null };
		// Only requests after the click are scanned. The assignment inside anyMatch keeps the
		// matching line (it is never null, so it does not change the match). The wait also lasts
		// until the server has recorded that request's body.
		waitFor(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.matches("POST /api/order/\\d+") && (sent[0] = r) != null)
				&& server.lastBody(sent[0]) != null);
		// substring(6) drops "POST /". %7B%7D is "{}" URL-encoded, sent as an empty param.
		JsonObject order = get(sent[0].substring(6) + "?param=%7B%7D");
		// The order read back must belong to 1000000001 with stat "S".
		assertEquals("1000000001 S", order.get("productId").getAsString() + " " + order.get("stat").getAsString());

		// A second return gives the same dialog instance, now hidden, so the status is posted only
		// once.
		c.pause().resume();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void applyChecksLoginAndRangesAndRoutesByActionType() throws Exception {
		// Counted while still a guest, so every later order post falls after this mark.
		int before = server.requests().size();
		page(openDetail("1000000001").get(), 501, apply("1000000001", "1000", "7"));
		started(LoginActivity.class);

		login();
		ProductDetailWebActivity a = openDetail("1000000001").get();
		page(a, 501, apply("1000000001", "100", "7"));
		// Toast format is message/amount/min/max: 100 is below the 500 to 3000 range.
		assertEquals("金额超出范围/100/500/3000", ShadowToast.getTextOfLatestToast());
		page(a, 501, apply("1000000001", "1000", "60"));
		// Period 60 is outside 7 to 30.
		assertEquals("期限超出范围/60/7/30", ShadowToast.getTextOfLatestToast());
		// Neither the guest attempt nor the two range failures may have posted an order.
		assertFalse(server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.startsWith("POST /api/order")));

		page(openDetail("1000000003").get(), 501, apply("1000000003", "6000", "6"));
		// Product 1000000003 gets the seeded phone appended as a mobile parameter.
		assertEquals("http://www.example.com/apply/1000000003?mobile=" + SEED_PHONE, started(ProductWebActivity.class).getStringExtra("KEY_PRODUCT_URL"));
		page(openDetail("1000000008").get(), 501, apply("1000000008", "20000", "12"));
		// Product 1000000008 goes to the partner screen with its product id instead of a web page.
		assertEquals("1000000008", started(MarkHaodaiyunActivity.class).getStringExtra("KEY_PRODUCT_ID"));

		// Command 502 opens the guide URL in ProductWebActivity under the title 产品攻略.
		page(a, 502, "{\"strategyGuideUrl\":\"http://www.example.com/guide\"}");
		assertEquals("产品攻略", started(ProductWebActivity.class).getStringExtra("KEY_TITLE"));
	}

	@Test
	public void confirmShowsProductAndCountsDownToProductPage() throws Exception {
		Intent intent = intent(ProductApplyConfirmActivity.class).putExtra("KEY_APPLY_CONFIRM", detail("1000000002"))
				.putExtra("KEY_PRODUCT_URL", "http://www.example.com/apply/1000000002");
		ProductApplyConfirmActivity a = Robolectric.buildActivity(ProductApplyConfirmActivity.class, intent).setup().get();
		assertEquals("小额速贷", text(a.findViewById(R.id.vproduct_name)));
		// The countdown text starts at 5.
		assertTrue(text(a.findViewById(R.id.vtext)).startsWith("5"));
		// started() polls until the product page starts, so more than 4000 ms passing shows that
		// the countdown runs in real time before opening it.
		long start = System.currentTimeMillis();
		assertEquals("小额速贷", started(ProductWebActivity.class).getStringExtra("KEY_TITLE"));
		assertTrue(System.currentTimeMillis() - start > 4000);
	}

	@Test
	public void productPageShowsUrlUnderTitleAndBackStepsThroughHistory() {
		Intent intent = intent(ProductWebActivity.class).putExtra("KEY_PRODUCT_URL", "http://www.example.com/p").putExtra("KEY_TITLE", "合作方");
		ProductWebActivity a = Robolectric.buildActivity(ProductWebActivity.class, intent).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("合作方", text(a.findViewById(R.id.vheadertext)));
		assertEquals("http://www.example.com/p", shadowOf(web).getLastLoadedUrl());
		// With history present, Back must step the WebView back once and keep the screen open,
		// returning true.
		shadowOf(web).setCanGoBack(true);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
	}

	@Test
	public void calculatorSendsFormulasWithRateAndChecksRange() throws Exception {
		// The host activity only gives the adapter a context.
		ProductWebActivity host = Robolectric.buildActivity(ProductWebActivity.class).setup().get();
		LoanCalcAdapter adapter = new LoanCalcAdapter(host, detail("1000000002").getBasicInfo());
		LoanCalcAdapter.CalcViewHolder h = adapter.onCreateViewHolder(new FrameLayout(host), 0);
		WebView web = (WebView) h.itemView.findViewById(R.id.vcalc_webview);
		// Runs the load callbacks on the fresh WebView before binding.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		adapter.onBindViewHolder(h, 0);
		// records the loads as the WebView starts them; the finish goes on to the calculator's client
		WebViewClient calc = shadowOf(web).getWebViewClient();
		List<String> loaded = new ArrayList<>();
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loaded.add(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				calc.onPageFinished(view, url);
			}
		});
		// The three sums use amount 1000, rate 1.5 and period 1. The total is 1000+15 = 1015, the
		// fee is 15, and the per-period sum is 1000/1+15 = 1015.
		waitFor(() -> loaded.size() == 4); // the calculator page, then the three sums
		assertEquals("等本等息", text(h.interestTypeText));
		assertEquals(Arrays.asList("javascript:caculateFee(1,1000+1000*1.5/100*1)", "javascript:caculateFee(2,1000*1.5/100*1)",
				"javascript:caculateFee(3,1000/1+1000*1.5/100)"), loaded.subList(1, 4));

		// 6000 is above the product's maximum, so the calculate button shows an out-of-range
		// alert.
		h.amountInput.setText("6000");
		h.itemView.findViewById(R.id.btn_calc).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("金额超出范围", text(dialog.findViewById(android.R.id.message)));
		// The negative button puts the amount back to 1000 after the looper runs.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1000", text(h.amountInput));

		JSEvalClient js = (JSEvalClient) shadowOf(web).getJavascriptInterface("jsEvalClient");
		// Results come back through the registered jsEvalClient. "1015" shows as "1015.00", "15.5"
		// as "15.50", and the non-number "x" as "0".
		js.jsWriteTotalCash("1015");
		js.jsWriteTotalFee("15.5");
		js.jsWritePercash("x");
		assertEquals("1015.00 15.50 0", text(h.totalCashText) + " " + text(h.totalFeeText) + " " + text(h.perCashText));
	}
}
