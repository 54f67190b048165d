/*
 * Static helpers that open a picker dialog, write the user's choice into a TextView and then
 * notify an optional listener. showOptionDialog turns a key-to-label map into a single-choice list
 * with the search bar hidden, and showTextInputDialog collects free text. Both close the dialog as
 * soon as a value arrives.
 */
package com.fenledor.activities.products.marks;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenledor.activities.b.ListPickerDialog;
import com.fenledor.activities.b.TextInputDialog;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.models.DictionaryOptions;

import java.util.LinkedHashMap;
import java.util.List;

public class MarkPickerHelper {


    /**
     * 弹出字典选择对话框
     */
    public static void showOptionDialog(TextView textView, LinkedHashMap<String, String> options, Activity activity, OnMarkSelectedListener listener) {
        // A null options map or activity makes the call a no-op, so no dialog is shown and the
        // listener is never called.
        if (options != null && activity != null) {
            final ListPickerDialog dialog = new ListPickerDialog(activity);
            final List<DictionaryOptions.Option> items = DictionaryOptions.Option.toList(options);
            dialog.getSearchBar().setVisibility(View.GONE);
            // The click position indexes the same items list the adapter was built from, so the
            // label written and the option passed back match the tapped row.
            dialog.setAdapter(new ListPickerDialog.SingleSelectAdapter(items, activity), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (textView != null) {
                        textView.setText(items.get(position).label);
                    }
                    if (listener != null) {
                        listener.onMarkSelected(textView, items.get(position));
                    }
                }
            });
            dialog.show();
        }
    }

    public static void showTextInputDialog(TextView textView, Activity activity, OnCityClickListener listener) {

        final TextInputDialog dialog = new TextInputDialog(activity);
        // The wrapper writes the entered text into textView when one is given, dismisses the
        // dialog, then forwards the same text to the caller's listener.
        dialog.setListener(new OnCityClickListener() {
            @Override
            public void onCityClick(String text) {
                if (textView != null) {
                    textView.setText(text);
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onCityClick(text);
                }
            }
        });
        dialog.show();
    }

    public interface OnMarkSelectedListener {

        public void onMarkSelected(View view, DictionaryOptions.Option option);
    }
}
