/*
 * Shows the activity_relation layout as a plain screen, with no views wired and no state.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity

class RelationActivity : BaseActivity() {
    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation)
    }
}
