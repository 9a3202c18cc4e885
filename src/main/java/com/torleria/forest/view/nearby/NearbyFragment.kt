/*
 * Lazy-loaded fragment that only supplies the fragment_nearby layout and does nothing after
 * creation.
 */
package com.torleria.forest.view.nearby

import android.os.Bundle
import android.view.View
import com.torleria.forest.R
import com.torleria.forest.base.BaseLazyFragment

class NearbyFragment : BaseLazyFragment() {

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nearby
    }

}
