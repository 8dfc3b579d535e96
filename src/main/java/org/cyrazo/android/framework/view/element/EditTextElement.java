/*
 * Wraps an EditText in an inflated row with an optional label, a leading icon and a
 * show/hide-password toggle, and binds its text as a String or an Integer. initAttrs runs during
 * the base constructor and reads the styled attributes. init then inflates the layout, looks up
 * the child views and applies the input type. The static "text" adapters keep the last value
 * pushed from the model in text or integer and call setText only when that value changes, while
 * the watcher adapter reports edits.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class EditTextElement extends ElementView {
	public EditText editText;
	String text;
	String hint;
	int type;
	/**
	 * Resource id of the leading icon; -1 when the attribute is absent, which makes init choose a
	 * layout without an icon.
	 */
	Integer iconDrawableId;
	Integer iconShowPassId, iconHidePassId;
	ViewGroup showPasswordContainer;
	ImageView showPassword;
	/**
	 * Last Integer pushed by setInt, kept apart from text so each binding flavour compares against
	 * its own cache.
	 */
	Integer integer;

	/**
	 * Values of the type attribute; setInputType maps each one to EditText settings, and any other
	 * value leaves the inflated layout's settings as they are.
	 */
	public final static int TYPE_PLAIN = 1;
	public final static int TYPE_PASSWORD = 2;
	public final static int TYPE_EMAIL = 3;
	public final static int TYPE_URL = 4;
	public final static int TYPE_MULTILINE = 5;
	public final static int TYPE_INTEGER = 6;
	public final static int TYPE_DISABLED = 7;

	public EditTextElement(Context context) {
		this(context, null);
	}
	public EditTextElement(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextElement);

		labelText = a.getString(R.styleable.EditTextElement_label);
		hint = a.getString(R.styleable.EditTextElement_hint);
		type = a.getInteger(R.styleable.EditTextElement_type, TYPE_PLAIN);
		iconDrawableId = a.getResourceId(R.styleable.EditTextElement_icon, -1);
		iconShowPassId = a.getResourceId(R.styleable.EditTextElement_icon_pass_show, R.drawable.ic_visibility);
		iconHidePassId = a.getResourceId(R.styleable.EditTextElement_icon_pass_hide, R.drawable.ic_visibility_off);
		layoutId = a.getResourceId(R.styleable.EditTextElement_layout, -1);
		a.recycle();
	}

	public void init() {
		Random rand = new Random();
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try {
			// With an icon and no custom layout the icon row is used; a custom layout given
			// together with an icon must also contain an ImageView with id R.id.icon to receive
			// it.
			if (iconDrawableId > 0) {
				if (layoutId < 0) {
					layout = (ViewGroup) mInflater.inflate(R.layout.row_element_edit_text_icon, null);
				}
				else {
					layout = (ViewGroup) mInflater.inflate(layoutId, null);
				}
				((ImageView) layout.findViewById(R.id.icon)).setImageResource(iconDrawableId);
			}
			else if (layoutId < 0) {
				layout = (ViewGroup) mInflater.inflate(R.layout.row_element_edit_text, null);
			}
			else {
				layout = (ViewGroup) mInflater.inflate(layoutId, null);
			}
		}
		catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
			// Inflation or icon lookup failures are logged and rethrown unchecked, so construction
			// fails instead of going on with a null layout.
			throw new RuntimeException(e);
		}

		// The label and the views below are looked up in layout, so this must follow inflation;
		// the layout needs the password container, toggle and edit text ids.
		initLabel();
		showPasswordContainer = (ViewGroup) layout.findViewById(R.id.item_list__icon_right_single_line);
		showPassword = (ImageView) layout.findViewById(R.id.showPassword);
		editText = (EditText) layout.findViewById(R.id.edit_text_element_text);
		editText.setHint(hint);

		// Hidden for every type here; setInputType shows it again only for TYPE_PASSWORD, so this
		// has to run first.
		showPasswordContainer.setVisibility(View.GONE);
		setInputType(type);

		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * This constructor runs neither initAttrs nor init, so editText and layout stay null.
	 */
	public EditTextElement(Activity context) {
		super(context);
	}

	@SuppressWarnings("unused")
	@BindingAdapter("textAttrChanged")
	public static void setTextListener(final EditTextElement view, final InverseBindingListener listener) {
		if (listener != null) {
			// addTextChangedListener adds rather than replaces, so every call with a listener
			// registers one more watcher; each edit calls listener.onChange from afterTextChanged.
			view.editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					listener.onChange();
				}
			});
		}
	}

	@BindingAdapter("text")
	public static void setText(EditTextElement view, String text) {
		// Compares with the previous value passed to this adapter, not with the EditText contents:
		// after binding "a" and typing "ab", a model value of "ab" still calls setText.
		if (view.text == null) {
			view.text = text;
			view.editText.setText(text);
		}
		else if (!view.text.equals(text)) {
			view.text = text;
			view.editText.setText(text);
		}
	}

	@InverseBindingAdapter(attribute = "text")
	public static String getText(EditTextElement view) {
		return view.editText.getText().toString();
	}

	@BindingAdapter("text")
	public static void setInt(EditTextElement view, Integer integer) {
		// A null Integer is ignored and the current text stays; otherwise binding 5 twice writes
		// "5" only once.
		if (integer != null) {
			if (view.integer == null) {
				view.integer = integer;
				view.editText.setText(integer.toString());
			}
			else if (!view.integer.equals(integer)) {
				view.integer = integer;
				view.editText.setText(integer.toString());
			}
		}
	}

	/**
	 * Empty text gives null. Non-numeric text makes Integer.parseInt throw NumberFormatException.
	 */
	@InverseBindingAdapter(attribute = "text")
	public static Integer getInt(EditTextElement view) {
		String value = view.getText().toString();
		if (value.isEmpty()) {
			return null;
		}
		return Integer.parseInt(value);
	}

	private void setInputType(int type) {
		switch (type) {
			case TYPE_PLAIN:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case TYPE_PASSWORD:
				editText.setTypeface(Typeface.DEFAULT);
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

				showPasswordContainer.setVisibility(View.VISIBLE);
				showPassword.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// A PasswordTransformationMethod means the text is masked: removing it
						// reveals the text and shows the hide icon, otherwise masking is restored
						// with the show icon.
						if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
							editText.setTransformationMethod(null);
							showPassword.setImageResource(iconHidePassId);
						}
						else {
							editText.setTransformationMethod(new PasswordTransformationMethod());
							showPassword.setImageResource(iconShowPassId);
						}
					}
				});
				break;
			case TYPE_EMAIL:
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				break;
			case TYPE_URL:
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
				break;
			// No input type is set in this branch, so the multiline element keeps the input type
			// of the inflated EditText.
			case TYPE_MULTILINE:
				editText.setMinLines(3);
				editText.setSingleLine(false);
				editText.setGravity(Gravity.TOP);
				break;
			case TYPE_INTEGER:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case TYPE_DISABLED:
				editText.setInputType(InputType.TYPE_NULL);
				editText.setEnabled(false);
				break;
		}
	}

	@Override
	public void disable() {
		editText.setInputType(InputType.TYPE_NULL);
		editText.setEnabled(false);
	}

	@Override
	public void enable() {
		editText.setEnabled(true);
		// Reapplying type restores what disable removed; for TYPE_DISABLED it disables the field
		// again, so such an element stays disabled.
		setInputType(type);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setError(String text) {
		editText.setError(text);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
}
