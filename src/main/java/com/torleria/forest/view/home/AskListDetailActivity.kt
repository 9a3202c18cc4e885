/*
 * Shows the buying-offer list for the product id passed in the intent, fetched through a presenter
 * that reports back through this activity's contract callbacks. Pull-to-refresh and load-more both
 * rerun the same fetch, and each successful reply rebuilds the list and wires item clicks to a
 * video player, a large image, chat or a phone dialog. The image and the video share one overlay
 * group that MAnim fades and scales in and out over 300 ms. Lifecycle callbacks pause, resume and
 * release the video player.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.coderdream.anim.MAnim
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.AskListDetailAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BuyingOfferListInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.GetBuyingOfferListContract
import com.torleria.forest.mvp.presenter.GetBuyingOfferListPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.torleria.forest.widget.GsyVideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

/**
 * describe: 求购单详情界面
 */
class AskListDetailActivity : BaseActivity(), GetBuyingOfferListContract.View {
    private val mAskListSrl: SmartRefreshLayout by lazy { findViewById(R.id.askList_srl) }
    private val mAskListRv: RecyclerView by lazy { findViewById(R.id.askList_rv)}//求购单列表
    private val mAskListEmpty: TextView by lazy { findViewById(R.id.askList_empty)}//为空提示
    private val mAskListGroup: RelativeLayout by lazy { findViewById(R.id.askList_group) }
    private val mAskListBigImage: ImageView by lazy { findViewById(R.id.askList_bigImage) }
    private val mAskListVideo: GsyVideoView by lazy { findViewById(R.id.askList_video) }
    private val mAskListClose: TextView by lazy { findViewById(R.id.askList_close) }//关闭按键

    private var mOfferProductId = ""//求购商品ID
    private var page = 1 //页码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_list_detail)

        // The string template turns a missing extra into the text "null" rather than a Kotlin
        // null, so this field is never null.
        mOfferProductId = "${intent.getStringExtra("offerProductId")}"

