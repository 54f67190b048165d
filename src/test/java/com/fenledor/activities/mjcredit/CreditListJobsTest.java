package com.fenledor.activities.mjcredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenledor.AppTest;
import com.fenledor.activities.products.ProductQuickLoanActivity;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.implpage.ProductDetailWebActivity;
import com.fenledor.jiecaitongzi.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J5 products by amount, J6 credit product lists. */
public class CreditListJobsTest extends AppTest {

	private <T extends CreditListActivity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		waitFor(() -> a.listAdapter.getItemCount() > 0);
		return a;
	}

	private static List<String> shown(CreditListActivity a) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.vlist);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 10000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.vproduct_name)).getText().toString());
		}
		return names;
	}

	/** The search the screen sent last, as the body of its param. */
	private static JsonObject lastSearch() {
		List<String> r = server.requests();
		String line = r.get(r.size() - 1);
		assertEquals("GET /api/prod/searchby", line.substring(0, line.indexOf('?')));
		return JsonParser.parseString(line.substring(line.indexOf("param=") + 6)).getAsJsonObject().getAsJsonObject("body");
	}

	private static Intent lower(String code) {
		return new Intent(RuntimeEnvironment.getApplication(), CreditLowerAmountListActivity.class)
				.putExtra("PRODUCT_LOWER_AMOUNT_LOAN", code);
	}

	private void checkLower(String code, String min, String max, String... names) {
		CreditLowerAmountListActivity a = open(CreditLowerAmountListActivity.class, lower(code).putExtra("KEY_TITLE", code));
		JsonObject body = lastSearch();
		assertEquals(Arrays.asList(min, max, "4"), Arrays.asList(body.get("minLoanAmount").getAsString(),
				body.get("maxLoanAmount").getAsString(), body.get("prodTypeId").getAsString()));
		assertEquals(Arrays.asList(names), shown(a));
		assertEquals(code, ((TextView) a.findViewById(R.id.vheadertext)).getText().toString());
	}

	@Test
	public void lowerAmountCodesSearchTheirRangeOfQuickCash() {
		checkLower("lower101", "500", "1000", "闪电借", "小额速贷", "应急钱包");
		checkLower("lower102", "1000", "5000", "闪电借", "小额速贷", "大额信用贷", "应急钱包");
		checkLower("lower103", "5000", "5000", "小额速贷", "大额信用贷");
	}

	@Test
	public void unknownCodeSearches500To1000AndNoExtraSendsNothing() {
		open(CreditLowerAmountListActivity.class, lower("lower999"));
		JsonObject body = lastSearch();
		assertEquals("500", body.get("minLoanAmount").getAsString());
		assertEquals("1000", body.get("maxLoanAmount").getAsString());

		int before = server.requests().size();
		CreditLowerAmountListActivity a = Robolectric.buildActivity(CreditLowerAmountListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreditLowerAmountListActivity.class)).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before, server.requests().size());
		assertEquals(0, a.listAdapter.getItemCount());
	}

	/** Names in the server's own reply to a path. */
	private static List<String> serverNames(String path, String key) throws Exception {
		try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
			JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonObject("body");
			List<String> names = new ArrayList<>();
			for (JsonElement p : body.getAsJsonArray(key)) {
				names.add(p.getAsJsonObject().get("prodName").getAsString());
			}
			return names;
		}
	}

	@Test
	public void creditListsShowTheirProductsAndTapOpensDetail() throws Exception {
		assertEquals(serverNames("api/prod/search", "searchedProds"), shown(open(ZhimaXinyongLoanActivity.class, null)));
		assertEquals(serverNames("api/prod/cashselected", "selectedProds"), shown(open(ProductQuickLoanActivity.class, null)));
		CreditTransferActivity a = open(CreditTransferActivity.class, null);
		assertEquals(serverNames("api/prod/noncashselected", "selectedProds"), shown(a));

		RecyclerView list = (RecyclerView) a.findViewById(R.id.vlist);
		list.getChildAt(1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1000000006", ((JsonParam300) next.getSerializableExtra("KEY_JSONPARAM")).productId);
	}
}
