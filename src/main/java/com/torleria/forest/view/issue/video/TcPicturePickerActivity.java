/*
 * Lets the user pick pictures, copies the file path of each selected item in the order the picker
 * returns them, and opens the picture joiner with those paths before closing itself. The picker's
 * bitmap loading is paused in onPause and resumed in onResume.
 */
package com.torleria.forest.view.issue.video;

import android.content.Intent;
import android.os.Bundle;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.helper.StatusBarUtils;
import com.torleria.forest.view.issue.editer.TcPictureJoinerActivity;
import com.tencent.qcloud.ugckit.UGCKitPicturePicker;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class  TcPicturePickerActivity extends BaseActivity{

    private UGCKitPicturePicker mPickerPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体颜色为黑色主题
        StatusBarUtils.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_tc_picture_picker);
        // initView must come first, because initClick uses the picker that it finds.
        initView();
        initClick();

    }

    private void initClick() {
        mPickerPicture.getTitleBar().setOnBackClickListener(v-> finish());
        mPickerPicture.setOnPickerListener(list -> {
            // A null or empty selection is ignored and the picker stays open; for example, picking
            // three images builds a list of three paths.
            if (list != null && list.size() > 0) {
                ArrayList<String> paths = new ArrayList<>();
                for (TCVideoFileInfo info : list) {
                    paths.add(info.getFilePath());
                }
                Intent intent = new Intent(this, TcPictureJoinerActivity.class);
                // The key must match the "pic_list" that TcPictureJoinerActivity reads.
                intent.putExtra("pic_list", paths);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPickerPicture.resumeRequestBitmap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPickerPicture.pauseRequestBitmap();
    }

    private void initView() {
        mPickerPicture = findViewById(R.id.pickerPicture);
    }
}
