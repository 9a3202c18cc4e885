/*
 * Hosts the UGCKit editor for a video path passed in the intent, with cover generation on. Preview
 * playback follows the activity: it starts in onResume, stops in onPause and is released in
 * onDestroy. A successful edit posts the output path and cover as a bundle and closes; canceling
 * closes without posting anything.
 */
package com.torleria.forest.view.issue.editer

import android.os.Bundle

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.event.EventBusHelper
import com.tencent.qcloud.ugckit.UGCKitVideoEdit
import com.tencent.qcloud.ugckit.basic.UGCKitResult
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig

/**
 * Edits the video at "key_video_editer_path" and posts the result as "video_rec_result"
 * {video_path, video_cover}, which the publishing screen uploads.
 */
class TCVideoEditerActivity : BaseActivity() {

    /**
     * Lazy, so the lookup runs only after setContentView has inflated the layout; an earlier
     * access would fail to find the view.
     */
    private val mVideoEdit: UGCKitVideoEdit by lazy { findViewById(R.id.videoEdit) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏字体颜色为黑色主题
        StatusBarUtils.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_video_editer)
        val config = UGCKitEditConfig()
        // The publishing screen needs a cover picture beside the video.
        config.isCoverGenerate = true
        mVideoEdit.setConfig(config)
        // If the extra is absent, a null path is passed.
        mVideoEdit.setVideoPath(intent.getStringExtra("key_video_editer_path"))
        mVideoEdit.initPlayer()
        mVideoEdit.setOnVideoEditListener(object : IVideoEditKit.OnEditListener {
            override fun onEditCompleted(result: UGCKitResult) {
                // A nonzero errorCode leaves the screen open with nothing posted.
                if (result.errorCode == 0) {
                    val bundle = Bundle()
                    bundle.putString("video_path", result.outputPath)
                    bundle.putString("video_cover", result.coverPath)
                    EventBusHelper.getInstance().postBundleOk("video_rec_result", bundle)
                    finish()
                }
            }

            override fun onEditCanceled() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mVideoEdit.start()
    }

    override fun onPause() {
        super.onPause()
        mVideoEdit.stop()
    }

    override fun onBackPressed() {
        // super is not called, so the kit alone decides whether back closes the screen.
        mVideoEdit.backPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoEdit.release()
    }
}