        initGetOfferData()
        initClick()
    }

    /**
     * -> 设置点击事件
     */
    private fun initClick() {
        // The refresh layout starts in the no-more-data state, and only a pull-to-refresh clears
        // it again with resetNoMoreData.
        mAskListSrl.setNoMoreData(true)//设置没有更多数据
        //刷新
        mAskListSrl.setOnRefreshListener {
            page = 1
            mAskListSrl.resetNoMoreData()
            initGetOfferData()
        }

        //加载更多
        mAskListSrl.setOnLoadMoreListener {
            // Load-more only raises the counter and calls the same fetch; onEndLoading later ends
            // the footer state.
            page++
            initGetOfferData()
        }

        //关闭大图
        mAskListClose.setOnClickListener {
            closeBigImageShow()
        }
    }

    /**
     * -> 获取求购单
     */
    private fun initGetOfferData(){
        if (!StringHelper.isEmpty(mOfferProductId)){
            // A new presenter is made for each request, with this activity as its view, so replies
            // arrive in onGetBuyingOfferListSuccess and onEndLoading.
            val present: GetBuyingOfferListContract.Presenter = GetBuyingOfferListPresenter(this)
            present.onGetBuyingOfferList(mOfferProductId)
        }
    }

    override fun onGetBuyingOfferListSuccess(bean: BuyingOfferListInfo?) {
        // Only a bean whose result is "0" counts as a success. A null bean or any other result
        // leaves the list and the empty hint unchanged.
        if (bean != null && bean.result == "0"){
            val dataList = bean.dataList

            if (dataList != null && dataList.size > 0){//有数据
                // Each success sets a new layout manager and adapter, so the list shows only the
                // latest reply and does not add to earlier rows.
                mAskListRv.layoutManager = LinearLayoutManager(this)
                val adapter = AskListDetailAdapter(this, dataList)
                mAskListRv.adapter = adapter

                adapter.setOnItemClickListener(object : AskListDetailAdapter.OnItemClickListener{
                    //显示视频
                    override fun onShowVideoClick(path: String) {
                        mAskListVideo.setUp(path, true, "")
                        //是否可以滑动调整
                        mAskListVideo.setIsTouchWiget(true)

                        //开始播放
                        mAskListVideo.startPlayLogic()
                        showVideoShow()
                    }

                    //联系卖家
                    override fun onChatClick(memberId: String, name: String) {
                        // A user with no uid is sent to the login screen instead of the chat.
                        if (StringHelper.isEmpty(UserInfoManager.getUid())){
                            showToast("请先登录App后再联系沟通")
                            startActivity(Intent(this@AskListDetailActivity, LoginActivity::class.java))
                        }else{
                            val intent = Intent(this@AskListDetailActivity, ChatActivity::class.java)
                            val info = ChatInfo()
                            info.id = memberId
                            info.chatName = name
                            // The cast picks the Serializable overload of putExtra for the
                            // ChatInfo.
                            intent.putExtra("chatInfo", info as Serializable)
                            startActivity(intent)
                        }
                    }

                    //显示大图
                    override fun onShowBigImageClick(path: String) {
                        GlideHelper.loadImage(this@AskListDetailActivity, path, mAskListBigImage)
                        showBigImageShow()
                    }

                    //拨打电话
                    override fun onCallClick(phone: String) {
                        // The dialog opens only for a non-empty number; otherwise the user gets an
                        // error toast.
                        if (StringHelper.isNotEmpty(phone)){
                            val bundle = Bundle()
                            bundle.putString("type", "8")
                            bundle.putString("phone", phone)
                            DialogFragmentUtils.showDialog(this@AskListDetailActivity, bundle, "PlatformDialog", PlatformDialog(), true)
                        }else{
                            showToast("电话号码异常，请稍后重试")
                        }
                    }

                })
                mAskListEmpty.visibility = View.GONE//隐藏空提示
            }else{
                mAskListEmpty.visibility = View.VISIBLE//显示空提示
            }
        }
    }

    /**
     * -> 关闭视频和图片
     */
    private fun closeBigImageShow() {
        // Two 300 ms animations run at once: the group fades from 1 to 0 and the image shrinks
        // from full size to zero. Both end callbacks hide the group and release all videos, so the
        // second callback repeats the first.
        MAnim.getInstance().with(mAskListGroup)
            .alpha(300, LinearInterpolator(), 1f, 0f)  //透明动画效果
            .call {
                mAskListGroup.visibility = View.GONE
                GSYVideoManager.releaseAllVideos()
            }    //动画执行完回调
            .start()                    //执行动画

        MAnim.getInstance().with(mAskListBigImage)
            .scaleXY(300L, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))  //X,Y轴缩放动画
            .call {
                mAskListGroup.visibility = View.GONE
                GSYVideoManager.releaseAllVideos()
            }    //动画执行完回调
            .start()                    //执行动画
    }

    /**
     * -> 显示大图
     */
    private fun showBigImageShow() {
        // The group must be visible before it fades in. The video is hidden so only the image
        // shows inside the overlay.
        mAskListGroup.visibility = View.VISIBLE
        mAskListVideo.visibility = View.GONE
        mAskListBigImage.visibility = View.VISIBLE
        MAnim.getInstance().with(mAskListGroup)
            .alpha(300, LinearInterpolator(), 0f, 1f)  //透明动画效果
            .start()                    //执行动画

        // The image grows from scale 0 to 1 while the group fades in over the same 300 ms.
        MAnim.getInstance().with(mAskListBigImage)
            .scaleXY(300L, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))  //X,Y轴缩放动画
            .start()                    //执行动画
    }

    /**
     * -> 显示视频
     */
    private fun showVideoShow() {
        // This mirrors showBigImageShow with the roles swapped: the image is hidden and the video
        // view is shown and scaled in.
        mAskListGroup.visibility = View.VISIBLE
        mAskListBigImage.visibility = View.GONE
        mAskListVideo.visibility = View.VISIBLE
        MAnim.getInstance().with(mAskListGroup)
            .alpha(300, LinearInterpolator(), 0f, 1f)  //透明动画效果
            .start()                    //执行动画

        MAnim.getInstance().with(mAskListVideo)
            .scaleXY(300L, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))  //X,Y轴缩放动画
            .start()                    //执行动画
    }

    /**
     * This end hook is shared by both kinds of request, so it stops whichever of the refresh
     * header or the load-more footer is running.
     */
    override fun onEndLoading() {
        if (mAskListSrl.isRefreshing) {
            mAskListSrl.finishRefresh()
        }

        if (mAskListSrl.isLoading) {
            mAskListSrl.finishLoadMore()
        }
    }

    override fun onStartLoading() {}

    /**
     * No error text is shown, so a failed request shows nothing more than what onEndLoading does.
     */
    override fun onLoadError(msg: String?) {}

    override fun onPause() {
        super.onPause()
        // The player pauses and resumes with the activity, so playback stops while the screen is
        // in the background.
        mAskListVideo.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mAskListVideo.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases every GSY player, not only the one on this screen.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        // The player's callbacks are cleared before the default back handling finishes the
        // activity.
        mAskListVideo.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
