/*
 * Bottom-sliding picker dialog built on BottomSlideDialog. The super constructor calls
 * createContentView, which inflates the layout and stores the title, search and list views; this
 * constructor then makes the inherited cancel button dismiss the dialog. Callers configure the
 * dialog through the view getters and setAdapter. SingleSelectAdapter draws rows through textOf,
 * which handles both option types, while MultiSelectAdapter works on dict.Option only and tracks a
 * set of checked options.
 */
package com.fenledor.activities.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenledor.jiecaitongzi.R;
import com.fenledor.models.DictionaryOptions;
import com.fenledor.models.dict.Option;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom dialog with a title, a search bar (hidden until a caller shows it) and a list of options.
 * Row positions index the caller's list.
 */
public class ListPickerDialog extends BottomSlideDialog {

	// Assigned in createContentView, which runs inside the super constructor: no initializers here.
	private TextView titleView;
	private EditText searchBar;
	private ListView listView;

	public ListPickerDialog(Context context) {
		super(context, R.style.WheelViewDialog);
		// The cancel button is inherited and already exists at this point. The confirm button gets
		// no listener in this class, so callers wire it through getConfirmView.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected View createContentView(Context context) {
		// Inflated with no parent; placement is left to the super class, which receives the
		// returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_picker, null);
		titleView = (TextView) view.findViewById(R.id.vtitle);
		searchBar = (EditText) view.findViewById(R.id.vsearch);
		listView = (ListView) view.findViewById(R.id.vlist);
		return view;
	}

	/**
	 * This class applies no filtering itself, so callers wire the search bar through this getter.
	 */
	public EditText getSearchBar() {
		return searchBar;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public View getConfirmView() {
		return confirmButton;
	}

	/**
	 * Both the adapter and the click listener are replaced on each call, so the pair should come
	 * from the same caller.
	 */
	public void setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * DictionaryOptions.Option shows its label, dict.Option its name.
	 */
	private static String textOf(Object item) {
		// Any item that is not a DictionaryOptions.Option is cast to dict.Option, so a list
		// holding any other type throws ClassCastException when its row is drawn.
		if (item instanceof DictionaryOptions.Option) {
			return ((DictionaryOptions.Option) item).label;
		}
		return ((Option) item).name;
	}

	/**
	 * One row per option; the dialog's item click listener receives the row position.
	 */
	public static class SingleSelectAdapter extends BaseAdapter {

		/**
		 * The list is held, not copied, so changes to the caller's list show after
		 * notifyDataSetChanged.
		 */
		private List<?> options;
		protected Context context;

		public SingleSelectAdapter(List<?> options, Context context) {
			this.options = options;
			this.context = context;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The built-in single-line layout has a TextView as its root, which the cast below
				// relies on.
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			((TextView) convertView).setText(textOf(options.get(position)));
			return convertView;
		}
	}

	/**
	 * Rows with check marks; a tap toggles the row. getSelected keeps the list's order.
	 */
	public static class MultiSelectAdapter extends SingleSelectAdapter {

		/**
		 * This is the same list the super class holds, kept here with its concrete type so names
		 * and set membership can be read.
		 */
		private List<Option> options;
		/**
		 * Membership uses Option's equals and hashCode, so two equal options in the list check and
		 * uncheck together.
		 */
		private Set<Option> selected = new HashSet<Option>();

		public MultiSelectAdapter(List<Option> options, Context context) {
			super(options, context);
			this.options = options;
		}

		/**
		 * Selects the options whose names are in the list.
		 */
		public void setSelected(List<String> names) {
			// Clearing first makes this a replacement: null clears every check, and names that
			// match no option are ignored. For example, names ["A", "C"] on options A, B, C check
			// A and C.
			selected.clear();
			if (names != null) {
				for (Option option : options) {
					if (names.contains(option.name)) {
						selected.add(option);
					}
				}
			}
			notifyDataSetChanged();
		}

		public List<Option> getSelected() {
			// Walks the option list rather than the set, so the result follows list order, which a
			// HashSet alone does not keep.
			List<Option> list = new ArrayList<Option>();
			for (Option option : options) {
				if (selected.contains(option)) {
					list.add(option);
				}
			}
			return list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The built-in layout has a CheckedTextView as its root, which the cast below
				// relies on.
				convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
			}
			final Option option = options.get(position);
			CheckedTextView textView = (CheckedTextView) convertView;
			textView.setText(option.name);
			textView.setChecked(selected.contains(option));
			// The row handles its own click, so toggling happens here. Each bind sets a new
			// listener, which keeps the listener tied to the option the recycled view now shows.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns false when the option was not checked, so that case adds it
					// instead, toggling the option in one step.
					if (!selected.remove(option)) {
						selected.add(option);
					}
					// Redraws the rows so the check marks match the set.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
