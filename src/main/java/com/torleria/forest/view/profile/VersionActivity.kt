/*
 * Shows the installed version, asks a presenter whether a newer one exists, and lets the user
 * either open a market or download the APK and install it. onCreate calls initData, and the
 * presenter answers through onUpdateVersionSuccess. That answer goes to initView, which stores the
 * URL and reveals the update button. A tap checks the unknown-sources install permission on API
 * 26+, then storage permission, and then either installs the cached file or starts an OkGo
 * download whose success triggers the install. isDownLoadSuccess and mDownloadFile are shared
 * between the download callbacks and the click path, so a later tap installs instead of
 * downloading again.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.UpdateAppInfo
import com.torleria.forest.helper.AppHelper
import com.torleria.forest.helper.InstallUtils
import com.torleria.forest.helper.MarketHelper
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.PermissionGroup
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.UpdateVersionContract
import com.torleria.forest.mvp.presenter.UpdateVersionPresenter
import java.io.File

/**
 * 版本
 */
class VersionActivity : BaseActivity(), UpdateVersionContract.View {

    /**
     * Set true only in the download success callback, and reset by progress and error callbacks;
     * together with mDownloadFile it decides whether a tap installs or downloads.
     */
    private var isDownLoadSuccess = false
    private var mDownloadFile: File? = null

    private val mCode: TextView by lazy { findViewById<TextView>(R.id.version_code) }
    private val mHint: TextView by lazy { findViewById<TextView>(R.id.version_hint) }
    private val mUpdate: TextView by lazy { findViewById<TextView>(R.id.version_update) }
    private val mProgressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.version_progressBar) }
    private val mProgress: TextView by lazy { findViewById<TextView>(R.id.version_progress) }
    private val mMarketUpdate: TextView by lazy { findViewById<TextView>(R.id.version_market_update) }

    /**
     * Stays empty until initView receives a non-empty downloadUrl; the update button only becomes
     * visible once this is set.
     */
    private var mDownloadUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version)
        // Shows the installed version name with a "V" prefix, e.g. "1.2.3" becomes "V1.2.3".
        mCode.text = "V" + AppHelper.getVerName(this)
        // This presenter call is the only trigger of the update check; its result arrives
        // asynchronously through onUpdateVersionSuccess.
        initData()
        initClick()
    }

    private fun initClick() {
        mMarketUpdate.setOnClickListener { MarketHelper.getIntence().startMarket(this) }
        mUpdate.setOnClickListener {
            //Android 8.0进行未知来源应用权限判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity()
                } else {
                    download()
                }
            } else {
                download()
            }
        }
    }

    private fun download() {
        //先判断是否有存储权限
        if (!XXPermissions.isGranted(this, PermissionGroup.Group.STORAGE)) {
            XXPermissions.with(this)
                .permission(PermissionGroup.Group.STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        // A partial grant does nothing, so a download starts only when every
                        // permission in the storage group is granted.
                        if (all) {
                            if (isDownLoadSuccess && mDownloadFile != null) {
                                initInstallPermission(true, mDownloadFile!!)
                            } else {
                                initDownladApp()
                            }
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        // A toast appears only on permanent denial; an ordinary denial is silent
                        // and the user can tap again to be asked again.
                        if (never) {
                            showToast("下载安装需要申请存储权限")
                        }
                    }
                })
        } else {
            if (isDownLoadSuccess && mDownloadFile != null) {
                initInstallPermission(true, mDownloadFile!!)
            } else {
                initDownladApp()
            }
        }
    }

    private fun initData() {
        presenter.onUpdateVersion(AppHelper.getVerName(this))
    }

    /**
     * Lazy, so the presenter is created on first use inside initData, after the layout is set.
     */
    private val presenter: UpdateVersionContract.Presenter by lazy { UpdateVersionPresenter(this) }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onUpdateVersionSuccess(info: UpdateAppInfo?) {
        // A result of "0" means a newer version exists; null info or any other result shows the
        // up-to-date text and hides the update button.
        if (info != null && info.result == "0") {
            val newVersion = info.data.newVersion
            if (info.data.isShowMarket) {
                mMarketUpdate.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the market button's space in the layout.
                mMarketUpdate.visibility = View.INVISIBLE
            }
            mHint.text = "最新版本：V$newVersion\n建议立即更新"
            initView(info.data)
        } else {
            mHint.text = "已经是最新版本了"
            mUpdate.visibility = View.GONE
        }
    }

    override fun onLoadError(msg: String?) {

    }

    private fun initView(info: UpdateAppInfo.DataBean?) {
        if (info != null) {
            val downloadUrl = info.downloadUrl
            // An empty URL hides the update button, so a download can start only with a non-empty
            // mDownloadUrl.
            if (!StringHelper.isEmpty(downloadUrl)) {
                this.mDownloadUrl = downloadUrl
                mUpdate.visibility = View.VISIBLE
            } else {
                mUpdate.visibility = View.GONE
            }
        }
    }

    private fun initDownladApp() {
        OkGo.get<File>(mDownloadUrl).execute(object : FileCallback() {
            override fun onSuccess(response: Response<File>) {
                mDownloadFile = response.body()
                isDownLoadSuccess = true
                mUpdate.text = "立即安装"
                mProgress.text = "下载完成，请立即安装"
                mUpdate.isClickable = true
                // Installation is attempted right away. The button text changes so that a later
                // tap takes the install branch in download().
                initInstallPermission(true, mDownloadFile!!)
            }

            override fun downloadProgress(progress: Progress) {
                // Example: fraction 0.4567 becomes 45.67 after formatting to two decimals, so the
                // bar gets 45 and the label reads "45.67%". The cap keeps the bar within its
                // maximum.
                if (progress.fraction > 0.0f) {
                    var fraction =
                        NumberHelper.formatNumber(progress.fraction * 100, 2)
                    if (fraction > 100) {
                        fraction = 100f
                    }
                    mProgressBar.progress = fraction.toInt()
                    mProgressBar.max = 100
                    mProgressBar.visibility = View.VISIBLE
                    mProgress.visibility = View.VISIBLE
                    mProgress.text = "$fraction%"
                    // The button stops responding to taps while bytes arrive and becomes clickable
                    // again on success or error.
                    mUpdate.isClickable = false
                    isDownLoadSuccess = false
                }
                mDownloadFile = null
            }

            override fun onError(response: Response<File>?) {
                // After a failure, the button is re-enabled with retry text and the cached state
                // is cleared, so the next tap downloads again.
                super.onError(response)
                mUpdate.visibility = View.VISIBLE
                mUpdate.text = "下载出错，请重试"
                mUpdate.isClickable = true
                isDownLoadSuccess = false
                mDownloadFile = null
            }

        })
    }

    /**
     * 安装权限
     */
    private fun initInstallPermission(isInstall: Boolean, file: File) {
        // Every caller passes isInstall as true. Without permission on API 26+, settings open
        // instead and the file is installed only on a later tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                startInstallPermissionSettingActivity()
            } else {
                if (isInstall) {
                    InstallUtils.installApk(this, file)
                }
            }
        } else if (isInstall) {
            InstallUtils.installApk(this, file)
        }
    }

    private fun startInstallPermissionSettingActivity() {
        // A "package:" URI with this app's package name opens the unknown-sources setting for this
        // app.
        val packageURI = Uri.parse("package:" + packageName)
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            packageURI
        )
        startActivity(intent)
    }

}
