/*
 * Only inflates the address-selection layout and adds no behavior of its own beyond BaseActivity.
 */
package com.torleria.forest.view.issue;

import android.os.Bundle;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;

public class SelectAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
    }
}
