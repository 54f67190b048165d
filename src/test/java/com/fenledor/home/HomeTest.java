/*
 * Exercises app start-up, both home screens (the web-backed HomeMainActivity and the native
 * MainActivity), push handling, the crash screen and the integrity fetch under Robolectric.
 * Time-driven steps advance the main looper's clock with idleFor, and screen changes are observed
 * by draining the shadow application's queue of started intents with nextStarted. Network effects
 * are checked by counting the test server's recorded request lines, written as "METHOD path",
 * before and after an action, because the shared server keeps requests from earlier steps.
 */
package com.fenledor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.product.model.ContentItem;
import com.app.product.model.ProductInfo;
import com.fenledor.AppTest;
import com.fenledor.activities.LauncherActivity;
import com.fenledor.activities.MainActivity;
import com.fenledor.activities.mjcredit.CreditLowerAmountListActivity;
import com.fenledor.activities.mjcredit.CreditTransferActivity;
import com.fenledor.activities.mjcredit.ZhimaXinyongLoanActivity;
import com.fenledor.activities.products.ProductQuickLoanActivity;
import com.fenledor.activities.setting.CrashReportDialog;
import com.fenledor.activities.setting.FirstLoadActivity;
import com.fenledor.activities.setting.PushMsgActivity;
import com.fenledor.activities.setting.SplashActivity;
import com.fenledor.activities.strategy.HomeStrategyFragment;
import com.fenledor.activities.strategy.LoanStrategyDetailActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.activities.web.home.HomeMainActivity;
import com.fenledor.activities.web.home.HomeTabAFragment;
import com.fenledor.activities.web.home.HomeTabCFragment;
import com.fenledor.db.DatabaseManager;
import com.fenledor.db.SettingsStore;
import com.fenledor.fragments.home.TabAFragment;
import com.fenledor.fragments.home.TabBFragment;
import com.fenledor.fragments.home.TabCFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.HeaderSearchParcel;
import com.fenledor.network.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Launch, home tabs and shortcuts, native main screen, pushes, integrity, crash report. */
public class HomeTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next queued started intent, so each call consumes one; null means nothing further
	 * was started.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> target, Intent intent) {
		assertEquals(target.getName(), intent.getComponent().getClassName());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts recorded requests whose line starts with prefix; tests take a count before acting and
	 * compare after, since the list keeps every earlier request.
	 */
	private static long requests(String prefix) {
		return server.requests().stream().filter(r -> r.startsWith(prefix)).count();
	}

	/**
	 * Advances the paused main looper's clock by ms and runs each task that falls due, which is
	 * how the guide and splash delays are crossed.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void firstAndLaterLaunchLeadToHome() {
		// First run: the launcher routes to the guide screen and records launch state 1, which
		// makes the second launch in this test take the splash path.
		ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
		Intent first = nextStarted();
		assertOpens(FirstLoadActivity.class, first);
		assertEquals(1, SettingsStore.getLaunchState(app));
		FirstLoadActivity guide = Robolectric.buildActivity(FirstLoadActivity.class, first).setup().get();
		// Nothing starts at 2900 ms and home starts once 3000 ms have passed, bracketing the
		// guide's delay.
		idleFor(2900);
		assertNull(nextStarted());
		idleFor(100);
		assertOpens(HomeMainActivity.class, nextStarted());
		// Both the guide and the launcher that opened it are finishing once home is started.
		assertTrue(guide.isFinishing() && launcher.get().isFinishing());

		Robolectric.buildActivity(LauncherActivity.class).setup();
		Intent later = nextStarted();
		assertOpens(SplashActivity.class, later);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, later).setup().get();
		// The splash waits between 1000 and 2000 ms: nothing has started at 1000, home has at
		// 2000.
		idleFor(1000);
		assertNull(nextStarted());
		idleFor(1000);
		assertOpens(HomeMainActivity.class, nextStarted());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeTabsSwitchKeepFragmentsAndOpenStrategy() {
		login();
		ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
		HomeMainActivity home = controller.get();
		FragmentManager fm = home.getSupportFragmentManager();
		Fragment tabA = fm.findFragmentByTag("TAG_HOME_TABA");
		assertTrue(tabA instanceof HomeTabAFragment);

		// Exactly one tab-A fragment exists; the count is repeated after recreate to show restored
		// fragments are not added twice.
		assertEquals(1, count(fm, HomeTabAFragment.class));
		HomeStrategyFragment strategy = openFirstStrategy(home);
		// Switching tabs hides the previous fragment instead of removing it, and opening the
		// strategy tab fetches content type 1.
		assertTrue(tabA.isHidden());
		assertTrue(requests("GET /api/content/type/1") > 0);

		home.findViewById(R.id.rb3).performClick();
		idle();
		HomeTabCFragment tabC = (HomeTabCFragment) fm.findFragmentByTag("TAG_HOME_TABC");
		WebView personPage = (WebView) tabC.getView().findViewById(R.id.webview);
		// Tab C's page receives the logged-in phone through a JavaScript call in the loaded URL;
		// after the session is cleared, a pause and resume reloads it with an empty object.
		assertTrue(shadowOf(personPage).getLastLoadedUrl().contains("['setPersonalDoc']({\"text\":\"" + SEED_PHONE + "\"})"));
		UserSession.getInstance().clear();
		controller.pause().resume();
		assertTrue(shadowOf(personPage).getLastLoadedUrl().contains("['setPersonalDoc']({})"));

		home.findViewById(R.id.rb1).performClick();
		idle();
		// Returning to tab A shows the very same instance and hides both other tabs.
		assertSame(tabA, fm.findFragmentByTag("TAG_HOME_TABA"));
		assertFalse(tabA.isHidden());
		assertTrue(strategy.isHidden() && tabC.isHidden());
		// On the web home the back key is consumed without finishing the activity.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());

		controller.recreate();
		assertEquals(1, count(controller.get().getSupportFragmentManager(), HomeTabAFragment.class));
		openFirstStrategy(controller.get());
	}

	private static int count(FragmentManager fm, Class<?> type) {
		return (int) fm.getFragments().stream().filter(type::isInstance).count();
	}

	/** Switches to 攻略, taps its first strategy and checks the detail it opens. */
	private HomeStrategyFragment openFirstStrategy(HomeMainActivity home) {
		home.findViewById(R.id.rb2).performClick();
		idle();
		HomeStrategyFragment strategy = (HomeStrategyFragment) home.getSupportFragmentManager().findFragmentByTag("TAG_HOME_TABB");
		ListView list = (ListView) strategy.getView().findViewById(R.id.vstrategylist);
		// The strategy list fills from the server, so the test waits for a first row before
		// reading it.
		waitFor(() -> list.getAdapter().getCount() > 0);
		ContentItem item = (ContentItem) list.getAdapter().getItem(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent detail = nextStarted();
		assertOpens(LoanStrategyDetailActivity.class, detail);
		// The detail screen receives the tapped item's URL and title as extras.
		assertEquals(item.getContentUrl(), detail.getStringExtra("KEY_PRODUCT_URL"));
		assertEquals(item.getContentTitle(), detail.getStringExtra("KEY_TITLE"));
		return strategy;
	}

	@Test
	public void eachGridCellOpensItsScreen() {
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		Fragment tabA = home.getSupportFragmentManager().findFragmentByTag("TAG_HOME_TABA");
		GridView grid1 = (GridView) tabA.getView().findViewById(R.id.vgrid1);
		GridView grid2 = (GridView) tabA.getView().findViewById(R.id.vgrid2);
		// The advertisement image must already have a drawable once tab A is built.
		assertTrue(((ImageView) tabA.getView().findViewById(R.id.vadvertisement)).getDrawable() != null);
		Class<?>[] screens = { ProductQuickLoanActivity.class, CreditTransferActivity.class, ZhimaXinyongLoanActivity.class };
		String[] titles = { "信用卡申请", "信用卡代偿", "芝麻信用贷" };
		// Each of the three cells in both grids is tapped in turn, and each tap's intent is
		// consumed before the next tap so the pairing stays correct.
		for (int i = 0; i < 3; i++) {
			grid1.performItemClick(grid1.getAdapter().getView(i, null, grid1), i, i);
			Intent intent = nextStarted();
			assertOpens(screens[i], intent);
			assertEquals(titles[i], intent.getStringExtra("KEY_TITLE"));
			grid2.performItemClick(grid2.getAdapter().getView(i, null, grid2), i, i);
			intent = nextStarted();
			assertOpens(CreditLowerAmountListActivity.class, intent);
			// Lower-amount cells pass a code built from the position: cell 0 sends lower101, cell
			// 2 sends lower103.
			assertEquals("lower10" + (i + 1), intent.getStringExtra("PRODUCT_LOWER_AMOUNT_LOAN"));
		}
	}

	/**
	 * Delivers a push message through the app's broadcast action and runs the main looper so the
	 * receiver has handled it before the method returns.
	 */
	private void push(String message) {
		app.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("message", message));
		idle();
	}

	@Test
	public void fourPushKinds() {
		Robolectric.buildActivity(HomeMainActivity.class).setup();
		// The publishDate field selects the kind. Kind 2 is only stored as an unread row
		// (NOTICE_READ "0") in TbSysNotice and starts no screen.
		push("{\"publishDate\":\"2\",\"summary\":\"公告\",\"decodedContent\":\"<p>系统维护</p>\"}");
		Cursor cursor = DatabaseManager.getDatabase(app).rawQuery(
				"select NOTICE_CONTENT, NOTICE_READ from TbSysNotice where NOTICE_CONTENT = ?", new String[] { "<p>系统维护</p>" });
		assertTrue(cursor.moveToFirst());
		assertEquals("0", cursor.getString(1));
		cursor.close();
		assertNull(nextStarted());

		// Kinds 1 and 3 both open PushMsgActivity with the summary as header and the content's
		// HTML tags stripped from the body text.
		for (String kind : new String[] { "1", "3" }) {
			push("{\"publishDate\":\"" + kind + "\",\"summary\":\"活动" + kind + "\",\"decodedContent\":\"<b>新品上线</b>\"}");
			Intent popup = nextStarted();
			assertOpens(PushMsgActivity.class, popup);
			PushMsgActivity shown = Robolectric.buildActivity(PushMsgActivity.class, popup).setup().get();
			assertEquals("活动" + kind, ((TextView) shown.findViewById(R.id.vheadertext)).getText().toString());
			assertEquals("新品上线", ((TextView) shown.findViewById(R.id.vpushmsg)).getText().toString().trim());
		}

		// Kind 0 posts system notification 100 with a fixed title and the content's markup reduced
		// to text.
		push("{\"publishDate\":\"0\",\"decodedContent\":\"<p>额度&nbsp;提升</p>\"}");
		Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
		assertEquals("示例应用公告", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("额度 提升", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Input that is not JSON, or a kind 1 message without summary and content, is dropped
		// without starting anything.
		push("not json");
		push("{\"publishDate\":\"1\"}");
		assertNull(nextStarted());
	}

	@Test
	public void uncaughtErrorShowsCrashReport() throws Exception {
		// An exception escaping a background thread reaches the app's uncaught-exception handler,
		// which starts the crash report carrying the message.
		Thread failing = new Thread(() -> {
			throw new IllegalStateException("坏了");
		});
		failing.start();
		failing.join();
		Intent report = nextStarted();
		assertOpens(CrashReportDialog.class, report);
		ActivityController<CrashReportDialog> controller = Robolectric.buildActivity(CrashReportDialog.class, report).setup();
		CrashReportDialog dialog = controller.get();
		assertTrue(((TextView) dialog.findViewById(R.id.vcrashdesc)).getText().toString().contains("坏了"));
		// A full back press, down then up, leaves the crash screen open; only the leave button,
		// expected to exit with status 1, closes it.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isFinishing());
		assertEquals(1, expectExit(() -> dialog.findViewById(R.id.vcrashleave).performClick()));
	}

	@Test
	public void tabsSearchLinksAndDoubleBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentManager fm = main.getSupportFragmentManager();
		TabAFragment tabA = (TabAFragment) fm.findFragmentByTag("TAG_HOME_TABA");
		assertEquals(1, count(fm, TabAFragment.class));
		// Tab C's personal-info entry sends a guest to login.
		main.findViewById(R.id.rb3).performClick();
		idle();
		TabCFragment tabC = (TabCFragment) fm.findFragmentByTag("TAG_HOME_TABC");
		tabC.getView().findViewById(R.id.txt_person_info).performClick();
		assertOpens(LoginActivity.class, nextStarted());

		main.findViewById(R.id.rb1).performClick();
		idle();
		assertSame(tabA, fm.findFragmentByTag("TAG_HOME_TABA"));
		((EditText) tabA.getView().findViewById(R.id.vminamount)).setText("1000");
		((EditText) tabA.getView().findViewById(R.id.vmaxamount)).setText("3000");
		// Searching from tab A switches the bottom bar to tab 2 and shows tab B with both other
		// tabs hidden.
		tabA.getView().findViewById(R.id.vsearch).performClick();
		idle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb2)).isChecked());
		TabBFragment tabB = (TabBFragment) fm.findFragmentByTag("TAG_HOME_TABB");
		assertTrue(tabA.isHidden() && tabC.isHidden());
		ListView list = (ListView) tabB.getView().findViewById(R.id.vproductlist);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/prod/searchby")
				&& r.contains("1000") && r.contains("3000")));
		// Every listed product's range must overlap 1000..3000: a product lending 500 to 2000
		// passes, one lending from 5000 fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ProductInfo product = (ProductInfo) list.getAdapter().getItem(i);
			assertTrue(Double.parseDouble(product.getMinLoanLimit()) <= 3000
					&& Double.parseDouble(product.getMaxLoanLimit()) >= 1000);
		}
		HeaderSearchParcel again = new HeaderSearchParcel();
		again.minLoanAmount = "2500";
		long searches = requests("GET /api/prod/searchby");
		// Calling showSearchResult while tab 2 is already checked must still issue exactly one new
		// search request.
		main.showSearchResult(again); // with tab 2 already checked
		waitFor(() -> requests("GET /api/prod/searchby") == searches + 1);

		login();
		long logouts = requests("POST /logout");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and shows the press-again toast; the second exits with
		// status 0, finishes the activity, drops the session to guest and sends one logout
		// request.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(main.getString(R.string.txt_doublekeydown), ShadowToast.getTextOfLatestToast());
		assertEquals(0, expectExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(main.isFinishing());
		assertTrue(UserSession.getInstance().isGuest());
		waitFor(() -> requests("POST /logout") == logouts + 1);
	}

	@Test
	public void resumeStoresIntegrityOfLoggedInUser() {
		String integrity = "GET /api/member/10001/integrity";
		long before = requests(integrity);
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		// A guest resume makes no integrity request.
		assertEquals(before, requests(integrity));
		login();
		Robolectric.buildActivity(MainActivity.class).setup();
		// After login, resume fetches integrity for user 10001 once and stores it in the session
		// as a digit string.
		waitFor(() -> UserSession.getInstance().getUserIntegrity() != null);
		assertTrue(UserSession.getInstance().getUserIntegrity().matches("\\d+"));
		assertEquals(before + 1, requests(integrity));
	}
}
