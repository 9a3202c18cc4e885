/*
 * Screen that loads the activity_latlon_address layout and keeps references to its title view and
 * map container; nothing is put into the container here.
 */
package com.torleria.forest.view.nearby;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.widget.TitleView;

public class LatLonAddressActivity extends BaseActivity {

    private TitleView mLatLonTitleView;
    private FrameLayout mLatLonMapContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latlon_address);
        initView();
    }

    private void initView() {
        mLatLonTitleView = findViewById(R.id.latLon_titleView);
        mLatLonMapContainer = findViewById(R.id.latLon_map_container);
    }
}
