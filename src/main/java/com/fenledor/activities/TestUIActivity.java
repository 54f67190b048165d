/*
 * Shows one of a few app layouts chosen by key, for checking them on screen; onCreate shows the
 * one under key d.
 */
package com.fenledor.activities;

import android.os.Bundle;

import com.fenledor.jiecaitongzi.R;

import java.util.HashMap;

public class TestUIActivity extends BaseActivity {
	static HashMap<String, Integer> layoutMap = new HashMap<String, Integer>();

	static {
		layoutMap.put("a", R.layout.doc_tabs);
		layoutMap.put("b", R.layout.activity_mobile_verify);
		layoutMap.put("c", R.layout.activity_loan_apply);
		layoutMap.put("d", R.layout.ripple_view_item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A key missing from the map returns null, which throws when unboxed to an int.
		setContentView(layoutMap.get("d"));
	}
}
