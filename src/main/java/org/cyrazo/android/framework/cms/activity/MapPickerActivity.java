/*
 * Single-panel activity hosting a MapPickerFragment for choosing a location. initializeFragments
 * builds the layout and replaces the drawer toggle with a back arrow that finishes the activity.
 * onCreate shows the panel and keeps a reference to its fragment. The toolbar location buttons and
 * the location permission result are then forwarded to that fragment.
 */
package org.cyrazo.android.framework.cms.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.view.fragment.MapPickerFragment;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class MapPickerActivity extends BaseFragmentActivity {
    private MapPickerFragment mapFragment;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_picker);
        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();
        setToolbarTitle(LayoutSinglePanel.PANEL, getResources().getString(R.string.map_picker_select_location));
        // The drawer is turned off and its button becomes a back arrow; tapping it simply
        // finishes, with no confirmation.
        navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(LayoutSinglePanel.PANEL);
        // Fetched right after showFragment so the panel's fragment exists; onToolbarClicked and
        // onRequestPermissionsResult rely on this field being set here.
        mapFragment = (MapPickerFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
    }

    @Override
    public void onAsyncTask(String tag, Object result) {
        // nothing
    }

    @Override
    public void onToolbarClicked(Integer id, String url) {
        // id is unboxed for the comparison, so it must not be null; ids other than the two
        // location buttons do nothing.
        if (id == R.id.toolbar_location) {

            mapFragment.enableLocation();
        }
        else if (id == R.id.toolbar_location_off){

            mapFragment.disableLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_PERMISSION_LOCATION is forwarded to the map fragment; other codes are
        // dropped, and super is not called.
        if(requestCode == Constants.REQUEST_PERMISSION_LOCATION){
            mapFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
