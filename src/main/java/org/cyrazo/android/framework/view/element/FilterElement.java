/*
 * Spinner-based filter with an ascending/descending toggle, bound through the selected, options
 * and order attributes. The combined adapters cache the wanted value in selected, copy the options
 * into a new spinner adapter, select the cached value or the first option, then update the order
 * icon. Spinner picks reach the model through the item listener. Clicks on the order button make
 * data binding call getOrder, which flips selectedOrder and returns the new direction.
 */
package org.cyrazo.android.framework.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.adapter.OptionSpinnerAdapter;

public class FilterElement extends ElementView{

	ImageView orderButton;

	public interface OnFilterElementItemSelectedListener {
		public void onFilterElementItemSelected(View view, int position);
	}


	/**
	 * Optional extra callback given the picked position; both spinner listeners below call it.
	 */
	public FilterElement.OnFilterElementItemSelectedListener onElementItemSelectedListener;

	Spinner spinner;



	/**
	 * Internal copy of the bound options; its positions match spinner positions, which the inverse
	 * adapters rely on.
	 */
	ArrayList<SelectOption> options = null;
	Object selected = null;
	/**
	 * Either "asc" or whatever string setOrder last received; getOrder toggles it.
	 */
	String selectedOrder = "asc";

	public FilterElement(Context context) {
		this(context, null);
	}
	@Override
	public void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FilterElement);

		labelText = a.getString(R.styleable.FilterElement_label);

		a.recycle();
	}
	public FilterElement(Context context, AttributeSet attrs) {
		// initAttrs has already run inside super, before the field initializers for options,
		// selected and selectedOrder, so it sets only the inherited labelText.
		super(context, attrs);
		create();
	}

	public void create() {
		Random rand = new Random();
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = (ViewGroup) mInflater.inflate(R.layout.row_element_filter, null);

		initLabel();
		spinner = (Spinner) layout.findViewById(R.id.spinner);
		orderButton = (ImageView) layout.findViewById(R.id.orderButton);

		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	public void setAdapter(SpinnerAdapter adapter) {
		spinner.setAdapter(adapter);
	}

	public void setOrder(Boolean asc) {
		// true shows the ascending arrow, false the descending one; selectedOrder is not changed
		// here.
		if (asc) {
			orderButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_sort_asc_arrow));
		}
		else {
			orderButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_sort_desc_arrow));
		}
	}

	@Override
	public void disable() {
		spinner.setEnabled(false);
	}

	@Override
	public void enable() {
		spinner.setEnabled(true);
	}

	@SuppressWarnings("unused")
	@BindingAdapter("selectedAttrChanged")
	public static void setSelectedIntegerListener(final FilterElement select, final InverseBindingListener listener) {
		if (listener != null) {
			// The spinner keeps one OnItemSelectedListener, so whichever of this adapter and the
			// static setOptions runs last decides whether picks reach the binding listener.
			select.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					listener.onChange();
					if (select.onElementItemSelectedListener != null) {
						select.onElementItemSelectedListener.onFilterElementItemSelected(select, i);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
		}
	}

	@BindingAdapter("selected")
	public static void setSelectedString(SelectElement view, String selected) {
		view.setSelected(selected);
	}

	@BindingAdapter("selected")
	public static void setSelectedInt(SelectElement view, Integer selected) {
		view.setSelected(selected);
	}

	@SuppressWarnings("unused")
	public void setSelected(Object selected) {
		// Linear search by equals, so an Integer 2 does not match an option value "2"; with values
		// [1, 2, 3] and selected 2 the spinner moves to position 1. With no match, a null value or
		// no options, both the spinner and the cached selected stay unchanged.
		if (selected != null && options != null) {
			for (int i = 0; i < options.size(); i++) {
				if (options.get(i).getValue().equals(selected)) {
					this.selected = selected;
					spinner.setSelection(i);
					return;
				}
			}
		}
	}

	@InverseBindingAdapter(attribute = "selected")
	public static Integer getSelectedInt(FilterElement select) {
		// Reads the current spinner position back into selected; the option values must be
		// Integers for the cast below.
		select.selected = select.options.get(select.spinner.getSelectedItemPosition()).getValue();
		return (Integer) select.selected;
	}

	@InverseBindingAdapter(attribute = "selected")
	public static String getSelectedString(FilterElement select) {
		select.selected = select.options.get(select.spinner.getSelectedItemPosition()).getValue();
		return (String) select.selected;
	}

	@SuppressWarnings("unused")
	public void setSelected(FilterElement selected) {
		if (selected != null && options != null) {
			for (int i = 0; i < options.size(); i++) {
				if (options.get(i).getValue().equals(selected)) {
					this.selected = selected;
					spinner.setSelection(i);
					return;
				}
			}
		}
	}


	@SuppressWarnings("unused")
	public static void initOptions(FilterElement select, ArrayList<SelectOption> options) {
		if (options != null) {
			select.setOptions(options);
			// A value cached by the combined adapters wins; otherwise the first option is
			// selected, which needs a non-empty list.
			if (select.selected != null) {
				select.setSelected(select.selected);
			}
			else {
				select.setSelected(options.get(0).getValue());
			}
		}
	}
	@SuppressWarnings("unused")
	public void setOptions(ArrayList<SelectOption> options) {
		// Copies the list, so later changes to the caller's list do not reach the spinner;
		// getOptions returns this copy.
		this.options = new ArrayList<>();
		this.options.addAll(options);
		OptionSpinnerAdapter adapter = new OptionSpinnerAdapter(getContext(), this.options);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
	}

	@SuppressWarnings("unused")
	@BindingAdapter("options")
	public static void setOptions(final FilterElement view, ArrayList<SelectOption> options) {
		if (options != null) {
			view.setOptions(options);
		}
		// Installed even when options is null; this listener only forwards to
		// onElementItemSelectedListener and does not notify binding.
		view.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View itemView, int i, long l) {
				if (view.onElementItemSelectedListener != null) {
					view.onElementItemSelectedListener.onFilterElementItemSelected(view, i);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}


	@InverseBindingAdapter(attribute = "options")
	public static ArrayList<SelectOption> getOptions(FilterElement select) {
		return select.options;
	}

	@SuppressWarnings("unused")
	@BindingAdapter("order")
	public static void setOrder(FilterElement view, String selected) {
		// A null order keeps the previous direction. Any value other than "asc" shows the
		// descending arrow but is stored as given, e.g. "DESC", which getOrder then flips to
		// "asc".
		if (selected != null) {
			view.selectedOrder = selected;
			if (selected.equals("asc")) {
				view.setOrder(true);
			}
			else {
				view.setOrder(false);
			}
		}
	}


	@InverseBindingAdapter(attribute = "order")
	public static String getOrder(FilterElement view) {
		// Each call flips the direction: from "asc", a click fires listener.onChange, data binding
		// calls this method, and "desc" is stored, drawn and returned to the model.
		if (view.selectedOrder.equals("asc")) {
			view.selectedOrder = "desc";
			view.setOrder(false);
		}
		else {
			view.selectedOrder = "asc";
			view.setOrder(true);
		}
		return view.selectedOrder;
	}

	@SuppressWarnings("unused")
	@BindingAdapter("orderAttrChanged")
	public static void setOrderListener(final FilterElement view, final InverseBindingListener listener) {
		if (listener != null) {
			view.orderButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onChange();
				}
			});
		}
	}

	@SuppressWarnings("unused")
	@BindingAdapter(value = {"selected", "options", "order"}, requireAll = true)
	public static void setIntOptions(FilterElement select, Integer selected, ArrayList<SelectOption> options, String order) {
		// Cached before initOptions so that it is chosen over the first option once the options
		// are installed.
		select.selected = selected;
		initOptions(select, options);
		setOrder(select, order);
	}

	@SuppressWarnings("unused")
	@BindingAdapter(value = {"selected", "options", "order"}, requireAll = true)
	public static void setStringOptions(FilterElement select, String selected, ArrayList<SelectOption> options, String order) {
		select.selected = selected;
		initOptions(select, options);
		setOrder(select, order);
	}

	@SuppressWarnings("unused")
	@BindingAdapter("optionsAttrChanged")
	public static void setOptionsListener(final FilterElement view, final InverseBindingListener listener) {}
}
