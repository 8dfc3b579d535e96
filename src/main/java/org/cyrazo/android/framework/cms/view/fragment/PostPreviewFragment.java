package org.cyrazo.android.framework.cms.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.view.adapter.PostPreviewArrayAdapter;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

/**
 * Component preview View. A wrapper for the PostPreviewArrayAdapter class.
 */
public class PostPreviewFragment extends BaseFragment {

    private PostPreviewArrayAdapter adapter;
    private ListView preview;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // A negative layoutId means no layout was chosen, so the draft preview layout is used.
        if(layoutId<0) {
            layoutId = R.layout.fragment_draft_preview;
        }
    }

    /**
     * Inflate the layout and initialize the preview list.
     *
     * @param inflater          The LayoutInflater object to inflate the layout.
     * @param container         The container the fragment will go in to.
     * @param savedInstanceState The saved incoming state bundle if it exists.
     * @return The inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the inflated root to be a RelativeLayout; any other root throws
        // ClassCastException.
        layout = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);

        preview = (ListView) layout.findViewById(R.id.preview);
        return layout;
    }

    /**
     * Load the local component data for the preview.
     *
     * @param content The component data collection.
     */
    public void loadData(ArrayList<Content> content) {
        // Each call builds a new adapter, replacing the previous one. onCreateView must have run
        // so that preview is set.
        adapter = new PostPreviewArrayAdapter(getActivity(), getId(), content);
        preview.setAdapter(adapter);
    }
}
