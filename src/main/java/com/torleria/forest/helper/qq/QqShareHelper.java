/*
 * Shares app content to QQ: each public method builds a title, summary, link and image address,
 * filling in fixed defaults where input is empty, then calls shareToQq. shareToQq packs these into
 * a Bundle and hands it to a Tencent instance created for the calling activity. No state is kept
 * between calls, and the share result is ignored.
 */
package com.torleria.forest.helper.qq;

import android.app.Activity;
import android.os.Bundle;

import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Description:QQ分享帮助类
 */

public class QqShareHelper {
    /**
     * A new Tencent instance is created on every share, using the app id string resource and a
     * FileProvider authority formed from the package name plus ".FileProvider".
     */
    private static Tencent getTencent(Activity context) {
        return Tencent.createInstance(context.getResources().getString(R.string.tx_qq_appId)
                , context.getApplicationContext(), context.getPackageName() + ".FileProvider");
    }

    /**
     * 分享求购信息
     *
     * @param context
     * @param productId
     * @param productSummary
     * @param productUrl
     */
    public static void shareAskBuyToApp(Activity context, String productId, String productSummary, String productUrl) {
        // Without a product id there is no detail link to share, so the call silently does
        // nothing.
        if (StringHelper.isEmpty(productId)) {
            return;
        }
        // The product id is appended unencoded as the id query parameter of the H5 detail page.
        String url = "https://app.forest-shop.example/h5/#/pages/needDetail/needDetail?id=" + productId;
        String title = "您的好友分享了求购信息";
        String summary = StringHelper.isEmpty(productSummary) ? "点击查看好友分享求购的商品信息" : productSummary;
        shareToQq(context, title, summary, url, productUrl);
    }

    /**
     * 分享商品到APP
     *
     * @param context
     * @param productId
     * @param productTitle
     * @param productSummary
     * @param productUrl
     */
    public static void shareProductToApp(Activity context, String productId, String productTitle, String productSummary, String productUrl) {
        if (StringHelper.isEmpty(productId)) {
            return;
        }
        String url = "https://app.forest-shop.example/h5/#/pages/goodDetail/goodDetail?id=" + productId;
        // Empty title or summary fall back to fixed text, so the share card never shows blank
        // fields.
        String title = StringHelper.isEmpty(productTitle) ? "花木森林" : productTitle;
        String summary = StringHelper.isEmpty(productSummary) ? "点击查看好友分享的商品" : productSummary;
        shareToQq(context, title, summary, url, productUrl);
    }

    /**
     * 分享app
     */
    public static void shareApp(Activity context, String logoUrl) {
        String url = "https://app.forest-shop.example/h5/#/pages/register/register";
        String title = "花木森林";
        String summary = "您的好友邀请您加入花木森林";
        // Only the logo falls back to a default image; the link, title and summary are always
        // fixed.
        if (StringHelper.isEmpty(logoUrl)) {
            logoUrl = "https://cdn.forest-shop.example/logo_default.png";
        }
        shareToQq(context, title, summary, url, logoUrl);
    }

    /**
     * @param context
     * @param title
     * @param summary
     * @param url
     * @param imgUrl
     */
    private static void shareToQq(Activity context, String title, String summary, String url, String imgUrl) {
        final Bundle params = new Bundle();
        // A request type of 1 with targetUrl selects a link-style share card in the QQ SDK.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", context.getResources().getString(R.string.app_name));
        Tencent mTencent = getTencent(context);
        // All four listener callbacks are empty, so success, error, cancel and warning are never
        // reported to the caller.
        mTencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

}
