/*
 * A fragment that falls back to the fragment_alpha layout when neither a subclass nor the XML
 * attributes read by the base class set a layout id. It then inflates that layout through the base
 * class and keeps the resulting view.
 */
package org.cyrazo.android.framework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.cyrazo.android.framework.R;

public class AlphaFragment extends BaseFragment {

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		// layoutId is still -1 when the base onInflate found no positive layout attribute, so a
		// negative value means no layout was given and an id set in XML is kept.
		if(layoutId < 0){
			layoutId = R.layout.fragment_alpha;
		}
	}
	
	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		if(layoutId < 0){
			layoutId = R.layout.fragment_alpha;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			layout = super.onCreateView(inflater, container, savedInstanceState);
			return layout;
	}
	
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
}
