/*
 * Lets the user choose one of six chat text sizes and previews the choice on three sample chat
 * rows. The choice is kept in textSize and written to SettingManager only when the title bar menu
 * is clicked. The app is then restarted so the saved size applies everywhere.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.common.SettingManager
import com.torleria.forest.widget.TitleView

/**
 * Description:字体大小
 */
class FontActivity : BaseActivity() {

    /**
     * 100 stands for the smallest size, which is 14sp. The values 1–5 map to 15–19sp. The field
     * starts at the saved setting.
     */
    private var textSize = SettingManager.getSettingFont()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_font)

        initView()
    }

    private fun initView() {
        val titleView = findViewById<TitleView>(R.id.font_titleView)
        val font0 = findViewById<RadioButton>(R.id.font_textSize_0)
        val font1 = findViewById<RadioButton>(R.id.font_textSize_1)
        val font2 = findViewById<RadioButton>(R.id.font_textSize_2)
        val font3 = findViewById<RadioButton>(R.id.font_textSize_3)
        val font4 = findViewById<RadioButton>(R.id.font_textSize_4)
        val font5 = findViewById<RadioButton>(R.id.font_textSize_5)

        // Reads the saved value again to check the matching button and size the preview; any
        // stored value outside 100 and 1–5 shows the 15sp button.
        when (SettingManager.getSettingFont()) {
            100 -> {
                font0.isChecked = true
                setTextSize(14)
            }
            1 -> {
                font1.isChecked = true
                setTextSize(15)
            }
            2 -> {
                font2.isChecked = true
                setTextSize(16)
            }
            3 -> {
                font3.isChecked = true
                setTextSize(17)
            }
            4 -> {
                font4.isChecked = true
                setTextSize(18)
            }
            5 -> {
                font5.isChecked = true
                setTextSize(19)
            }
            else -> {
                font1.isChecked = true
                setTextSize(15)
            }
        }

        // Clicks only change textSize and the preview; nothing is saved until the menu click.
        font0.setOnClickListener {
            textSize = 100
            setTextSize(14)
        }
        font1.setOnClickListener {
            textSize = 1
            setTextSize(15)
        }
        font2.setOnClickListener {
            textSize = 2
            setTextSize(16)
        }
        font3.setOnClickListener {
            textSize = 3
            setTextSize(17)
        }
        font4.setOnClickListener {
            textSize = 4
            setTextSize(18)
        }
        font5.setOnClickListener {
            textSize = 5
            setTextSize(19)
        }

        titleView.setOnMenuClickListener {
            // Saves first, then relaunches the launcher activity with CLEAR_TOP and kills this
            // process, so the app starts fresh and reads the new setting.
            SettingManager.putSettingFont(textSize)

            val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Looks the views up on each call; the three groups reuse the same child ids, so each lookup
     * is scoped to its group. The sample texts are set again each time, and TextView.textSize
     * takes sp units.
     */
    private fun setTextSize(size: Int) {
        val group1 = findViewById<RelativeLayout>(R.id.font_group1)
        val group2 = findViewById<RelativeLayout>(R.id.font_group2)
        val group3 = findViewById<RelativeLayout>(R.id.font_group3)
        
        val name1 = group1.findViewById<TextView>(R.id.chat_nickname)
        val name2 = group2.findViewById<TextView>(R.id.chat_nickname)
        val name3 = group3.findViewById<TextView>(R.id.chat_nickname)
        val content1 = group1.findViewById<TextView>(R.id.chat_content)
        val content2 = group2.findViewById<TextView>(R.id.chat_content)
        val content3 = group3.findViewById<TextView>(R.id.chat_content)

        name1.text = "花木森林"
        name2.text = "追逐梦想"
        name3.text = "追逐梦想"
        content1.text = "预览字体大小"
        content2.text = "点击下面的滑块,可设置字体大小,设置完成要点击右上角的保存哦，保存后重启软件完全生效"
        content3.text = "设置后,会改变聊天、菜单和朋友圈的字体大小。如果在使用的过程中存在问题或意见,可以反馈给花木森林团队"

        name1.textSize = size.toFloat()
        name2.textSize = size.toFloat()
        name3.textSize = size.toFloat()
        content1.textSize = size.toFloat()
        content2.textSize = size.toFloat()
        content3.textSize = size.toFloat()
    }
}
