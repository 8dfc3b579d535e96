/*
 * Binds the layout inflated by the base class with Android data binding and fills that binding
 * from an entity plus extra variables. onCreateView must run before initialize, because initialize
 * writes into the binding created there. An image picked in another activity comes back through
 * onActivityResult, and its URI goes to the image element whose tag is stored in currentImageTag.
 */
package org.cyrazo.android.framework.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.view.element.ImageElement;
import org.cyrazo.android.framework.view.element.dialog.MultiselectElementDialogFragment;

public class BaseEntityFragment extends BaseFragment implements MultiselectElementDialogFragment.OnDismissMultiSelectListener{
	
	public Entity entity = null;
	Integer dbType;
	HashMap<Integer, Object> params;
	ViewDataBinding mBinding;
	@Retain
	public String currentImageTag;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = super.onCreateView(inflater, container, savedInstanceState);			
		mBinding = DataBindingUtil.bind(layout);
		return layout;
	}
	
	/**
	 * The entity is bound under the variable id dbType, then each params entry under its key, so a
	 * key equal to dbType overwrites the entity. executePendingBindings pushes the values to the
	 * views now rather than on the next frame. params must be non-null and onCreateView must
	 * already have run.
	 */
	public void initialize(Entity dbEntity, int dbType, HashMap<Integer, Object> params) {
		this.entity = dbEntity;
		this.dbType = dbType;
		this.params = params;
		mBinding.setVariable(dbType, this.entity);
		for (Map.Entry<Integer, Object> param : params.entrySet()) {
			mBinding.setVariable(param.getKey(), param.getValue());
		}			
		mBinding.executePendingBindings();
	}

	@Override
	public void onAsyncTaskFinished(Object result, String ref, String outcome) {
		super.onAsyncTaskFinished(result, ref, outcome);
	}

	public View getLayout() {
		return layout;
	}
	
	public void setLayout(View layout) {
		this.layout = layout;
	}
	
	@Override
	public void setParameters(Object... params){}
	
	@Override
	public void onDismissMultiSelect(int requestId, boolean[] checked) {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // request code 0: image picked for the element tagged currentImageTag
	    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
          // The view found by currentImageTag is cast to ImageElement, so the tag must name such
          // an element or the cast throws.
          Uri selectedImage = data.getData();
          ((ImageElement)layout.findViewWithTag(currentImageTag)).setPath(selectedImage);
	     }
	}

}
