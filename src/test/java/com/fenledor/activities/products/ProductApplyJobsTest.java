package com.fenledor.activities.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenledor.AppTest;
import com.fenledor.activities.adapters.LoanCalcAdapter;
import com.fenledor.activities.b.LeaveStatusDialog;
import com.fenledor.activities.products.marks.haodaiyun.MarkHaodaiyunActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loan.api.model.core.response.body.ProductDetail;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 product detail and apply, J9 apply confirm, J10 partner pages, J24 loan calculator. */
public class ProductApplyJobsTest extends AppTest {

	/** The server's reply body to a GET, sent with the session's token when there is one. */
	private static JsonObject get(String path) throws Exception {
		URLConnection c = new URL(server.getBaseUrl() + path).openConnection();
		if (!UserSession.getInstance().isGuest()) {
			c.setRequestProperty("X-AuthToken", UserSession.getInstance().getAuthInfo().getAuthToken());
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonObject("body");
		}
	}

	private static ActivityController<ProductDetailWebActivity> openDetail(String productId) {
		JsonParam300 param = new JsonParam300();
		param.productId = productId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailWebActivity.class)
				.putExtra("KEY_JSONPARAM", param);
		ActivityController<ProductDetailWebActivity> c = Robolectric.buildActivity(ProductDetailWebActivity.class, intent).setup();
		WebView web = (WebView) c.get().findViewById(R.id.webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return c;
	}

	/** Sends a command as the detail page does through RYNativeCallee. */
	private static void page(ProductDetailWebActivity a, int cmd, String json) {
		WebView web = (WebView) a.findViewById(R.id.webview);
		((JsBridgeInterface) shadowOf(web).getJavascriptInterface("RYNativeCallee")).callNative(cmd, json);
	}

	private static String apply(String productId, String amount, String period) throws Exception {
		JsonObject p = new JsonObject();
		p.add("body", get("api/prod/detail/" + productId));
		p.addProperty("amount", amount);
		p.addProperty("period", period);
		return p.toString();
	}

	private static Intent nextStarted() {
		Intent[] next = { null };
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void assertStarted(Class<?> type, String key, String value) {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(key));
	}

	@Test
	public void applyPlacesOrderOpensProductPageAndPostsLeaveStatusOnce() throws Exception {
		login();
		ActivityController<ProductDetailWebActivity> c = openDetail("1000000001");
		page(c.get(), 501, apply("1000000001", "1000", "7"));
		assertStarted(ProductWebActivity.class, "KEY_PRODUCT_URL", "http://www.example.com/apply/1000000001");

		c.pause().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LeaveStatusDialog && dialog.isShowing());
		dialog.findViewById(R.id.btnb).performClick();
		String[] orderId = { null };
		waitFor(() -> server.requests().stream().anyMatch(r -> r.matches("POST /api/order/\\d+")
				&& (orderId[0] = r.substring(16)) != null));
		waitFor(() -> server.lastBody("POST /api/order/" + orderId[0]) != null);
		JsonObject order = get("api/order/" + orderId[0] + "?param={}");
		assertEquals(Arrays.asList("1000000001", "S"), Arrays.asList(order.get("productId").getAsString(), order.get("stat").getAsString()));

