/*
 * Lets the user pick videos and routes the choice by count: exactly one video goes straight to the
 * editor with its file path, while two or more go to the joiner with the full list of file infos.
 * Either way, this screen finishes after starting the next one. The picker's bitmap requests are
 * paused and resumed along with the activity lifecycle.
 */
package com.torleria.forest.view.issue.video;

import android.content.Intent;
import android.os.Bundle;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.helper.StatusBarUtils;
import com.torleria.forest.view.issue.editer.TCVideoEditerActivity;
import com.torleria.forest.view.issue.editer.TcVideoJoinerActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoPicker;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

public class  TcVideoPickerActivity extends BaseActivity{

    private UGCKitVideoPicker mVideoChoosePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体颜色为黑色主题
        StatusBarUtils.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_tcvideo_picker);
        initView();
        initClick();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mVideoChoosePicker.pauseRequestBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoChoosePicker.resumeRequestBitmap();
    }

    private void initClick() {
        mVideoChoosePicker.getTitleBar().setOnBackClickListener(view -> finish());
        mVideoChoosePicker.setOnPickerListener(list -> {
            // A null or empty selection does nothing, and the picker stays open.
            if (list != null && list.size() != 0) {
                // Picking one video skips joining: its path goes to the editor under
                // "key_video_editer_path". Picking three goes to the else branch and hands all
                // three to the joiner.
                if (list.size() == 1) {
                    TCVideoFileInfo fileInfo = list.get(0);
                    Intent intent = new Intent(TcVideoPickerActivity.this, TCVideoEditerActivity.class);
                    intent.putExtra("key_video_editer_path", fileInfo.getFilePath());
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, TcVideoJoinerActivity.class);
                    // The whole list travels under "multi_video", the key TcVideoJoinerActivity
                    // reads back with getParcelableArrayListExtra.
                    intent.putExtra("multi_video", list);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        mVideoChoosePicker = findViewById(R.id.video_choose_picker);
    }


}
