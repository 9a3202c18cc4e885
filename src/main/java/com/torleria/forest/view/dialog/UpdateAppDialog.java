/*
 * Sends the installed version name to UpdateVersionPresenter and, on a "0" result, shows the
 * returned description in a transparent dialog. The skip button dismisses the dialog and is hidden
 * when the update is mandatory; the update button opens VersionActivity and then dismisses.
 */
package com.torleria.forest.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseDialogFragment;
import com.torleria.forest.bean.UpdateAppInfo;
import com.torleria.forest.helper.AppHelper;
import com.torleria.forest.mvp.contract.UpdateVersionContract;
import com.torleria.forest.mvp.presenter.UpdateVersionPresenter;
import com.torleria.forest.view.profile.VersionActivity;

/**
 * 提示更新版本窗口
 *
 */
public class UpdateAppDialog  extends BaseDialogFragment implements UpdateVersionContract.View {

  private TextView contentTv;
  private TextView btn1;
  private TextView btn2;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    if (getDialog() != null && (getDialog().getWindow()) != null) {
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    View mView = inflater.inflate(R.layout.fragment_update_app_dialog, container, false);
    initView(mView);
    // The request starts while the view is created, so the buttons have no listeners until the
    // reply arrives, and taps before then do nothing.
    initData();
    return mView;
  }

  private void initData() {
    new UpdateVersionPresenter(this).onUpdateVersion(AppHelper.getVerName(requireActivity()));
  }

  private void initView(View mView) {
    mView.findViewById(R.id.update_background).setAlpha(getAlphaBackground());
    btn1 = mView.findViewById(R.id.update_btn1);
    btn2 = mView.findViewById(R.id.update_btn2);
    contentTv = mView.findViewById(R.id.update_content);
  }

  @Override
  public void onStartLoading() {

  }

  @Override
  public void onUpdateVersionSuccess(UpdateAppInfo updateAppInfo) {
    // A null reply or any other result leaves the layout's default text and leaves both buttons
    // without listeners.
    if (updateAppInfo != null && "0".equals(updateAppInfo.getResult())) {
      UpdateAppInfo.DataBean info = updateAppInfo.getData();
      String desc = info.getDesc();
      contentTv.setText(desc);
      boolean isMustUpdate = info.isIsMustUpdate();
      if (isMustUpdate) {
        //强制更新时隐藏不更新按钮
        btn1.setVisibility(View.GONE);
      }
      //监听
      btn1.setOnClickListener(view -> dismiss());
      btn2.setOnClickListener(view -> {
        //跳转更新页面
        startActivity(new Intent(getActivity(), VersionActivity.class));
        dismiss();
      });
    }
  }

  @Override
  public void onEndLoading() {

  }

  @Override
  public void onLoadError(String desc) {

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Calling dismissAllowingStateLoss after the base onDismiss also removes the fragment when the
    // dialog closes another way, such as back or an outside touch, even after state has been
    // saved.
    dismissAllowingStateLoss();
  }

}
