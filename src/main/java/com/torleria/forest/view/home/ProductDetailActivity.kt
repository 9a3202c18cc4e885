/*
 * Shows the detail screen for one product whose id comes from the launching intent. initData sends
 * two presenter requests: product detail with the user id and stored coordinates, and the first
 * page of comments. The onGetProductDetailSuccess and onCommentListSuccess callbacks then fill the
 * views, and onEndLoading stops the pull-to-refresh. Fields such as memberId, phone, mProductInfo,
 * isCollect and the share texts are written only by the detail callback and read later by click
 * listeners, so clicks made before a successful load act on their defaults. Carousel clicks open
 * an overlay that plays the video or shows a large image; onPause closes it, and onStop releases
 * all players.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import cn.coderdream.anim.MAnim
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.ImageViewPagerAdapter
import com.torleria.forest.adapter.ProductDetailReportAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.CommentListInfo
import com.torleria.forest.bean.ProductDetailBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.ColorHelper
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper.isEmpty
import com.torleria.forest.helper.StringHelper.isNotEmpty
import com.torleria.forest.helper.WebHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.CollectContract
import com.torleria.forest.mvp.contract.CommentListContract
import com.torleria.forest.mvp.contract.GetProductDetailContract
import com.torleria.forest.mvp.presenter.CollectPresenter
import com.torleria.forest.mvp.presenter.CommentListPresenter
import com.torleria.forest.mvp.presenter.GetProductDetailPresenter
import com.torleria.forest.view.dialog.PlatformDialog
import com.torleria.forest.view.dialog.ShareDialogFragment
import com.torleria.forest.view.issue.SupplyActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.message.ChatActivity
import com.torleria.forest.view.nearby.UserHomeActivity
import com.torleria.forest.view.shop.ShoppingCarActivity
import com.torleria.forest.widget.GsyVideoView
import com.torleria.forest.widget.TitleView
import com.torleria.forest.widget.X5WebView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

public class ProductDetailActivity : BaseActivity(), GetProductDetailContract.View,
    CollectContract.View,
    CommentListContract.View {

    /**
     * Set only when a detail response carries a non-empty member_id. Until then it is null, so the
     * chat click returns early and the edit click sends a null extra.
     */
    private var mProductInfo: ProductDetailBean? = null
    /**
     * getStringExtra returns null for a missing extra, and toString turns that null into the text
     * "null", so initData's emptiness check only stops an explicitly empty id.
     */
    private var mProductId: String = ""
    /**
     * True when the loaded product has a non-empty video. Carousel page 0 is then the video
     * snapshot, and clicking that page plays the video instead of enlarging an image.
     */
    private var hasVideo: Boolean = false

    /**
     * Every view below is looked up lazily on first access, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val productDetailSrl: SmartRefreshLayout by lazy {
        findViewById(R.id.productDetail_srl) }

    private val productDetailNsv: NestedScrollView by lazy {
        findViewById(R.id.productDetail_nsv) }

    private val mViewpager: ViewPager by lazy {
        findViewById(R.id.productDetail_viewpager)
    }

    private val mViewpagerNumber: TextView by lazy {
        findViewById(R.id.productDetail_viewpager_number)
    }

    private val mTitle: TextView by lazy {
        findViewById(R.id.productDetail_title)
    }

    private val mLoveGroup: LinearLayout by lazy {
        findViewById(R.id.productDetail_love_group)
    }

    private val mLove: ImageView by lazy {
        findViewById(R.id.productDetail_love)
    }

    private val mLoveText: TextView by lazy {
        findViewById(R.id.productDetail_love_text)
    }

    private val mPrice: TextView by lazy {
        findViewById(R.id.productDetail_price)
    }

    private val mWatch: TextView by lazy {
        findViewById(R.id.productDetail_watch)
    }

    private val mAddress: TextView by lazy {
        findViewById(R.id.productDetail_address)
    }

    private val mDistance: TextView by lazy {
        findViewById(R.id.productDetail_distance)
    }

    private val mCommentGroup: LinearLayout by lazy {
        findViewById(R.id.productDetail_group2)
    }

    private val moreComment: TextView by lazy {
        findViewById(R.id.productDetail_moreComment)
    }

    private val mWebGroup: FrameLayout by lazy {
        findViewById(R.id.productDetail_webGroup)
    }

    private val mReportRv: RecyclerView by lazy {
        findViewById(R.id.productDetail_reportRv)
    }

    private val mBottomPayGroup: LinearLayout by lazy {
        findViewById(R.id.productDetail_group4)
    }
    private val mShop: LinearLayout by lazy {
        findViewById(R.id.productDetail_shop)
    }

    private val mChat: LinearLayout by lazy {
        findViewById(R.id.productDetail_chat)
    }

    private val mAddShopCar: TextView by lazy {
        findViewById(R.id.productDetail_addShopCar)
    }

    private val mPay: TextView by lazy {
        findViewById(R.id.productDetail_pay)
    }
    private val mProductEdit: LinearLayout by lazy {
        findViewById(R.id.productDetail_edit)
    }

    private val mShopCar: LinearLayout by lazy {
        findViewById(R.id.productDetail_ShopCar)
    }

    private val mShopPhone: LinearLayout by lazy {
        findViewById(R.id.productDetail_ShopPhone)
    }

    private val mTop: LinearLayout by lazy {
        findViewById(R.id.productDetail_top)
    }
    private val mTitleView: TitleView by lazy {
        findViewById(R.id.productDetail_titleView) }

    private val mGroup: RelativeLayout by lazy {
        findViewById(R.id.productDetail_group)
    }

    private val mBigImage: ImageView by lazy {
        findViewById(R.id.productDetail_bigImage)
    }

    private val mVideo: GsyVideoView by lazy {
        findViewById(R.id.productDetail_video)
    }

    private val mClose: TextView by lazy {
        findViewById(R.id.productDetail_close)
    }

    /**
     * Raw video URL used for playback in the carousel click. mVideoUrl holds the same value for
     * the share dialog.
     */
    private var hasVideoUrl = ""
    private var memberId = ""
    /**
     * String flag, "1" for collected and "0" for not. It is set from the detail response and
     * flipped locally by onCollectSuccess, never re-read from the server in between.
     */
    private var isCollect = "0"
    /**
     * Stays empty until the detail loads, and the phone click does nothing while it is empty.
     */
    private var phone: String = ""

    /**
     * Share dialog contents. They stay empty strings if the menu icon is tapped before the detail
     * loads.
     */
    private var mTitleContent: String = ""
    private var mDescContent: String = ""
    private var mImageUrl: String = ""
    private var mVideoUrl: String = ""
    /**
     * Page count used as the "current/total" label denominator. Starting at 1 keeps the modulo in
     * onPageSelected from dividing by zero.
     */
    private var viewpagerSize: Int = 1


    /**
     * The layout must be set before initData or initClick touch any lazy view. initData only
     * starts async requests, so registering listeners afterwards still precedes any callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        //获取数据
        mProductId = intent.getStringExtra("productId").toString()
        initData()
        initClick()
    }

    /**
     * Registers every listener that does not depend on a loaded bean. The pay and add-to-cart
     * listeners need the bean and are bound in initToView instead.
     */
    private fun initClick() {

        mShopCar.setOnClickListener {
            // Login gate repeated in several listeners: an empty uid counts as logged out, shows a
            // toast, opens LoginActivity and skips the action.
            if (isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(this, ShoppingCarActivity::class.java))
        }
        //点击收藏
        mLoveGroup.setOnClickListener {
            if (isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            initCollect()
        }
        //点击店铺首页
        mShop.setOnClickListener {
            // No login gate here. memberId is still empty if the detail has not loaded.
            var intent = Intent(this, UserHomeActivity::class.java)
            intent.putExtra("memberId", memberId)
            startActivity(intent)
        }
        mProductEdit.setOnClickListener {
            if (isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val intent = Intent(this, SupplyActivity::class.java)
            // Hands the current bean to the edit screen. An "edit_product_success" event later
            // makes eventMessageOk reload this page.
            intent.putExtra("productInfo",  mProductInfo)
            startActivity(intent)
        }

        //点击联系卖家
        mChat.setOnClickListener {
            if (isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            val info: ChatInfo = ChatInfo()
            info.type = 1
            // Checked after the login gate, so a logged-in tap before the detail loads does
            // nothing. The chat partner is the product's owner.
            val product = mProductInfo ?: return@setOnClickListener
            info.id = product.member_id
            info.chatName = product.nickname
            val intent: Intent = Intent(this, ChatActivity::class.java)
            intent.putExtra("chatInfo", info)
            // Adds FLAG_ACTIVITY_NEW_TASK to the chat intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        //点击商家电话
        mShopPhone.setOnClickListener {
            if (isEmpty(UserInfoManager.getUid())) {
                showToast("请先登录后再操作")
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Opens the platform dialog in mode "3" with the seller's phone only once a phone
            // number has been loaded.
            if (!isEmpty(phone)) {
                val bundleDef = Bundle()
                bundleDef.putString("type", "3")
                bundleDef.putString("phone", phone)
                DialogFragmentUtils.showDialog(
                    this,
                    bundleDef, "PlatformDialog", PlatformDialog(), true
                )
            }
        }

        // Pull-to-refresh reruns both requests, and onEndLoading ends the spinner. If mProductId
        // is empty, initData returns at once and no loading callback ends it.
        productDetailSrl.setOnRefreshListener { initData() }

        //关闭
        mClose.setOnClickListener {  closeBigImageShow() }
        //跳转评论列表
        moreComment.setOnClickListener {
            // Passes the product id under the key "id" to the comment list screen.
            if (isNotEmpty(mProductId)) {
                var intent = Intent(this, ProductCommentActivity::class.java)
                intent.putExtra("id", mProductId)
                startActivity(intent)
            }
        }
        //分享
        mTitleView.setOnMenuIconClickListener {
            // Packs the current share fields. Before the detail loads they are all empty strings.
            val bundle = Bundle()
            bundle.putString("type", "shareProduct")
            bundle.putString("shareId", mProductId)
            bundle.putString("title", mTitleContent)
            bundle.putString("desc", mDescContent)
            bundle.putString("imageUrl", mImageUrl)
            bundle.putString("videoUrl", mVideoUrl)
            DialogFragmentUtils.showDialog(
                this,
                bundle, "ShareDialogFragment", ShareDialogFragment(), true
            )
        }
        //回顶部
        mTop.setOnClickListener { productDetailNsv.smoothScrollTo(0, 0) }
        //滑动监听
        productDetailNsv.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val factor = mTitleView.height * 2
            // The header fades over a scroll distance of twice its height. With a 100 px header
            // the factor is 200, and any scroll past 200 px pins it fully opaque with dark icons.
            if ((scrollY - factor) > 0) {
                mTitleView.setTitleViewBgWithAlpha(
                    Color.parseColor("#000000"),
                    Color.parseColor("#ffffff"), 1f
                )
                mTitleView.setBackIcon(R.mipmap.back_black)
                mTitleView.setMenuIcon(R.mipmap.icon_share_product_black)

            } else {
                // Fraction of the fade distance scrolled. With factor 200, scrollY 50 gives 1 -
                // 150/200 = 0.25, and scrollY 150 gives 0.75.
                val radio = 1 - (factor - scrollY).toFloat() / factor

                // Clamps the fraction into 0..1.
                val alpha = when {
                    radio < 0 -> 0f
                    radio >= 1 -> 1f
                    else -> radio
                }
                // Dark icons switch in once the header is over 60% opaque, so they stay readable
                // on the lightening background. At 0.75 they are dark; at 0.25 the light variants
                // show.
                if (alpha > 0.6f) {
                    mTitleView.setBackIcon(R.mipmap.back_black)
                    mTitleView.setMenuIcon(R.mipmap.icon_share_product_black)
                } else {
                    mTitleView.setBackIcon(R.mipmap.icon_back_vp1)
                    mTitleView.setMenuIcon(R.mipmap.icon_shop_share)
                }
                //在0-1之间渐变
                mTitleView.setTitleViewBgWithAlpha(
                    Color.parseColor(ColorHelper.colorChanged(alpha, "000000")),
                    Color.parseColor(ColorHelper.colorChanged(alpha, "ffffff")),
                    alpha
                )
            }
        }
    }

    /**
     * Uses the same request whether the product is collected or not. The local state flips only in
     * onCollectSuccess.
     */
    private fun initCollect() {
        val obj = CollectPresenter(this)
        obj.onCollectProduct(UserInfoManager.getUid(), mProductId)
    }

    /**
     * Each call builds new presenters for the detail and comment-list requests. Page 1 is the only
     * comment page fetched, because this screen only needs the total count.
     */
    private fun initData() {
        if (isEmpty(mProductId)) {
            return
        }
        val obj = GetProductDetailPresenter(this)
        obj.onGetProductById(mProductId, UserInfoManager.getUid(), MyApplication.mLon, MyApplication.mLat)
        val obj2 = CommentListPresenter(this)
        obj2.onCommentList(mProductId, 1)
    }

    /**
     * A null response, or one without member_id, is ignored entirely, leaving the previous content
     * in place.
     */
    override fun onGetProductDetailSuccess(bean: ProductDetailBean?) {
        if (bean != null && !isEmpty(bean.member_id)) {
            memberId = bean.member_id
            mTitleContent = bean.title
            mDescContent = bean.remarks
            mImageUrl = bean.icon
            mVideoUrl = bean.video
            mProductInfo = bean
            initToView(bean)
            // The owner sees the edit button instead of the buy bar. A logged-out user has an
            // empty uid, which never equals a non-empty member_id.
            if (UserInfoManager.getUid() == bean.member_id) {
                mBottomPayGroup.visibility = View.GONE
                mProductEdit.visibility = View.VISIBLE
            } else {
                mBottomPayGroup.visibility = View.VISIBLE
                mProductEdit.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the loaded bean into the views. The pay listeners capture this bean, so each refresh
     * replaces them with ones holding the newest data.
     */
    private fun initToView(bean: ProductDetailBean) {
        mAddShopCar.setOnClickListener {
            val bundleDef = Bundle()
            bundleDef.putSerializable("skuList", bean)
            bundleDef.putString("skuType", "ShopCar")
            DialogFragmentUtils.showDialog(
                this,
                bundleDef, "ProductPayDialogFragment", ProductPayDialogFragment(), true
            )
        }
        mPay.setOnClickListener {
            val bundleDef = Bundle()
            bundleDef.putSerializable("skuList", bean)
            bundleDef.putString("skuType", "ShopPay")
            DialogFragmentUtils.showDialog(
                this,
                bundleDef, "ProductPayDialogFragment", ProductPayDialogFragment(), true
            )
        }
        //电话
        phone = bean.phone
        //商品名称
        "${bean.title}".also { mTitle.text = it }
        //用户价格
        "￥${bean.price}".also { mPrice.text = it }
        //浏览人数
        "${bean.browse_number}人浏览".also { mWatch.text = it }
        // Decides the carousel layout: when a video exists, its snapshot is prepended as page 0.
        hasVideo = !isEmpty(bean.video)

        hasVideoUrl = bean.video
        val images = bean.images
        if (hasVideo) {//有视频
            val arr = ArrayList<String>()
            // Asks the object-storage service for a JPEG frame taken 1000 ms into the video,
            // auto-sized. It is added first, so image indexes shift by one.
            val imageUrl = "$hasVideoUrl?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,ar_auto,m_fast"
            arr.add(imageUrl)
            arr.addAll(images)
            initTopViewPager(arr)
        }else{
            initTopViewPager(images)
        }

        // Only the exact value "1" counts as collected. Anything else, including empty, shows the
        // uncollected icon.
        if (!isEmpty(bean.collect) && "1" == bean.collect) {
            isCollect = "1"
            mLove.setImageResource(R.mipmap.icon_love_red)
            mLoveText.text = "已收藏"
        } else {
            isCollect = "0"
            mLove.setImageResource(R.mipmap.icon_love)
            mLoveText.text = "收藏"
        }
        // distance is shown as given, after a "from you" prefix, with no unit or formatting added.
        val distance = bean.distance
        "距您${distance}".also { mDistance.text = it }
        val address: String = bean.address

        // Falls back to the last segment of province_city_town, splitting on "_" first and then
        // "-". For example, "A_B_C" shows "C", and a value ending in the separator shows an empty
        // segment.
        if (isNotEmpty(address)) {
            mAddress.text = address
        } else {
            val province_city_town: String = bean.province_city_town
            if (province_city_town.contains("_")) {
                val arr =
                    province_city_town.split("_".toRegex()).toTypedArray()
                mAddress.text = arr[arr.size - 1]
            } else if (province_city_town.contains("-")) {
                val arr =
                    province_city_town.split("-".toRegex()).toTypedArray()
                mAddress.text = arr[arr.size - 1]
            } else {
                mAddress.text = province_city_town
            }
        }
        // The web area is replaced only when there is content. An empty content on refresh keeps
        // the previous WebView.
        val webStr = WebHelper.getFullWebContent(bean.content)

        if (isNotEmpty(webStr)) {
            val webView = X5WebView(this)
            webView.loadDataWithBaseURL(null, webStr, "text/html", "utf-8", null)
            mWebGroup.removeAllViews()
            mWebGroup.addView(webView)
        }
        // A null recommendation list ends binding here, so the grid keeps its earlier adapter, if
        // any.
        val list = bean.dataList ?: return

        // Two-column staggered grid of related products.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mReportRv.layoutManager = layoutManager

        val adapter = ProductDetailReportAdapter(this, list)
        mReportRv.adapter = adapter
        // Opens a new instance of this same screen for the tapped product, stacked on top of the
        // current one.
        adapter.setOnItemClickListener { item, _ ->
            val id = item.id
            val intent = Intent(this, ProductDetailActivity::class.java)
            intent.putExtra("productId", id)
            startActivity(intent)
        }
    }

    /**
     * viewPager
     */
    private  fun initTopViewPager(images: List<String>) {
        // An empty list leaves the previous adapter and label unchanged.
        if (images.isNotEmpty()) {
            viewpagerSize = images.size
            "1/$viewpagerSize".also { mViewpagerNumber.text = (it) }
            val productWeedAdapter = ImageViewPagerAdapter(this, images)
            mViewpager.adapter = productWeedAdapter
            // Keeps two pages on each side alive.
            mViewpager.offscreenPageLimit = 2
            productWeedAdapter.setOnItemClickListener { position ->
                //视频
                if (position == 0 && hasVideo && !isEmpty(hasVideoUrl)) {
                    mVideo.setUp(hasVideoUrl, true, "")
                    mVideo.setIsTouchWiget(true)
                    mVideo.startPlayLogic()
                    showVideoShow()
                } else { //图片
                    GlideHelper.loadImage(this@ProductDetailActivity, images[position], mBigImage)
                    showBigImageShow()
                }
            }
            // Each call adds another listener without removing earlier ones. They all write the
            // same label.
            mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // The modulo keeps the label in range. With 3 pages, position 2 shows "3/3".
                override fun onPageSelected(position: Int) {
                    "${(position % viewpagerSize) + 1}/${viewpagerSize}".also {
                        mViewpagerNumber.text = it
                    }
                }
            })
        }
    }

    /**
     * Pauses playback and animates the overlay closed, so leaving and returning never shows a
     * stale enlarged view.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
        closeBigImageShow()

    }

    /**
     * Releases every player once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Fades in and scales up the whole overlay with the video visible. The image is hidden so only
     * one medium shows.
     */
    private fun showVideoShow() {
        mGroup.visibility = View.VISIBLE
        mBigImage.visibility = View.GONE
        mVideo.visibility = View.VISIBLE
        MAnim
            .getInstance()
            .with(mGroup)
            .alpha(300, LinearInterpolator(), 0f, 1f)
            .start()
        MAnim
            .getInstance()
            .with(mGroup)
            .scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
            .start()
    }


    /**
     * Fades in the overlay and scales up only the image view.
     */
    private fun showBigImageShow() {
        mGroup.visibility = View.VISIBLE
        mVideo.visibility = View.GONE
        mBigImage.visibility = View.VISIBLE
        MAnim
            .getInstance()
            .with(mGroup)
            .alpha(300, LinearInterpolator(), 0f, 1f)
            .start()
        MAnim
            .getInstance()
            .with(mBigImage)
            .scaleXY(300, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
            .start()
    }


    /**
     * Both animations end by hiding the overlay and releasing videos, so whichever finishes first
     * closes it. This also runs from onPause when nothing is open.
     */
    private fun closeBigImageShow() {
        MAnim
            .getInstance()
            .with(mGroup)
            .alpha(300, LinearInterpolator(), 1f, 0f)
            .call {
                mGroup.visibility = View.GONE
                GSYVideoManager.releaseAllVideos()
            }
            .start()
        MAnim
            .getInstance()
            .with(mBigImage)
            .scaleXY(300, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
            .call {
                mGroup.visibility = View.GONE
                GSYVideoManager.releaseAllVideos()
            }
            .start()
    }


    /**
     * Load errors are ignored, so a failed request leaves the current content unchanged.
     */
    override fun onLoadError(msg: String) {
    }

    override fun onStartLoading() {
    }

    /**
     * Ends whichever refresh or load-more state is active and leaves the other alone.
     */
    override fun onEndLoading() {
        if (productDetailSrl.isRefreshing) {
            productDetailSrl.finishRefresh()
        }
        if (productDetailSrl.isLoading) {
            productDetailSrl.finishLoadMore()
        }
    }

    /**
     * The comment section shows only when at least one comment exists. A null response hides it.
     */
    override fun onCommentListSuccess(info: CommentListInfo?) {
        if (info != null && info.totalCount > 0) {
            mCommentGroup.visibility = View.VISIBLE
        } else {
            mCommentGroup.visibility = View.GONE
        }
    }

    /**
     * A result of "0" counts as success. The flag flips, and the heart shrinks for 150 ms, swaps
     * its icon and text at the midpoint, then grows back.
     */
    override fun onCollectSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            if ("0" == baseBean.result) {//成功
                if (isCollect == "1") {
                    isCollect = "0"
                    MAnim
                        .getInstance()
                        .with(mLoveGroup)
                        .scaleXY(150, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                        .call {
                            mLove.setImageResource(R.mipmap.icon_love)
                            mLoveText.text = "收藏"
                        }
                        .scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                        .start()
                } else {
                    isCollect = "1"
                    MAnim
                        .getInstance()
                        .with(mLoveGroup)
                        .scaleXY(150, floatArrayOf(1f, 0f), floatArrayOf(1f, 0f))
                        .call {
                            mLove.setImageResource(R.mipmap.icon_love_red)
                            mLoveText.text = "已收藏"
                        }
                        .scaleXY(150, floatArrayOf(0f, 1f), floatArrayOf(0f, 1f))
                        .start()
                }
            }
        }
        // Posted on every callback, including a null bean or a failed result, so other screens
        // refresh their attention state regardless.
        EventBusHelper.getInstance().postOk("update_attention_status")

    }

    /**
     * After this product is edited elsewhere, reloads the detail and comments.
     */
    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "edit_product_success" -> {
                initData()
            }
        }
    }

    /**
     * Detaches the WebView from the layout when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebGroup.removeAllViews()
    }
}
