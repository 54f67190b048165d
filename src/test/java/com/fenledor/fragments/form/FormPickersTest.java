/*
 * Drives the supplementary-application form and the form dialog helpers under Robolectric, reading
 * and clicking inside whichever dialog is showing. The three static helpers all look up views in
 * ShadowDialog.getLatestDialog(), so they must be called after the click that opens a dialog and
 * act only on that dialog. The mark-form test walks every picker, the city input and the submit,
 * then inspects the request body the test server recorded.
 */
package com.fenledor.fragments.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.AppTest;
import com.fenledor.activities.a.WheelTextAdapter;
import com.fenledor.activities.products.marks.haodaiyun.MarkHaodaiyunActivity;
import com.fenledor.activities.products.marks.haodaiyun.MarkOptions;
import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.dict.Option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Supplementary form, pickers and dialogs. */
public class FormPickersTest extends AppTest {

	/**
	 * List of the latest dialog; it is looked up afresh on each call because every picker click
	 * opens a new dialog.
	 */
	static ListView list() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vlist);
	}

	static void type(String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vinput)).setText(text);
	}

	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.vconfirm).performClick();
	}

	@Test
	public void markFormPicksTypesAndSubmitsForItsProduct() {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHaodaiyunActivity.class);
		intent.putExtra("KEY_PRODUCT_ID", "1000000008");
		Activity a = Robolectric.buildActivity(MarkHaodaiyunActivity.class, intent).setup().get();
		assertEquals("申请材料补全", ((TextView) a.findViewById(R.id.vheadertext)).getText().toString());

		// ids and maps are parallel: the picker at ids[i] must list exactly the values of
		// maps.get(i), in the map's insertion order.
		int[] ids = { R.id.txt_mark_purpose, R.id.txt_mark_employment, R.id.txt_mark_income_source,
				R.id.txt_mark_housing, R.id.txt_mark_vehicle };
		List<LinkedHashMap<String, String>> maps = Arrays.asList(MarkOptions.getLoanPurposeOptions(),
				MarkOptions.getEmploymentOptions(), MarkOptions.getIncomeSourceOptions(),
				MarkOptions.getHousingOwnershipOptions(), MarkOptions.getVehicleOwnershipOptions());
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			ListAdapter adapter = list().getAdapter();
			List<String> shown = new ArrayList<>();
			for (int p = 0; p < adapter.getCount(); p++) {
				shown.add(((TextView) adapter.getView(p, null, list())).getText().toString());
			}
			List<String> labels = new ArrayList<>(maps.get(i).values());
			assertEquals(labels, shown);
			// Picks the last row (index size - 1) and expects its label written back into the
			// tapped field.
			list().performItemClick(null, labels.size() - 1, 0);
			assertEquals(labels.get(labels.size() - 1), ((TextView) a.findViewById(ids[i])).getText().toString());
		}
		a.findViewById(R.id.txt_mark_city).performClick();
		type("上海");
		confirm();
		assertEquals("上海", ((TextView) a.findViewById(R.id.txt_mark_city)).getText().toString());

		a.findViewById(R.id.btn_mark_submit).performClick();
		// Submission is asynchronous; the toast appears only once the test server has answered.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		String sent = server.lastBody("POST /api/channel/trans/1000000008");
		// The body carries "12" for loanPurpose and "3" for vehicleOwnership, the values sent for
		// the last entries picked, and the city exactly as typed.
		assertTrue(sent, sent.contains("\"loanPurpose\":\"12\"") && sent.contains("\"vehicleOwnership\":\"3\"")
				&& sent.contains("\"city\":\"上海\""));
	}

	@Test
	public void markFormWithoutProductIdIsNotSetUp() {
		// Without KEY_PRODUCT_ID the pickers do nothing: tapping one opens no dialog at all.
		Activity a = Robolectric.buildActivity(MarkHaodaiyunActivity.class).setup().get();
		a.findViewById(R.id.txt_mark_purpose).performClick();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void formHelperDialogsWriteAndCallBack() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		BaseFormHelper helper = new BaseFormHelper(new ApplicationForm(), a, null);
		TextView field = new TextView(a);
		List<Option> options = Arrays.asList(new Option("1", "甲"), new Option("2", "乙"), new Option("3", "丙"));
		List<Object> got = new ArrayList<>();

		helper.showSingleSelectDialog(options, field, (v, o) -> got.add(o));
		Dialog single = ShadowDialog.getLatestDialog();
		list().performItemClick(null, 1, 1);
		assertEquals("乙", field.getText().toString());
		assertEquals(options.get(1), got.get(0));
		// A single pick writes the label, hands the chosen Option to the callback and dismisses
		// the dialog without any confirm.
		assertFalse(single.isShowing());

		field.setText("甲/丙");
		// The field's existing "甲/丙" text preselects those entries, so tapping only row 1 and
		// confirming writes all three joined by "/" in option order, and the callback receives the
		// whole list.
		helper.showMultiSelectDialog(options, field, (v, o) -> got.add(o));
		ListView multi = list();
		multi.getAdapter().getView(1, null, multi).performClick();
		confirm();
		assertEquals("甲/乙/丙", field.getText().toString());
		assertEquals(options, got.get(1));

		helper.showTextInputDialog(field, got::add);
		type("杭州");
		confirm();
		assertEquals("杭州", field.getText().toString());
		assertEquals("杭州", got.get(2));

		// With 苏州 typed, tapping the first city row delivers 苏州 and writes it to the field without
		// pressing confirm.
		helper.showTextInputDialog(field, got::add);
		type("苏州");
		RecyclerView cities = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.vcities);
		// A RecyclerView creates no child views until it is measured and laid out, so
		// getChildAt(0) would return null without these two calls.
		cities.measure(0, 0);
		cities.layout(0, 0, 480, 800);
		cities.getChildAt(0).performClick();
		assertEquals("苏州", got.get(3));
		assertEquals("苏州", field.getText().toString());
	}

	@Test
	public void wheelAdapterShowsItemsInItsColour() {
		WheelTextAdapter adapter = new WheelTextAdapter(RuntimeEnvironment.getApplication(), new String[] { "一月", "二月" });
		assertEquals(2, adapter.getItemsCount());
		assertEquals("二月", adapter.getItemText(1));
		TextView item = (TextView) adapter.getItem(0, null, new LinearLayout(RuntimeEnvironment.getApplication()));
		assertEquals("一月", item.getText().toString());
		// Each item view comes back as a TextView showing the item text in the adapter's own text
		// colour.
		assertEquals(adapter.getTextColor(), item.getCurrentTextColor());
	}
}
