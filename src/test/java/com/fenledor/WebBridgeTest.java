/*
 * Robolectric tests for the web-based screens. They check that each page activity loads its asset
 * page and registers the bridge, and that the home tabs load their pages. They also check how
 * bridge commands start activities for guests and logged-in users, what the entry list shows and
 * opens, and what the command parser returns. Started activities are read from the application
 * shadow one at a time, so each assertion consumes exactly the intent it checks.
 */
package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenledor.activities.TestUIActivity;
import com.fenledor.activities.mjcredit.CreditLowerAmountListActivity;
import com.fenledor.activities.products.PersonalLoanActivity;
import com.fenledor.activities.products.ProductWebActivity;
import com.fenledor.activities.setting.CommonQuestionActivity;
import com.fenledor.activities.setting.LinkUsActivity;
import com.fenledor.activities.setting.PersonInfoActivity;
import com.fenledor.activities.setting.SysSettingActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.activities.web.home.HomeMainActivity;
import com.fenledor.activities.web.home.HomeTabBFragment;
import com.fenledor.activities.web.implcmd.JsonCmdParser;
import com.fenledor.activities.web.implcmd.JsonParam300;
import com.fenledor.activities.web.implcmd.JsonParam501;
import com.fenledor.activities.web.implcmd.JsonParam700;
import com.fenledor.activities.web.impljs.JsBridgeInterface;
import com.fenledor.activities.web.implpage.*;
import com.fenledor.jiecaitongzi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebBridgeTest extends AppTest {

	/**
	 * Asset folder that every page URL must start with.
	 */
	private static final String HTML = "file:///android_asset/www/native/html/";

	private static Activity start(Class<? extends Activity> cls, Intent intent) {
		// A null intent becomes a blank one, and setClass targets the activity under test.
		Intent i = (intent == null ? new Intent() : intent).setClass(RuntimeEnvironment.getApplication(), cls);
		// setup drives the activity through create, start and resume.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static View root(Class<? extends Activity> cls, Intent intent) {
		return start(cls, intent).getWindow().getDecorView();
	}

	private static ShadowWebView web(View root) {
		return shadowOf((WebView) root.findViewById(R.id.webview));
	}

	private static JsBridgeInterface bridge(View root) {
		// getJavascriptInterface gives null if the bridge is not registered under this name.
		return (JsBridgeInterface) web(root).getJavascriptInterface("RYNativeCallee");
	}

	private static Intent next() {
		// Robolectric removes each returned intent, so the next call sees the one after it, or
		// null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> cls) {
		Intent intent = next();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
		// Only the target class name is compared.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	private static void assertPage(View root, String page) {
		// The last URL must be the asset folder plus the page file.
		assertEquals(HTML + page, web(root).getLastLoadedUrl());
		assertNotNull(bridge(root));
	}

	private static Intent withTag(String tag) {
		// Tag pages read their JsonParam700 from the KEY_JSONPARAM extra.
		JsonParam700 p = new JsonParam700();
		p.tag = tag;
		return new Intent().putExtra("KEY_JSONPARAM", p);
	}

	// Each web page activity loads its asset page with its bridge under RYNativeCallee
	@Test
	public void webActivitiesLoadTheirPagesWithBridge() {
		JsonParam300 p300 = new JsonParam300();
		// The detail page is given a product id through the same extra.
		p300.productId = "1000000001";
		assertPage(root(ProductRecommandWebActivity.class, null), "productrecommand.page.html");
		assertPage(root(ProductListWebActivity.class, null), "productlist.page.html");
		assertPage(root(ProductSearchWebActivity.class, null), "product.search.page.html");
		assertPage(root(ProductTagWebActivity.class, withTag("hot")), "product.tag.page.html");
		assertPage(root(ProductLowerAmountWebActivity.class, withTag("lower102")), "product.loweramount.page.html");
		assertPage(root(ProductDetailWebActivity.class, new Intent().putExtra("KEY_JSONPARAM", p300)), "productdetail.page.html");
		assertPage(root(PersonCenterWebActivity.class, null), "person.center.page.html");
		assertPage(root(LoginWebActivity.class, null), "login.page.html");
		assertPage(root(RegisterWebActivity.class, null), "regist.page.html");
	}

	// The home tabs load their pages; tab C pushes the session's personal doc on resume
	@Test
	public void homeTabsLoadTheirPages() {
		// Tab C pushes the session's personal doc, which login sets to the seeded phone.
		login();
		HomeMainActivity home = (HomeMainActivity) start(HomeMainActivity.class, null);
		// Idling lets the pending fragment transactions run before the tabs are looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment tabA = home.getSupportFragmentManager().findFragmentByTag("TAG_HOME_TABA");
		assertPage(tabA.getView(), "productrecommand.page.html");

		// Clicking rb3 switches the home screen to tab C.
		home.findViewById(R.id.rb3).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment tabC = home.getSupportFragmentManager().findFragmentByTag("TAG_HOME_TABC");
		assertNotNull(bridge(tabC.getView()));
		String pushed = web(tabC.getView()).getLastLoadedUrl();
		// The pushed URL must name "personCenterPage" and call setPersonalDoc with the TextHolder
		// form {"text": phone}.
		assertTrue(pushed, pushed.contains("\"personCenterPage\"") && pushed.contains("ctrl['setPersonalDoc']({\"text\":\"" + SEED_PHONE + "\"})"));

		Fragment tabB = new HomeTabBFragment();
		// commitNow attaches tab B at once, so its view exists before assertPage runs.
		home.getSupportFragmentManager().beginTransaction().add(R.id.vcontent, tabB).commitNow();
		assertPage(tabB.getView(), "product.search.page.html");
	}

	// 300 opens the detail with its productId; 700 routes by tag; unreadable json opens nothing
	@Test
	public void recommandCommandsRoute() {
		JsBridgeInterface bridge = bridge(root(ProductRecommandWebActivity.class, null));
		// Command 300 opens the detail page with the given product id.
		bridge.callNative(300, "{\"productId\":\"1000000003\"}");
		Intent detail = next();
		assertEquals(ProductDetailWebActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1000000003", ((JsonParam300) detail.getSerializableExtra("KEY_JSONPARAM")).productId);

		// The tag picks the target: lower102 goes to the lower-amount list with a string extra,
		// lower100 to ProductWebActivity, and hot to the tag page.
		bridge.callNative(700, "{\"tag\":\"lower102\"}");
		Intent lower = next();
		assertEquals(CreditLowerAmountListActivity.class.getName(), lower.getComponent().getClassName());
		assertEquals("lower102", lower.getStringExtra("PRODUCT_LOWER_AMOUNT_LOAN"));

		bridge.callNative(700, "{\"tag\":\"lower100\"}");
		assertStarted(ProductWebActivity.class);

		bridge.callNative(700, "{\"tag\":\"hot\"}");
		Intent tag = next();
		assertEquals(ProductTagWebActivity.class.getName(), tag.getComponent().getClassName());
		assertEquals("hot", ((JsonParam700) tag.getSerializableExtra("KEY_JSONPARAM")).tag);

		bridge.callNative(300, "not json");
		// Unreadable JSON starts nothing; the earlier next() calls consumed every intent, so this
		// null means nothing new.
		assertNull(next());
	}

	// The tag pages get productTagPage.vm.initNative("tag") when loaded
	@Test
	public void tagPagesCallInitNativeWhenLoaded() {
		// Both tag activities must behave the same way.
		for (Class<? extends Activity> cls : new Class[] { ProductTagWebActivity.class, ProductLowerAmountWebActivity.class }) {
			View root = root(cls, withTag("lower103"));
			ShadowWebView shadow = web(root);
			// Robolectric's WebView does not run pages, so the test calls the client's
			// onPageFinished itself.
			shadow.getWebViewClient().onPageFinished((WebView) root.findViewById(R.id.webview), shadow.getLastLoadedUrl());
			// After the page finishes, the last loaded URL is the javascript: call carrying the
			// tag.
			String js = shadow.getLastLoadedUrl();
			assertTrue(js, js.startsWith("javascript:") && js.contains("\"productTagPage\"")
					&& js.contains("ctrl['initNative'](\"lower103\")"));
		}
	}

	// 600-604 open LoginActivity for a guest, their screens when logged in
	@Test
	public void personCenterCommands() {
		JsBridgeInterface bridge = bridge(root(PersonCenterWebActivity.class, null));
		// @Before cleared the session, so this is a guest, and 600 opens login.
		bridge.callNative(600, "{}");
		assertStarted(LoginActivity.class);

		login();
		Class<?>[] screens = { PersonInfoActivity.class, PersonalLoanActivity.class, CommonQuestionActivity.class,
				LinkUsActivity.class, SysSettingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Once logged in, commands 600 to 604 open the five screens in array order.
			bridge.callNative(600 + i, "{}");
			assertStarted(screens[i]);
		}
	}

	// The web login page's 200 opens the register page
	@Test
	public void loginPageOpensRegister() {
		// Command 200 from the login page opens the register page.
		bridge(root(LoginWebActivity.class, null)).callNative(200, "{}");
		assertStarted(RegisterWebActivity.class);
	}

	// The entry list shows the seven pages and opens each; TestUIActivity shows its layout
	@Test
	public void entryListOpensEachPage() {
		Activity entry = start(EntryListWebActivity.class, null);
		// The list is the first child of the content view.
		ListView list = (ListView) ((ViewGroup) entry.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] pages = { ProductListWebActivity.class, ProductDetailWebActivity.class, ProductSearchWebActivity.class,
				ProductRecommandWebActivity.class, PersonCenterWebActivity.class, LoginWebActivity.class, RegisterWebActivity.class };
		// One row per page, seven in all.
		assertEquals(pages.length, list.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			// For example, ProductListWebActivity is labelled "ProductList".
			assertEquals(pages[i].getSimpleName().replace("WebActivity", ""), row.getText().toString());
			// Clicking a row must start that row's page.
			row.performClick();
			assertStarted(pages[i]);
		}

		Activity ui = start(TestUIActivity.class, null);
		TextView row = (TextView) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("点击查看", row.getText().toString());
	}

	// the parser behind every command: its class per cmd, null for unknown cmds and unreadable json
	@Test
	public void parserRules() {
		// For 501, nested basicInfo is decoded, and the numeric amount 5000 is read as the string
		// "5000".
		JsonParam501 p = (JsonParam501) JsonCmdParser.parse(501,
				"{\"body\":{\"basicInfo\":{\"productId\":\"1\",\"prodName\":\"甲\"}},\"amount\":5000,\"period\":\"6\"}");
		assertEquals("甲", p.body.getBasicInfo().getProdName());
		assertEquals("5000", p.amount);
		assertEquals("6", p.period);
		// A JSON array for 502 is unreadable as its object, so parsing gives null.
		assertNull(JsonCmdParser.parse(502, "[1,2]"));
		// The parser returns null for 600.
		assertNull(JsonCmdParser.parse(600, "{}"));
	}
}
