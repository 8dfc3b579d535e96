/*
 * Shows the settings panel for a single content element. onCreateView finds the contentEntity
 * container, and loadSettings fills it with the settings view that the element's Content supplies,
 * then loads that view from the element's ContentView. The chosen Content is kept in an
 * @Retain-annotated field.
 */
package org.cyrazo.android.framework.cms.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

public class ContentSettingsFragment extends BaseFragment{
    LinearLayout contentEntity;

    @Retain
    Content content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        contentEntity = (LinearLayout) this.layout.findViewById(R.id.contentEntity);

        // A clickable container takes the taps made on the panel, so they do not fall through to
        // views behind it.
        contentEntity.setClickable(true);

        return layout;
    }

    public void loadSettings(ContentView view){
        content = view.content;
        // The previous element's settings views go first, so content without a settings view
        // leaves the panel empty.
        contentEntity.removeAllViews();
        if (!content.hasSettingsView()) return;
        SettingsView contentView = content.getContentSettingsView(getActivity());
        contentEntity.addView(contentView);
        contentView.loadContent(view);
    }

}
