/*
 * Shows a member's videos in a three-column grid and loads them page by page, using one of two
 * presenters depending on who is viewing. Both success callbacks go through dealVideo: it rebuilds
 * the adapter for a first page and hands later pages to the existing adapter. nowPage, hasNext and
 * isLoadingMore carry the paging state between the event-bus messages handled in eventMessageOk.
 * Delete is allowed only when the logged-in uid equals mMemberUid. The tapped position waits in
 * mCurrentDeletePosition until onDelVideoSuccess removes that row and posts "delete_product".
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.UserVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserVideo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.DelVideoContract
import com.torleria.forest.mvp.contract.OtherVideoListContract
import com.torleria.forest.mvp.contract.UserVideoContract
import com.torleria.forest.mvp.presenter.DelVideoPresenter
import com.torleria.forest.mvp.presenter.OtherVideoListPresenter
import com.torleria.forest.mvp.presenter.UserVideoPresenter

class UserVideoFragment : BaseLazyFragment(), UserVideoContract.View, DelVideoContract.View,
    OtherVideoListContract.View {
    private var mView: View? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: UserVideoAdapter? = null
    private var mMemberUid = ""
    private var isCanRefresh = true

    private var nowPage = 1
    private var hasNext = false
    private var isLoadingMore = false
    private val mList: MutableList<UserVideo.DataListBean> = ArrayList()

    private var mCurrentDeletePosition = -1

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        mView = view
        // Appending "" makes the value non-null, so a missing argument becomes the text "null".
        mMemberUid = requireArguments().getString("memberUid") + ""
        isCanRefresh = requireArguments().getBoolean("isCanRefresh", true)

        nowPage = 1
        initView()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_video
    }

    private fun initView() {
        mRecyclerView = mView!!.findViewById(R.id.userVideoRecyclerView)
    }

    /**
     * A new presenter is built on every call, so each refresh or next-page request is a fresh
     * request for the current nowPage.
     */
    private fun initData() {

        val userVideoPer: UserVideoContract.Presenter = UserVideoPresenter(this)
        val uid = UserInfoManager.getUid()
        when {
            // When not logged in, the request has no viewer uid.
            StringHelper.isEmpty(uid) -> {
                userVideoPer.onGetUserVideo(mMemberUid, MyApplication.mLat, MyApplication.mLon, nowPage)
            }
            uid != mMemberUid -> {    //别人的视频
                val userOtherVideoPer: OtherVideoListContract.Persenter = OtherVideoListPresenter(this)
                // Latitude and longitude are passed in the opposite order to the other two calls.
                userOtherVideoPer.onGetOtherVideo(uid, mMemberUid, MyApplication.mLon, MyApplication.mLat, nowPage)
            } else -> {    //自己的视频
                userVideoPer.onGetUserVideo(mMemberUid, uid, MyApplication.mLat, MyApplication.mLon, nowPage)
            }
        }

    }

    override fun onGetUserVideoSuccess(userVideo: UserVideo?) {
        dealVideo(userVideo)
    }

    /**
     * This undoes the increment made by "add_video_page", so the next scroll asks for the same
     * page again; a failed first-page load leaves nowPage unchanged.
     */
    override fun onLoadError(msg: String?) {
        if (isLoadingMore) {
            nowPage--
            isLoadingMore = false
        }
    }


    private fun dealVideo(userVideo: UserVideo?) {
        // The flag is cleared before the early returns, so even a null response allows the next
        // page request.
        isLoadingMore = false
        if (userVideo == null) {
            return
        }
        try {
            val list = userVideo.dataList ?: return
            val allPage = userVideo.totalPage
            // The list is rebuilt here also when mList is empty or there is no adapter, whatever
            // nowPage is. For example, after "app_logout" cleared the list, a page-2 response is
            // treated as page 1 and nowPage is reset.
            if (nowPage == 1 || mList.size == 0 || mAdapter == null) {
                mList.clear()
                nowPage = 1
                mList.addAll(list)

                // requireActivity throws when detached, so the grid is only set up while the
                // fragment is attached.
                if (isAdded) {
                    mAdapter = UserVideoAdapter(requireActivity(), mList)
                    val gridLayout = GridLayoutManager(requireActivity(), 3)
                    mRecyclerView!!.layoutManager = gridLayout
                    //设置适配器
                    mRecyclerView!!.adapter = mAdapter
                }
            } else {
                mAdapter!!.setOnDataChanged(list)
            }


            // With nowPage 2 and totalPage 3, hasNext is true; after page 3 arrives, it is false.
            hasNext = nowPage < allPage
            // The listener is set again after every response, so its callbacks read the current
            // nowPage and mList.
            mAdapter!!.setOnItemClickListener(object : UserVideoAdapter.OnItemClickListener {
                override fun onItemDeleteClick(listBean: UserVideo.DataListBean?, position: Int) {
                    val uid = UserInfoManager.getUid()
                    if (StringHelper.isEmpty(uid)) {
                        return
                    }
                    // Videos can be deleted only from the viewer's own list.
                    if (uid != mMemberUid) {
                        return
                    }

                    // This row index is used by onDelVideoSuccess once the server confirms the
                    // delete.
                    mCurrentDeletePosition = position
                    val deleteVideo: DelVideoContract.Presenter = DelVideoPresenter(this@UserVideoFragment)
                    deleteVideo.onDelVideo(uid, listBean!!.id)
                }

                override fun onItemClick(listBean: UserVideo.DataListBean?, position: Int) {
                    val intent = Intent(requireActivity(), UserVideoActivity::class.java)
                    val gson = Gson()
                    intent.putExtra("memberId", listBean!!.member_id)
                    intent.putExtra("username", listBean.nickname)
                    intent.putExtra("videoId", listBean.id)
                    intent.putExtra("videoType", "UserOwnerVideo")
                    intent.putExtra("page", nowPage)
                    intent.putExtra("position", position)
                    // The whole loaded list, the page and the tapped position are sent, so the
                    // player can start at this item and keep paging.
                    intent.putExtra("videoList", gson.toJson(mList))
                    startActivity(intent)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onGetOtherVideoSuccess(userVideo: UserVideo?) {
        dealVideo(userVideo)
    }

    override fun onDelVideoSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            if (mCurrentDeletePosition != -1) {
                // The range check keeps removeData within mList; the position is reset only after
                // a removal.
                if (mCurrentDeletePosition < mList.size) {
                    mAdapter!!.removeData(mCurrentDeletePosition)
                    mCurrentDeletePosition = -1

                    EventBusHelper.getInstance().postStringOK(
                        "delete_product",
                        mMemberUid
                    )
                }
            }
        }
    }

    override fun onStartLoading() {}

    override fun onEndLoading() {
        EventBusHelper.getInstance().postOk("end_video_page")

    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "refresh_video_page" -> {
                nowPage = 1
                initData()

            }
            "add_video_page" -> {
                // With no further page, "end_video_page" is posted straight away so the loading
                // indicator stops without a request.
                if (hasNext) {
                    nowPage++
                    isLoadingMore = true
                    initData()
                } else EventBusHelper.getInstance().postOk("end_video_page")

            }
            "update_attention_status" -> {
                nowPage = 1
                initData()
            }
            "app_logout" -> {
                // Before the first load mAdapter is null here, so only the list is cleared.
                mList.clear()
                mAdapter?.setOnDataChanged()
            }
        }

    }
}
