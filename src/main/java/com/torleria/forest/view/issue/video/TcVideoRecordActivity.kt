/*
 * Records a video through UGCKit, using settings read from intent extras into the shared record
 * config. After a successful recording it either starts TCVideoEditerActivity with the output path
 * or posts the path and cover as "video_rec_result", and in both cases closes itself. The recorder
 * runs between onResume and onPause, and orientation changes, back presses and teardown are all
 * forwarded to the kit.
 */
package com.torleria.forest.view.issue.video

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.view.issue.editer.TCVideoEditerActivity
import com.tencent.qcloud.ugckit.UGCKitVideoRecord
import com.tencent.qcloud.ugckit.basic.UGCKitResult
import com.tencent.qcloud.ugckit.module.record.IVideoRecordKit
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig

/**
 * Records a video with the "record_config_*" settings, then hands it to the editor (or, without
 * editing, posts it straight away as "video_rec_result").
 */
class TcVideoRecordActivity : BaseActivity() {

    /**
     * Lazy, so the lookup happens only after setContentView has inflated the layout.
     */
    private val mVideoRecord: UGCKitVideoRecord by lazy { findViewById(R.id.videoRecord) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏字体颜色为黑色主题
        StatusBarUtils.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_video_record)
        // Missing extras keep the values the config already holds.
        val config = UGCKitRecordConfig.getInstance()
        // getInstance returns one shared config, so values set here stay for later launches. If
        // one launch passes a max duration of 60 and the next omits it, the next also records up
        // to 60.
        config.mMinDuration = intent.getIntExtra("record_config_min_duration", config.mMinDuration)
        config.mMaxDuration = intent.getIntExtra("record_config_max_duration", config.mMaxDuration)
        config.mAspectRatio = intent.getIntExtra("record_config_aspect_ratio", config.mAspectRatio)
        config.mQuality = intent.getIntExtra("record_config_recommend_quality", config.mQuality)
        config.mHomeOrientation = intent.getIntExtra("record_config_home_orientation", config.mHomeOrientation)
        config.mTouchFocus = intent.getBooleanExtra("record_config_touch_focus", config.mTouchFocus)
        config.mIsNeedEdit = intent.getBooleanExtra("record_config_go_editer", config.mIsNeedEdit)
        mVideoRecord.setConfig(config)
        mVideoRecord.setOnRecordListener(object : IVideoRecordKit.OnRecordListener {
            override fun onRecordCompleted(result: UGCKitResult) {
                // On a nonzero errorCode, the screen stays open and nothing is sent.
                if (result.errorCode == 0) {
                    // This reads the config's flag, so a value left by an earlier launch applies
                    // when this launch gave no "record_config_go_editer".
                    if (config.mIsNeedEdit) {
                        // This local intent shadows the activity's own intent inside the callback.
                        val intent = Intent(this@TcVideoRecordActivity, TCVideoEditerActivity::class.java)
                        intent.putExtra("key_video_editer_path", result.outputPath)
                        startActivity(intent)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("video_path", result.outputPath)
                        bundle.putString("video_cover", result.coverPath)
                        EventBusHelper.getInstance().postBundleOk("video_rec_result", bundle)
                    }
                    // The recorder closes in both branches; with editing on, the editor remains as
                    // the new screen.
                    finish()
                }
            }

            override fun onRecordCanceled() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mVideoRecord.start()
    }

    override fun onPause() {
        super.onPause()
        mVideoRecord.stop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs when configuration changes reach this activity instead of recreating it, and lets
        // the kit react to the new orientation.
        mVideoRecord.screenOrientationChange()
    }

    override fun onBackPressed() {
        // super is not called, so the kit decides whether back leaves the screen.
        mVideoRecord.backPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoRecord.release()
    }
}