		c.pause().resume();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void applyChecksLoginAndRangesAndRoutesByActionType() throws Exception {
		page(openDetail("1000000001").get(), 501, apply("1000000001", "1000", "7"));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		login();
		ProductDetailWebActivity a = openDetail("1000000001").get();
		page(a, 501, apply("1000000001", "100", "7"));
		assertEquals("金额超出范围/100/500/3000", ShadowToast.getTextOfLatestToast());
		page(a, 501, apply("1000000001", "1000", "60"));
		assertEquals("期限超出范围/60/7/30", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/order")));

		page(openDetail("1000000003").get(), 501, apply("1000000003", "6000", "6"));
		assertStarted(ProductWebActivity.class, "KEY_PRODUCT_URL", "http://www.example.com/apply/1000000003?mobile=" + SEED_PHONE);
		assertTrue(server.requests().contains("POST /api/channel/registrat/1000000003"));
		page(openDetail("1000000008").get(), 501, apply("1000000008", "20000", "12"));
		assertStarted(MarkHaodaiyunActivity.class, "KEY_PRODUCT_ID", "1000000008");

		page(a, 502, "{\"strategyGuideUrl\":\"http://www.example.com/guide\"}");
		assertStarted(ProductWebActivity.class, "KEY_TITLE", "产品攻略");
	}

	@Test
	public void confirmShowsProductAndCountsDownToProductPage() throws Exception {
		ProductDetail detail = ApiClient.createGson().fromJson(get("api/prod/detail/1000000002"), ProductDetail.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductApplyConfirmActivity.class)
				.putExtra("KEY_PRODUCT_URL", "http://www.example.com/apply/1000000002")
				.putExtra("KEY_APPLY_CONFIRM", detail);
		ProductApplyConfirmActivity a = Robolectric.buildActivity(ProductApplyConfirmActivity.class, intent).setup().get();
		assertEquals("小额速贷", ((TextView) a.findViewById(R.id.vproduct_name)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.vtext)).getText().toString().startsWith("5"));
		long start = System.currentTimeMillis();
		assertStarted(ProductWebActivity.class, "KEY_TITLE", "小额速贷");
		assertTrue(System.currentTimeMillis() - start > 4000);
	}

	@Test
	public void productPageShowsUrlUnderTitleAndBackStepsThroughHistory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductWebActivity.class)
				.putExtra("KEY_PRODUCT_URL", "http://www.example.com/p").putExtra("KEY_TITLE", "合作方");
		ProductWebActivity a = Robolectric.buildActivity(ProductWebActivity.class, intent).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("合作方", ((TextView) a.findViewById(R.id.vheadertext)).getText().toString());
		assertEquals("http://www.example.com/p", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).setCanGoBack(true);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
	}

	@Test
	public void calculatorSendsFormulasWithRateAndChecksRange() throws Exception {
		ProductWebActivity host = Robolectric.buildActivity(ProductWebActivity.class).setup().get();
		ProductDetail detail = ApiClient.createGson().fromJson(get("api/prod/detail/1000000002"), ProductDetail.class);
		LoanCalcAdapter adapter = new LoanCalcAdapter(host, detail.getBasicInfo());
		LoanCalcAdapter.CalcViewHolder h = adapter.onCreateViewHolder(new FrameLayout(host), 0);
		WebView web = (WebView) h.itemView.findViewById(R.id.vcalc_webview);
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		adapter.onBindViewHolder(h, 0);
		List<String> loaded = new ArrayList<>();
		waitFor(() -> {
			loaded.clear();
			for (int i = 0; i < web.copyBackForwardList().getSize(); i++) {
				String url = web.copyBackForwardList().getItemAtIndex(i).getUrl();
				if (url != null && url.startsWith("javascript:")) {
					loaded.add(url);
				}
			}
			return loaded.size() == 3;
		});
		assertEquals("等本等息", h.interestTypeText.getText().toString());
		assertEquals(Arrays.asList("javascript:caculateFee(1,1000+1000*1.5/100*1)", "javascript:caculateFee(2,1000*1.5/100*1)",
				"javascript:caculateFee(3,1000/1+1000*1.5/100)"), loaded);

		h.amountInput.setText("6000");
		h.itemView.findViewById(R.id.btn_calc).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("金额超出范围", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("1000", h.amountInput.getText().toString());

		Object js = shadowOf(web).getJavascriptInterface("jsEvalClient");
		((JSEvalClient) js).jsWriteTotalCash("1015");
		((JSEvalClient) js).jsWriteTotalFee("15.5");
		((JSEvalClient) js).jsWritePercash("x");
		assertEquals(Arrays.asList("1015.00", "15.50", "0"), Arrays.asList(h.totalCashText.getText().toString(),
				h.totalFeeText.getText().toString(), h.perCashText.getText().toString()));
	}
}
