/*
 * Shows a bottom sheet with two publish options that both open SendImageActivity, passing
 * "sendType" as "image" or "video" together with the "selectType" read from the arguments. A user
 * whose uid is empty gets a toast and the login screen, and the sheet stays open. A logged-in user
 * with selectType 0 gets no response. The sheet slides in from initView and slides out, then
 * dismisses, on a backdrop tap, a cancel tap or a successful launch.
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
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.view.issue.SendImageActivity;
import com.torleria.forest.view.login.LoginActivity;

/**
 * 介绍：发布Dialog
 */

public class IssueDialog extends BaseDialogFragment {

    private View mView;
    private View mIssueBackground;
    private LinearLayout mIssueSendImage;
    private LinearLayout mIssueSendVideo;
    private LinearLayout mIssueGroup;
    private TextView mIssueCancel;

    /**
     * Read from the arguments with 0 as the default; both publish handlers act only on non-zero
     * values.
     */
    private int selectType;//0为未选择类型

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mView = inflater.inflate(R.layout.fragment_issue_dialog, container, false);
        // requireArguments throws IllegalStateException when the fragment has no arguments Bundle,
        // so callers must set one even if they leave out selectType.
        selectType = requireArguments().getInt("selectType", 0);
        initView();
        initClick();
        return mView;
    }

    private void initClick() {
        mIssueBackground.setOnClickListener(view -> initDismissDialog());
        mIssueCancel.setOnClickListener(view -> initDismissDialog());
        //发布图片
        mIssueSendImage.setOnClickListener(view -> {
            // Login is checked before selectType, so a logged-out user is sent to login whatever
            // selectType holds, and the sheet is not dismissed on that path.
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再发布");
                startActivity(new Intent(requireActivity(), LoginActivity.class));
            } else if (selectType != 0) {
                Intent intent = new Intent(requireActivity(), SendImageActivity.class);
                intent.putExtra("sendType", "image");
                intent.putExtra("selectType", selectType);
                startActivity(intent);
                initDismissDialog();
            }
        });
        //发布视频
        mIssueSendVideo.setOnClickListener(v -> {
            if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再发布");
                startActivity(new Intent(requireActivity(), LoginActivity.class));
            } else if (selectType != 0) {
                // Same as the image branch except that sendType is "video".
                Intent intent = new Intent(requireActivity(), SendImageActivity.class);
                intent.putExtra("sendType", "video");
                intent.putExtra("selectType", selectType);
                startActivity(intent);
                initDismissDialog();
            }
        });
    }

    //显示Dialog
    private void initShowDialog() {
        // The offset 300 - 39 = 261 is shared with initDismissDialog, so the sheet leaves to the
        // same place it came from.
        MAnim.getInstance()
                .new with(mIssueGroup)
                .translationY(300, new LinearInterpolator(), dp2px(300f - 39f), dp2px(-20f), 0f)
                .start();
    }

    private void initDismissDialog() {
        MAnim.getInstance()
                .new with(mIssueGroup)
                .translationY(300, new LinearInterpolator(), 0f, dp2px(-20f), dp2px(300f - 39f))
                .call(this::dismiss)
                .start();
    }

    private void initView() {
        mIssueBackground = mView.findViewById(R.id.issueBackground);
        //初始化Dialog透明度
        float alphaBackground = getAlphaBackground();
        mIssueBackground.setAlpha(alphaBackground);
        mIssueSendImage = mView.findViewById(R.id.issueSendImage);
        mIssueSendVideo = mView.findViewById(R.id.issueSendVideo);
        mIssueGroup = mView.findViewById(R.id.issueGroup);
        mIssueCancel = mView.findViewById(R.id.issueCancel);
        //初始化Dialog出现动画
        initShowDialog();
    }


}
