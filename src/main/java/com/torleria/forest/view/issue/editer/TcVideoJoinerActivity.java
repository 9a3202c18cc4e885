/*
 * Joins the videos passed under "multi_video" into one file and sends the output path to the video
 * editor. The listener is set during creation, removed in onPause and set again in onResume, so
 * results are handed over only while the screen is resumed. A successful join opens the editor and
 * closes this screen, a failed join leaves it open, and a cancel closes it.
 */
package com.torleria.forest.view.issue.editer;

import android.content.Intent;
import android.os.Bundle;

import com.torleria.forest.base.BaseActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoJoin;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class  TcVideoJoinerActivity extends BaseActivity{

    private UGCKitVideoJoin mUgcKitVideoJoin;
    private ArrayList<TCVideoFileInfo> mList;
    private IVideoJoinKit.OnVideoJoinListener listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is null when the extra is missing, and it is passed to the join kit as is.
        mList = getIntent().getParcelableArrayListExtra("multi_video");
        initView();
    }

    private void initView() {
        // The join kit is built in code here and is this screen's content view.
        mUgcKitVideoJoin = new UGCKitVideoJoin(this);
        setContentView(mUgcKitVideoJoin);
        mUgcKitVideoJoin.setVideoJoinList(mList);
        listener = new IVideoJoinKit.OnVideoJoinListener() {
            @Override
            public void onJoinCanceled() {
                finish();
            }

            @Override
            public void onJoinCompleted(UGCKitResult result) {
                // Success is an error code of 0; on any other code the screen stays open with no
                // feedback from this code.
                if (result.errorCode == 0) {
                    Intent intent = new Intent(TcVideoJoinerActivity.this, TCVideoEditerActivity.class);
                    intent.putExtra("key_video_editer_path", result.outputPath);
                    startActivity(intent);
                    finish();
                }
            }
        };
        mUgcKitVideoJoin.setVideoJoinListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUgcKitVideoJoin.setVideoJoinListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so the listener stays detached for as long as the screen is paused.
        mUgcKitVideoJoin.setVideoJoinListener(null);
    }
}
