/*
 * Main screen with three bottom tabs, each backed by a fragment that is created on first selection
 * and afterwards hidden and shown by tag, so it keeps its state. Selecting a tab, by tap or from
 * code, goes through the RadioGroup listener to showHomeTab, showTabB or showTabC.
 * showSearchResult leaves a parcel in pendingSearchParcel for showTabB to hand to the tab B
 * fragment. The activity also keeps the push receiver registered for its lifetime, marks itself as
 * foreground while resumed, and exits on a double back press.
 */
package com.fenledor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jpushlib.JPMainActivity;
import com.fenledor.network.ApiClient;
import com.fenledor.network.UserSession;
import com.fenledor.fragments.home.TabAFragment;
import com.fenledor.fragments.home.TabBFragment;
import com.fenledor.fragments.home.TabCFragment;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.HeaderSearchParcel;

public class MainActivity extends BaseActivity {

	FrameLayout contentLayout;
	/**
	 * Set by showSearchResult and consumed, then reset to null, by the next showTabB; on an
	 * ordinary tap on tab B the fragment therefore receives null.
	 */
	private HeaderSearchParcel pendingSearchParcel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set and unregistered in onDestroy, so push messages are
		// handled for as long as this activity exists.
		registerMessageReceiver();
		setContentView(R.layout.activity_menu);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// super.setContentView has already tinted the bar and bound the header, so initViews sees
		// the inflated tab views.
		initViews();
	}

	private void initViews() {
		contentLayout = (FrameLayout) findViewById(R.id.vcontent);
		RadioButton home_tab1 = (RadioButton) findViewById(R.id.rb1);
		RadioButton home_tab2 = (RadioButton) findViewById(R.id.rb2);
		RadioButton home_tab3 = (RadioButton) findViewById(R.id.rb3);
		RadioGroup tabRadioGroup = (RadioGroup) findViewById(R.id.main_bottom);
		tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb1) {
					showHomeTab();
				} else if (checkedId == R.id.rb2) {
					showTabB();
				} else if (checkedId == R.id.rb3) {
					showTabC();
				}

			}
		});
		// setChecked fires the listener only when rb1's state changes; the explicit call below
		// shows the home tab in either case.
		home_tab1.setChecked(true);
		showHomeTab();
	}

	private void showHomeTab() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment home_fragment = getSupportFragmentManager()
					.findFragmentByTag("TAG_HOME_TABA");
			Fragment tabB_fragment = getSupportFragmentManager()
					.findFragmentByTag("TAG_HOME_TABB");
			Fragment tabC_fragment = getSupportFragmentManager()
					.findFragmentByTag("TAG_HOME_TABC");
			// Every other existing tab is hidden; the tags are the only link to the fragments, so
			// they must match the ones used when adding.
			if (tabB_fragment != null) {
				fragmentTransaction.hide(tabB_fragment);
			}
			if (tabC_fragment != null) {
				fragmentTransaction.hide(tabC_fragment);
			}
			if (home_fragment != null) {
				// 根据对应的fragmentTransaction事务，显示控件
				fragmentTransaction.show(home_fragment);
			} else {
				// 创建Fragment并显示
				home_fragment = TabAFragment.newInstance(this);
				fragmentTransaction.add(R.id.vcontent, home_fragment,
						"TAG_HOME_TABA");
			}
			// commitAllowingStateLoss lets the switch happen even after the activity's state was
			// saved, at the cost that the change can be lost if the activity is restored.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void showTabB() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment home_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABA");
		Fragment tabB_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABB");
		Fragment tabC_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABC");
		if (home_fragment != null) {
			fragmentTransaction.hide(home_fragment);
		}
		if (tabC_fragment != null) {
			fragmentTransaction.hide(tabC_fragment);
		}
		if (tabB_fragment != null) {
			// The parcel is passed whether the fragment is reused or newly made, and cleared right
			// after so it is delivered once.
			fragmentTransaction.show(tabB_fragment);
			((TabBFragment) tabB_fragment).setSearchParcel(pendingSearchParcel);
			pendingSearchParcel = null;
		} else {
			tabB_fragment = TabBFragment.newInstance(this);
			((TabBFragment) tabB_fragment).setSearchParcel(pendingSearchParcel);
			pendingSearchParcel = null;
			fragmentTransaction.add(R.id.vcontent, tabB_fragment,
					"TAG_HOME_TABB");
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showTabC() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment home_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABA");
		Fragment tabB_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABB");
		Fragment tabC_fragment = getSupportFragmentManager()
				.findFragmentByTag("TAG_HOME_TABC");
		if (home_fragment != null) {
			fragmentTransaction.hide(home_fragment);
		}
		if (tabB_fragment != null) {
			fragmentTransaction.hide(tabB_fragment);
		}
		if (tabC_fragment != null) {
			fragmentTransaction.show(tabC_fragment);
		} else {
			// 创建Fragment并显示
			tabC_fragment = TabCFragment.newInstance(this);
			fragmentTransaction.add(R.id.vcontent, tabC_fragment,
					"TAG_HOME_TABC");
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	public void showSearchResult(HeaderSearchParcel aParcel) {
		pendingSearchParcel = aParcel;
		// Checking rb2 fires the listener, which calls showTabB and delivers the parcel stored
		// just above, so the parcel must be set before the check.
		RadioButton rb2 = (RadioButton) findViewById(R.id.rb2);
		if (rb2.isChecked()) {
			// checking it again fires no change, so the parcel is handed on here
			showTabB();
		} else {
			rb2.setChecked(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPMainActivity.isForeground = true;
		UserSession.getInstance().setForeground(true);
		// Not forced: a request goes out only when no integrity value, or "0", is cached.
		doRequestUserIntegrity(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPMainActivity.isForeground = false;
		UserSession.getInstance().setForeground(false);
	}

	@Override
	protected void onDestroy() {
		// Logs out before the superclass removes this activity from ActivityManager; the receiver
		// is unregistered last.
		ApiClient.logout(this);
		super.onDestroy();
		unregisterMessageReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to the double-press exit and are consumed; any other key returns false
		// without calling super.onKeyDown.
		return doubleClickBackdown(keyCode, event);
	}

}
