/*
 * Shows the about screen with the app version label. Its links open the two agreement pages in a
 * web view activity, a third-party SDK list screen, or, from the title menu, a version screen; all
 * wiring happens once in initView.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.helper.AppHelper
import com.torleria.forest.view.login.WebUrlActivity
import com.torleria.forest.widget.TitleView

class AboutActivity : BaseActivity() {
    private lateinit var agreement1: TextView
    private lateinit var agreement2: TextView
    private lateinit var agreement3: TextView
    private lateinit var appVersion: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initView()
    }

    private fun initView() {
        val title = findViewById<TitleView>(R.id.about_titleView)
        agreement1 = findViewById(R.id.about_agreement1)
        agreement2 = findViewById(R.id.about_agreement2)
        agreement3 = findViewById(R.id.about_agreement3)
        appVersion = findViewById(R.id.about_appVersion)
        // The label is the result of AppHelper.getVerName with a V in front, so a version name of
        // 1.2.0 shows as V1.2.0.
        appVersion.text = "V" + AppHelper.getVerName(this)
        title.setOnMenuClickListener {
            startActivity(Intent(this, VersionActivity::class.java))
            // Finishing here means pressing back on the version screen skips this screen.
            finish()
        }
        agreement1.setOnClickListener { toAgreement(1) }
        agreement2.setOnClickListener { toAgreement(2) }
        agreement3.setOnClickListener {
            startActivity(Intent(this, OtherSdkActivity::class.java))
        }
    }

    /**
     * Only type 1 opens the user agreement; any other value, including the 2 passed above, opens
     * the privacy agreement. Each passes a title and a URL string resource as the title and url
     * extras.
     */
    private fun toAgreement(type: Int) {
        if (type == 1) {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "用户使用协议")
            intent.putExtra("url", resources.getString(R.string.app_serve_url))
            startActivity(intent)
        } else {
            val intent = Intent(this, WebUrlActivity::class.java)
            intent.putExtra("title", "隐私保护协议")
            intent.putExtra("url", resources.getString(R.string.app_privacy_url))
            startActivity(intent)
        }
    }
}
