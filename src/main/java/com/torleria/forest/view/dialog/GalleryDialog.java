/*
 * Presents a bottom sheet of media choices, and the "sendType" argument decides which pair is
 * shown: "image" or a value StringHelper.isEmpty accepts shows the picture picker and photo
 * options, and any other value shows the video picker and video-recording options. Each option
 * either starts an activity or posts an event, and then, like a backdrop or cancel tap, slides the
 * sheet out and dismisses it. The fragment registers with EventBusHelper in onCreateView and
 * unregisters in onDestroyView, so each created view holds one registration.
 */
package com.torleria.forest.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.coderdream.anim.MAnim;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseDialogFragment;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;
import com.torleria.forest.view.issue.video.TcPicturePickerActivity;
import com.torleria.forest.view.issue.video.TcVideoPickerActivity;
import com.torleria.forest.view.issue.video.TcVideoRecordActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryDialog extends BaseDialogFragment {

    private View mView;
    private TextView mDismiss;
    private LinearLayout mPicture;
    private LinearLayout mVideo;
    private LinearLayout mPhoto;
    private LinearLayout mTickPhoto;
    private LinearLayout mGalleryGroup;
    private View mGalleryBackground;

    /**
     * Stays "" when no arguments Bundle is given; getString returns null if the Bundle lacks the
     * key, and initView passes either value to StringHelper.isEmpty.
     */
    private String mSendType = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册EventBus
        EventBusHelper.getInstance().register(this);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mView = inflater.inflate(R.layout.fragment_gallery_dialog, container, false);
        if (getArguments() != null) {
            mSendType = getArguments().getString("sendType");
        }
        initView();
        initClick();
        return mView;
    }

    private void initClick() {
        mGalleryBackground.setOnClickListener(view -> initDismissDialog());
        mDismiss.setOnClickListener(view -> initDismissDialog());
        //图片
        mPicture.setOnClickListener(view -> {
            // Each option launches first and slides the sheet out afterwards, so the Intent is
            // built from getActivity() while the fragment is still attached.
            startActivity(new Intent(getActivity(), TcPicturePickerActivity.class));
            initDismissDialog();
        });
        //视频
        mVideo.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), TcVideoPickerActivity.class));
            initDismissDialog();
        });
        //视频录制
        mPhoto.setOnClickListener(view -> {
            // Going by the code, mPhoto opens the video recorder and mTickPhoto is the photo
            // option.
            initVideoParams();
            initDismissDialog();
        });
        //拍照
        mTickPhoto.setOnClickListener(view -> {
            initTickPhotoParams();
            initDismissDialog();
        });
    }

    //拍照
    private void initTickPhotoParams() {
        // The photo option starts nothing itself; it only posts the "send_image_photo" key for an
        // EventBus subscriber to act on.
        EventBusHelper.getInstance().postOk("send_image_photo");
    }

    //视频录制
    private void initVideoParams() {
        Intent intent = new Intent(getActivity(), TcVideoRecordActivity.class);
        // The recorder activity reads these keys: the two durations go in as 5000 and 60000, and
        // the other entries are integer codes and flags that activity interprets.
        intent.putExtra("record_config_min_duration", 5000);
        intent.putExtra("record_config_max_duration", 60000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_recommend_quality", 2);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", false);
        intent.putExtra("record_config_go_editer", true);
        startActivity(intent);
    }

    private void initDismissDialog() {
        // Slides from 0 through dp2px(-20) to dp2px(201), which is 300 - 99 and the same offset
        // the entry animation starts from, with dismiss chained through call.
        MAnim.getInstance()
                .new with(mGalleryGroup)
                .translationY(300, new LinearInterpolator(), 0f, dp2px(-20f), dp2px(300f - 99f))
                .call(this::dismiss)
                .start();
    }

    private void initView() {
        mPicture = mView.findViewById(R.id.gallery_picture);
        mVideo = mView.findViewById(R.id.gallery_video);
        mPhoto = mView.findViewById(R.id.gallery_photo);
        mTickPhoto = mView.findViewById(R.id.gallery_tickPhoto);
        mDismiss = mView.findViewById(R.id.gallery_cancel);
        mGalleryBackground = mView.findViewById(R.id.gallery_Bg);
        mGalleryGroup = mView.findViewById(R.id.gallery_group);
        mGalleryBackground.setAlpha(getAlphaBackground());
        // Example: "video" hides mPicture and mTickPhoto and shows mVideo and mPhoto, while
        // "image" gives the reverse; both branches set all four visibilities, so the layout's
        // defaults never show through.
        if (!StringHelper.isEmpty(mSendType) && !"image".equals(mSendType)) {
            mPicture.setVisibility(View.GONE);
            mTickPhoto.setVisibility(View.GONE);
            mVideo.setVisibility(View.VISIBLE);
            mPhoto.setVisibility(View.VISIBLE);
        } else {
            mPicture.setVisibility(View.VISIBLE);
            mTickPhoto.setVisibility(View.VISIBLE);
            mVideo.setVisibility(View.GONE);
            mPhoto.setVisibility(View.GONE);
        }
        initShowDialog();
    }

    //显示Dialog
    private void initShowDialog() {
        MAnim.getInstance()
                .new with(mGalleryGroup)
                .translationY(300, new LinearInterpolator(), dp2px(300f - 99f), dp2px(-20f), 0f)
                .start();
    }

    /**
     * EventBus 接收事件
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventThread(EventMessage event) {
        // Only action 273 reaches eventMessageOk; other actions are ignored.
        switch (event.getEventAction()) {
            case 273:
                eventMessageOk(event);
                break;
            default:
                break;
        }
    }

    private void eventMessageOk(EventMessage event) {

    }

    @Override
    public void onDestroyView() {
        // This balances the register in onCreateView; EventBus throws if an object that is still
        // registered is registered again, which a recreated view would otherwise do.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }
}
