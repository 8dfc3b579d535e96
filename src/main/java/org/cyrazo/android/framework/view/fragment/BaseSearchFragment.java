/*
 * Turns the entity fragment into a search form whose first parameter names the target list
 * fragment; apply passes this fragment's tag and its entity, as a SearchEntity, to the hosting
 * BaseFragmentActivity.
 */
package org.cyrazo.android.framework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.model.SearchEntity;

public class BaseSearchFragment extends BaseEntityFragment {

    protected String targetListFragment = "";

    // Initial default values
    protected HashMap<String,Object> _defaultValues = new HashMap<>();

    public String getTargetListFragment() {
        return targetListFragment;
    }

    public void setTargetListFragment(String targetListFragment) {
        this.targetListFragment = targetListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layout = super.onCreateView(inflater,container,savedInstanceState);

        return layout;
    }

    public void apply(){
        ((BaseFragmentActivity) getActivity()).searchFragmentApply(this.getTag(), (SearchEntity) entity);
    }

    @Override
    public void setParameters( Object... params ){
        // Needs at least one argument, since none makes the array size -1 and throws. ("orders",
        // a, b) passes (a, b) to super and targets "orders".
        Object subParams[] = new Object[params.length - 1 ];
        for( int i = 1; i < params.length; i++ ){
            subParams[i-1] = params[i];
        }

        super.setParameters(subParams);

        // A non-String first argument fails the cast; the trace is printed and the previous target
        // stays.
        try{
            if(params[0] != null ){
                targetListFragment = (String) params[0];
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
