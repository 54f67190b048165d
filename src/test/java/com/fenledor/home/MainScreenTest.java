package com.fenledor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.app.product.model.ProductInfo;
import com.fenledor.AppTest;
import com.fenledor.activities.MainActivity;
import com.fenledor.activities.verfiy.LoginActivity;
import com.fenledor.fragments.home.TabAFragment;
import com.fenledor.fragments.home.TabBFragment;
import com.fenledor.fragments.home.TabCFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.network.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The native main screen (J3) and the integrity refresh on its resume (J22). */
public class MainScreenTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsSearchLinksAndDoubleBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentManager fm = main.getSupportFragmentManager();
		TabAFragment tabA = (TabAFragment) fm.findFragmentByTag("TAG_HOME_TABA");
		main.findViewById(R.id.rb3).performClick();
		idle();
		TabCFragment tabC = (TabCFragment) fm.findFragmentByTag("TAG_HOME_TABC");
		tabC.getView().findViewById(R.id.txt_person_info).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.rb1).performClick();
		idle();
		assertSame(tabA, fm.findFragmentByTag("TAG_HOME_TABA"));
		((EditText) tabA.getView().findViewById(R.id.vminamount)).setText("1000");
		((EditText) tabA.getView().findViewById(R.id.vmaxamount)).setText("3000");
		tabA.getView().findViewById(R.id.vsearch).performClick();
		idle();
		assertTrue(((RadioButton) main.findViewById(R.id.rb2)).isChecked());
		TabBFragment tabB = (TabBFragment) fm.findFragmentByTag("TAG_HOME_TABB");
		assertTrue(tabA.isHidden() && tabC.isHidden());
		ListView list = (ListView) tabB.getView().findViewById(R.id.vproductlist);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/prod/searchby")
				&& r.contains("1000") && r.contains("3000")));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ProductInfo product = (ProductInfo) list.getAdapter().getItem(i);
			assertTrue(Double.parseDouble(product.getMinLoanLimit()) <= 3000
					&& Double.parseDouble(product.getMaxLoanLimit()) >= 1000);
		}

		login();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(main.getString(R.string.txt_doublekeydown), ShadowToast.getTextOfLatestToast());
		assertEquals(0, expectExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(main.isFinishing());
		assertTrue(UserSession.getInstance().isGuest());
		waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /logout")));
	}

	private long integrityRequests() {
		return server.requests().stream().filter(r -> r.startsWith("GET /api/member/10001/integrity")).count();
	}

	@Test
	public void resumeStoresIntegrityOfLoggedInUser() {
		long before = integrityRequests();
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertEquals(before, integrityRequests());
		login();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> UserSession.getInstance().getUserIntegrity() != null);
		assertTrue(UserSession.getInstance().getUserIntegrity().matches("\\d+"));
		assertEquals(before + 1, integrityRequests());
	}
}
