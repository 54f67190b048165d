/*
 * Supplies shared state and dialog helpers for form sections. Each subclass holds the application
 * form, the hosting activity and its root view. It uses the helpers to fill a TextView from a text
 * input dialog, a single-choice list or a multi-choice list. Every helper writes the chosen text
 * into the view before invoking the optional listener, so listeners see the view already updated.
 * Multi-select joins option names with "/" and reads that same format back from the view to
 * preselect items.
 */
package com.fenledor.fragments.form;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.core.net.model.form.ApplicationForm;
import com.fenledor.activities.b.ListPickerDialog;
import com.fenledor.activities.b.TextInputDialog;
import com.fenledor.activities.a.OnCityClickListener;
import com.fenledor.models.dict.Option;

import java.util.Arrays;
import java.util.List;

public class BaseFormHelper implements View.OnClickListener {

    protected ApplicationForm userForm;
    protected Activity activity;
    protected View rootView;

    public BaseFormHelper(ApplicationForm form, Activity activity, View rootView) {
        this.userForm = form;
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * Posts the runnable to the activity's UI thread. When no activity was given, the runnable is
     * dropped rather than run.
     */
    protected void runOnUiThreadSafe(Runnable run) {
        if (this.activity != null)
            this.activity.runOnUiThread(run);
    }

    
    /**
     * Default no-op; subclasses override it when they register themselves as click listeners.
     */
    @Override
    public void onClick(View v) {
        
    }
    
    /**
     * 使用输入popup进行选择
     * 
     * @param textView
     * @param callback 填写完毕之后的回调函数
     */
    protected void showTextInputDialog(final TextView textView, final OnCityClickListener callback) {
        // Choosing a value fills textView, closes the dialog and only then calls callback, which
        // may be null.
        final TextInputDialog dialog = new TextInputDialog(activity);
        dialog.setListener(new OnCityClickListener() {
            
            @Override
            public void onCityClick(String name) {
                textView.setText(name);
                dialog.dismiss();
                if (callback != null) {
                    callback.onCityClick(name);
                }
            }
        });
        dialog.show();
    }

    /**
     * 添加一个监听器，回调函数里为View对应的选择的选项 接口为单选
     * 
     * @param anchor
     */
    protected void showSingleSelectDialog(final List<Option> options, final View anchor, final OnSingleSelectListener listener) {
        // anchor must be a TextView because it is cast when an item is chosen. A null options list
        // shows no dialog.
        if (options != null) {
            final ListPickerDialog popWindow = new ListPickerDialog(activity);
            popWindow.setAdapter(new ListPickerDialog.SingleSelectAdapter(options, activity),
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                            // An option whose name is empty leaves the view and the listener
                            // untouched, but the dialog still closes below.
                            if (!"".equals(options.get(position).name)) {
                                TextView textView = (TextView) anchor;
                                textView.setText(options.get(position).name);
                                if (listener != null)
                                    listener.onSingleSelected(anchor, options.get(position));
                            }
                            popWindow.dismiss();
                        }
                    });
            popWindow.getTitleView().setVisibility(View.GONE);
            popWindow.getConfirmView().setVisibility(View.GONE);
            popWindow.show();
        }
    }

    /**
     * 添加一个监听器，回调函数里为View对应的选择的选项 接口为多选
     * 
     * @param anchor
     */
    protected void showMultiSelectDialog(final List<Option> options, final View anchor, final OnMultiSelectListener listener) {
        if (options != null) {
            TextView textView = (TextView) anchor;
            // The view's current text, split on "/", supplies the preselected names, so "A/B"
            // preselects A and B. Empty text yields a single empty name.
            String[] textStr = textView.getText().toString().split("/");
            List<String> selected = null;
            if(textStr != null){
                selected = Arrays.asList(textStr);
            } 
            
            final ListPickerDialog popWindow = new ListPickerDialog(activity);
            final ListPickerDialog.MultiSelectAdapter adapter = new ListPickerDialog.MultiSelectAdapter(options, activity);
            adapter.setSelected(selected);
            // No item click listener is set; choices are collected only when the confirm view is
            // pressed.
            popWindow.setAdapter(adapter,null);
            popWindow.getTitleView().setVisibility(View.GONE);
            popWindow.getConfirmView().setVisibility(View.VISIBLE);
            popWindow.getConfirmView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Option> selectedType = adapter.getSelected();
                    StringBuilder builder = new StringBuilder();
                    for(Option type : selectedType){
                        builder.append(type.name).append("/");
                    }
                    String strSelected = builder.toString();
                    // Each name was followed by "/", so the last slash is removed: A and B give
                    // "A/B/" and then "A/B". An empty selection leaves an empty string in the
                    // view.
                    if (strSelected.endsWith("/")) {
                         builder.deleteCharAt(strSelected.lastIndexOf("/"));
                         strSelected = builder.toString();
                    }
                    TextView textView = (TextView) anchor;
                    textView.setText(strSelected);
                    
                    if(listener != null){
                        listener.onMultiSelected(anchor, selectedType);
                    }
                    
                    popWindow.dismiss();
                }
            });
            popWindow.getTitleView().setVisibility(View.GONE);
            popWindow.getConfirmView().setVisibility(View.VISIBLE);
            popWindow.show();
        }
    }

    /**
     * 单选接口
     */
    public static interface OnSingleSelectListener {
        public void onSingleSelected(View v, Option selected);
    }

    /**
     * 多选接口
     */
    public static interface OnMultiSelectListener {
        public void onMultiSelected(View v, List<Option> selected);
    }
}
