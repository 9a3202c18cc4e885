/*
 * Shows the static activity_other_sdk layout and holds no state or logic.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity

/**
 * 第三方SDK列表：关于页的第三项，静态文字页面。
 */
class OtherSdkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_sdk)
    }
}
