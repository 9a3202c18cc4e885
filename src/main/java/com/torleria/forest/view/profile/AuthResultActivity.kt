/*
 * Shows the authentication result layout, and tapping its only button calls finish, returning to
 * the screen that opened it.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity

class AuthResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_result)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.authPayBtn).setOnClickListener { finish() }
    }
}
