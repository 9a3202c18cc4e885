/*
 * Sets up process-wide state when the app process starts. A static block registers default
 * pull-to-refresh header and footer factories, attachBaseContext installs multidex, and onCreate
 * stores the application in static fields before running the local initializers for
 * foreground/background tracking, shared preferences, logging, storage permission mode and toasts.
 * The SDK setup in initSdk runs only when SettingManager reports a logged-in user; because it is
 * public and static it can be called later, but it depends on mContext already being set by
 * onCreate. getProxy lazily builds one video cache proxy per application instance.
 */
package com.torleria.forest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.permissions.XXPermissions;
import com.mengpeng.mphelper.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torleria.forest.common.SettingManager;
import com.torleria.forest.common.SharedPreManager;
import com.torleria.forest.helper.ActivityHelper;
import com.torleria.forest.helper.AppFrontBackHelper;
import com.torleria.forest.helper.AppHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.view.login.LoginActivity;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.ugc.TXUGCBase;

import java.util.HashMap;

public class MyApplication extends Application {
    /**
     * Assigned only inside initSdk, so it stays false until that method has run at least once.
     */
    public static boolean isDebugMode;
    /**
     * Both static references are filled in onCreate; every static initializer below dereferences
     * them, so none may run before onCreate.
     */
    public static Context mContext;
    public static Application mApplication;
    /**
     * Stays null until the first getProxy call builds it.
     */
    private HttpProxyCacheServer proxy;
    public static String mLocationCity = "";
    public static String mLocationCityDetail = "";
    public static String mLon = "";
    public static String mLat = "";
    /**
     * Starts true and is then kept in step by the listener registered in initFrontBack.
     */
    public static boolean isFront = true;

    static {
        // The header factory also applies the primary colours to each layout it is asked to
        // decorate.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorAcViewBackground, R.color.textColorDefault);
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context).setDrawableSize(20));
    }

    /**
     * The cast means the given context must belong to a process whose Application is
     * MyApplication; the first call builds and stores the proxy, and later calls return the stored
     * one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The size cap is 512 * 1024 * 1024 = 536,870,912 bytes (512 MiB), which still fits in an
        // int, and at most 20 files are kept.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(512 * 1024 * 1024).maxCacheFilesCount(20).build();
    }


    public static Context getContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded by
        // the initializers that follow.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initFrontBack registers against mApplication and the other
        // initializers read mContext.
        mApplication = this;
        mContext = this;

        initFrontBack();
        initSharedManager();
        initLogger();
        initPremission();
        ToastUtils.getInstance().initToast(mContext);
        initAppLog();

        // 只有登录进来的才需要初始化
        if (SettingManager.getIsLogin()) {
            initSdk();
        }
    }

    /**
     * Runs the X5 web core, IM, short-video and player setup in that order, all using the mContext
     * captured in onCreate.
     */
    public static void initSdk() {
        isDebugMode = AppHelper.isApkInDebug(mContext);
        // 腾讯
        initTxX5Sdk();
        initTxImSdk();
        initTxLiveSdk();
        //广点通
        initGdt();
        initVideoPlayer();
    }

    /**
     * Selects the IJK playback kernel and proxy-based caching globally for all video players
     * created later.
     */
    private static void initVideoPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);//ijk内核
        CacheFactory.setCacheManager(ProxyCacheManager.class);//代理缓存模式
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoType.setRenderType(0);
    }

    /**
     * Returns without navigating when there is no top activity, when the top one is already
     * LoginActivity (so no second login screen is stacked), or when code is not "999"; exceptions
     * are logged and swallowed.
     */
    public static void startToLogins(String code) {
        try {
            Activity activity = ActivityHelper.getInstance().getTaskTopActivity();
            if (null == activity) return;
            if (activity instanceof LoginActivity) return;
            if (StringHelper.isNotEmpty(code) && "999".equals(code)) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void initGdt() {
    }

    public static void initTxImSdk() {
        // parseInt throws if the resource text is not an integer, and that exception propagates
        // out of initSdk.
        int sdkAppId = Integer.parseInt(mContext.getResources().getString(R.string.tx_im_appId));
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(mContext, sdkAppId, configs);
    }

    private static void initPremission() {
        XXPermissions.setScopedStorage(true);
    }

    public static void initTxX5Sdk() {
        // 禁用敏感接口
        QbSdk.disableSensitiveApi();

        // These device-identifier switches are set before initX5Environment so they are in effect
        // when the core starts.
        QbSdk.canGetDeviceId(false);
        QbSdk.canGetAndroidId(false);
        QbSdk.canGetSubscriberId(false);

        // 在调用TBS初始化、创建WebView之前进行如下配置
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // 非wifi网络下也允许下载
        QbSdk.setDownloadWithoutWifi(true);

        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(final boolean isX5Core) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(mContext, cb);
    }

    private static void initTxLiveSdk() {
        //设置 Licence
        String ugcLicenceUrl = mContext.getResources().getString(R.string.tx_liveVideo_ugcLicenceUrl);
        String ugcLicenceKey = mContext.getResources().getString(R.string.tx_liveVideo_ugcAppId);

        /**
         * 需要先调用 TXUGCBase 的 setLicence 接口设置 licence
         */
        TXUGCBase.getInstance().setLicence(mContext, ugcLicenceUrl, ugcLicenceKey);
        // The licence info is read back only so it can be logged next to the URL.
        String licenceInfo = TXUGCBase.getInstance().getLicenceInfo(mContext);
        Logger.d("ugcLicenceUrl:" + ugcLicenceUrl + "\n" + "init:" + licenceInfo);

        // 初始化UGCKit
        UGCKit.init(mContext);
    }

    /**
     * getInstance is called only for its side effect of creating the singleton bound to the
     * application context.
     */
    private static void initSharedManager() {
        // 初始化SharedPreManager
        SharedPreManager.getInstance(mContext);
    }

    private static void initFrontBack() {
        // Each transition updates isFront before posting its event string, so subscribers that
        // read isFront see the new state.
        AppFrontBackHelper.OnAppStatusListener listener = new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                isFront = true;
                EventBusHelper.getInstance().postOk("app_to_front");
            }

            @Override
            public void onBack() {
                isFront = false;
                EventBusHelper.getInstance().postOk("app_to_back");
            }
        };
        new AppFrontBackHelper().register(mApplication, listener);
    }


    private static void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    private void initAppLog() {
    }
}
