/*
 * Offers a bottom sheet of three external map apps and, for the one tapped, builds a route URI to
 * the "mapData" entry passed in the arguments, using MyApplication.mLat and mLon as the start
 * wherever a start is sent. Each button first checks by package name that the app is installed,
 * then starts it or shows an install toast. Without mapData the buttons do nothing. The backdrop,
 * the cancel text and the sheet group itself slide the sheet out and dismiss it, while the map
 * buttons leave it open.
 */
package com.torleria.forest.view.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.base.BaseDialogFragment;
import com.torleria.forest.bean.MemberListBean;
import com.torleria.forest.helper.StringHelper;

import java.net.URISyntaxException;

/**
 * 介绍：导航Dialog
 */

public class NavigationBottomDialog extends BaseDialogFragment {

    private View mView;
    private View mNavigationDialogBg;
    private LinearLayout mNavigationGroup;
    private LinearLayout mNavigationBtn1;
    private LinearLayout mNavigationBtn2;
    private LinearLayout mNavigationBtn3;
    private TextView mNavigationCancel;

    /**
     * Null when there are no arguments or the key is missing; each map handler is guarded on it.
     */
    private MemberListBean.DataListBean mapData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mView = inflater.inflate(R.layout.fragment_navigation_dialog, container, false);
        if (getArguments() != null) {
            // The cast throws ClassCastException if "mapData" holds a different Serializable type.
            mapData = (MemberListBean.DataListBean) getArguments().getSerializable("mapData");
        } else {
            mapData = null;
        }
        // Filling an empty address with the "目的地" label keeps the destination name in every route
        // URI non-empty; the object held here is changed directly.
        if (mapData != null && StringHelper.isEmpty(mapData.getAddress())) {
            mapData.setAddress("目的地");
        }
        initView();
        initClick();
        return mView;
    }

    private void initClick() {
        mNavigationDialogBg.setOnClickListener(view -> initDismissDialog());
        // Taps on the group that no child with its own listener takes also close the sheet; of the
        // clickable views, only the three map buttons leave it open.
        mNavigationGroup.setOnClickListener(view -> initDismissDialog());
        mNavigationCancel.setOnClickListener(view -> initDismissDialog());
        //高德
        mNavigationBtn1.setOnClickListener(v -> {
            if (mapData != null)
                initGaoDeMap();
        });
        //百度
        mNavigationBtn2.setOnClickListener(v -> {
            if (mapData != null)
                openBaiDuMap();
        });
        //腾讯
        mNavigationBtn3.setOnClickListener(v -> {
            if (mapData != null)
                openTengxunMap();
        });
    }


    private void initView() {
        mNavigationDialogBg = mView.findViewById(R.id.navigationDialogBg);
        mNavigationGroup = mView.findViewById(R.id.navigation_group);
        mNavigationBtn1 = mView.findViewById(R.id.navigation_btn1);
        mNavigationBtn2 = mView.findViewById(R.id.navigation_btn2);
        mNavigationBtn3 = mView.findViewById(R.id.navigation_btn3);
        mNavigationCancel = mView.findViewById(R.id.navigation_cancel);
        initShowDialog();
        //初始化Dialog透明度
        mNavigationDialogBg.setAlpha(getAlphaBackground());
    }

    //显示Dialog
    private void initShowDialog() {
        MAnim.getInstance()
                .new with(mNavigationGroup)
                .translationY(300, new LinearInterpolator(), dp2px(300f - 59f), dp2px(-20f), 0f)
                .start();
    }

    private void initDismissDialog() {
        MAnim.getInstance()
                .new with(mNavigationGroup)
                .translationY(300, new LinearInterpolator(), 0f, dp2px(-20f), dp2px(300f - 59f))
                .call(this::dismiss)
                .start();
    }

    private void initGaoDeMap() {
        // Intent.getIntent parses the URI string and throws URISyntaxException on malformed input,
        // which is only printed; this URI sends both endpoints as lat/lon with a name each.
        try {
            //打开高德地图时 起点为当前位置 终点为目的地位置
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=花木森林&slat=" + MyApplication.mLat + "&slon=" + MyApplication.mLon + "&sname=当前位置&dlat=" + mapData.getLat() + "&dlon=" + mapData.getLon() + "&dname=" + mapData.getAddress() + "&dev=0");
            //判断是否安装了高德地图
            if (isInstallByread("com.autonavi.minimap")) {
                showToast("高德地图正在启动");
                startActivity(intent);
            } else {
                showToast("请先安装高德地图");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开腾讯地图
     */
    private void openTengxunMap() {
        try {
            // This URI gives the destination as the address text plus a "lat,lon" pair and sends
            // no start point.
            Uri url = Uri.parse("qqmap://map/routeplan?type=drive&to=" + mapData.getAddress() + "&tocoord=" + mapData.getLat() + ","
                    + mapData.getLon() + "&referer=花木森林");
            if (isInstallByread("com.tencent.map")) {
                Intent intent = new Intent();
                intent.setData(url);
                startActivity(intent);
            } else {
                showToast("请先安装腾讯地图");
            }
        } catch (Exception ignored) {
            showToast("请先安装腾讯地图");
        }
    }

    /**
     * 打开百度地图
     */
    protected void openBaiDuMap() {
        // Unlike the other two handlers this one has no try block; origin is the stored position
        // as "lat,lon" and destination is only the address text.
        if (isInstallByread("com.baidu.BaiduMap")) {
            String origin = MyApplication.mLat + "," + MyApplication.mLon;
            String destination = mapData.getAddress();
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?" + "&origin=" + origin + "&destination=" + destination + "&mode=driving"));
            startActivity(intent);
        } else {
            showToast("请先安装百度地图");
        }
    }

    //判断是否安装了地图
    private boolean isInstallByread(String packageName) {
        // Asked of the package manager: another app's data directory can't be seen. The manifest
        // lists the three map apps under <queries>, which Android 11 and later need to answer.
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app, so reaching the next line means it was found.
            requireContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
