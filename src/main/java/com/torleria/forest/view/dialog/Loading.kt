/*
 * A loading overlay: a dimmed backdrop and an image that MAnim rotates from 0 to 360 degrees.
 * Tapping the backdrop, the image or the text closes it. So callers that show it cannot count on
 * it staying open until their work finishes.
 */
package com.torleria.forest.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import cn.coderdream.anim.MAnim

import com.torleria.forest.R
import com.torleria.forest.base.BaseDialogFragment

/**
 * loading 加载框
 */
class Loading : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        val view: View = inflater.inflate(R.layout.fragment_loading, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val backgroundView: TextView = view.findViewById(R.id.loading_background)
        val loadingImage: ImageView = view.findViewById(R.id.loading_image)
        val loadingText: TextView = view.findViewById(R.id.loading_text)
        // 设置背景透明度
        backgroundView.alpha = (getAlphaBackground() / 2);
        backgroundView.setOnClickListener { dismiss() }
        loadingImage.setOnClickListener { dismiss() }
        loadingText.setOnClickListener { dismiss() }
        // 设置图片旋转
        MAnim.getInstance()
            .with(loadingImage, true)
            .rotation(
                1800,
                LinearInterpolator(),
                floatArrayOf(0f, 360f)
            )
            .start()
    }
}
