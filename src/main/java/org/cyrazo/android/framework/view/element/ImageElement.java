/*
 * Form element showing one picked image with its path text, plus a button that either starts a
 * picker or clears the image. Picking goes through the fragment found by fragmentTag, which starts
 * the content picker. setPath is where the path is stored, loaded with Picasso, the button icon
 * swapped and the binding listener notified, and both the setImage adapter and the clear button go
 * through it.
 */
package org.cyrazo.android.framework.view.element;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;

public class ImageElement extends ElementView {
	ImageView imageView;
	ImageView imageClear;
	TextView imageTextView;
	String image;

	public ImageElement(Context context) {
		// Neither initAttrs nor create runs here, so all child views and fragmentTag stay null.
		super(context);
	}

	@Override
	public void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageElement);

		labelText = a.getString(R.styleable.ImageElement_label);
		// Tag of the fragment that selectPicture uses to start the picker.
		fragmentTag = a.getString(R.styleable.ImageElement_fragmentTag);
		a.recycle();
	}

	public ImageElement(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	public void create() {
		Random rand = new Random();
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = (ViewGroup) mInflater.inflate(R.layout.row_element_imageview, null);

		initLabel();
		imageView = (ImageView) layout.findViewById(R.id.image);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				selectPicture();
			}
		});
		imageTextView = (TextView) layout.findViewById(R.id.name);
		imageClear = (ImageView) layout.findViewById(R.id.clear);
		imageClear.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add));
		imageClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A null or empty path means nothing is shown, so the button picks; otherwise it
				// clears through setPath, which also notifies binding.
				if (image == null || image.equals("")) {
					selectPicture();
				}
				else {
					setPath("");
				}
			}
		});

		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	public void selectPicture() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		// Requires the context to be a BaseFragmentActivity holding a BaseEntityFragment under
		// fragmentTag; this view's tag is stored there as currentImageTag before the picker starts
		// with request code 0.
		FragmentManager mgr = ((BaseFragmentActivity) getContext()).getSupportFragmentManager();
		((BaseEntityFragment) mgr.findFragmentByTag(fragmentTag)).currentImageTag = (String) getTag();
		( mgr.findFragmentByTag(fragmentTag)).startActivityForResult(intent, 0);
	}

	public void setPath(String image) {
		setPath(Uri.parse(image));
	}

	public void setPath(Uri image) {

		this.image = image.toString();
		imageTextView.setText(this.image);
		// The empty path from the clear button takes the else branch, which removes the image and
		// restores the add icon.
		if (!this.image.equals("")) {
			// Picasso resizes both dimensions to the value of Util.Views.pxToDp(200, ...), crops
			// the centre and fills imageView asynchronously.
			Picasso.with(getContext()).load(image).resize(Util.Views.pxToDp(200, getContext()), Util.Views.pxToDp(200, getContext())).centerCrop().into(imageView);
			imageClear.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.toolbar_close));
		}
		else {
			imageView.setImageDrawable(null);
			imageClear.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add));
		}
		// Set only by setImageListener; before that, path changes are not reported.
		if (listener != null) {
			listener.onChange();
		}
	}

	@BindingAdapter("imageAttrChanged")
	public static void setImageListener(final ImageElement view, final InverseBindingListener listener) {
		if (listener != null) {
			view.listener = listener;
		}
	}

	@BindingAdapter("image")
	public static void setImage(ImageElement view, String path) {
		// A null path is ignored and the current image stays.
		if (path != null) {
			view.image = path;
			view.setPath(view.image);
		}
	}

	@InverseBindingAdapter(attribute = "image")
	public static String getImage(ImageElement view) {
		return view.image;
	}


	@Override
	public void disable() {

	}

	@Override
	public void enable() {

	}
}
