/*
 * Shows a picture-joining screen: it reads the image paths passed under "pic_list", hands them to
 * the join view, and opens the video editor with the joined output path when a join succeeds. The
 * join listener is built once in initClick, then removed in onPause and set again in onResume,
 * alongside pausing and resuming playback, so it is attached only while the screen is resumed.
 * Back, cancel and the two event messages handled in eventMessageOk all close the screen, and
 * onDestroy releases the join view.
 */
package com.torleria.forest.view.issue.editer;

import android.content.Intent;
import android.os.Bundle;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.helper.StatusBarUtils;
import com.torleria.forest.helper.event.EventMessage;
import com.tencent.qcloud.ugckit.UGCKitPictureJoin;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.picturetransition.IPictureJoinKit;

import java.util.ArrayList;

public class  TcPictureJoinerActivity extends BaseActivity{

    private UGCKitPictureJoin mPictureJoin;

    private ArrayList<String> mPictureList;

    private IPictureJoinKit.OnPictureJoinListener mJoinListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体颜色为黑色主题
        StatusBarUtils.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_picture_joiner);
        // getStringArrayListExtra returns null when the extra is absent, and that null is passed
        // on to the join view unchanged.
        mPictureList = getIntent().getStringArrayListExtra("pic_list");
        // initView must run first, because initClick dereferences the mPictureJoin that initView
        // looks up.
        initView();
        initClick();
    }

    private void initClick() {
        mPictureJoin.getTitleBar().setOnBackClickListener(v-> {
            mPictureJoin.stopPlay();
            finish();
        });
        mJoinListener = new IPictureJoinKit.OnPictureJoinListener() {
            @Override
            public void onPictureJoinCompleted(UGCKitResult result) {
                // An error code of 0 means the join succeeded; any other code does nothing. In
                // both cases this screen stays open, unlike the video joiner, which finishes after
                // launching the editor.
                if (result.errorCode == 0) {
                    Intent intent = new Intent(TcPictureJoinerActivity.this, TCVideoEditerActivity.class);
                    intent.putExtra("key_video_editer_path", result.outputPath);
                    startActivity(intent);
                }
            }

            @Override
            public void onPictureJoinCanceled() {
                mPictureJoin.stopPlay();
                finish();
            }
        };
        mPictureJoin.setOnPictureJoinListener(mJoinListener);
    }

    private void initView() {
        mPictureJoin = findViewById(R.id.pictureJoin);
        mPictureJoin.setInputPictureList(mPictureList);
    }

    @Override
    public void eventMessageOk(EventMessage message) {
        // Both event types lead to the same finish, and any other event type is ignored.
        if (message.getEventType().equals("video_rec_result")) {
            //完成录制关闭此界面
            finish();
        } else if (message.getEventType().equals("close_tcpicture_joiner")) {
            //关闭此界面
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPictureJoin.pausePlay();
        // Clearing the listener here is undone in onResume, which sets it back before playback
        // resumes.
        mPictureJoin.setOnPictureJoinListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPictureJoin.setOnPictureJoinListener(mJoinListener);
        mPictureJoin.resumePlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The join view is released last, so it must not be touched after this point.
        mPictureJoin.release();
    }
}
