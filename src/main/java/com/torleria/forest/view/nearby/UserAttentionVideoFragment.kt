/*
 * Shows a paged, three-column grid of videos liked by the member whose uid arrives in the
 * arguments. Paging is driven by event-bus messages: "add_attention_video_page" loads the next
 * page if hasNext is set, and otherwise posts "end_video_page". onEndLoading posts that same event
 * after each request. When the signed-in user is that member, the adapter is built with deletion
 * on, and a delete sends the like request for that video, removing the row when the result is "0".
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torleria.forest.R
import com.torleria.forest.adapter.UserVideoAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.UserVideo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.GetMyLikeVideoListContract
import com.torleria.forest.mvp.contract.LikeContract
import com.torleria.forest.mvp.presenter.GetMyLikeVideoListPresenter
import com.torleria.forest.mvp.presenter.LikePresenter

class UserAttentionVideoFragment : BaseLazyFragment(), GetMyLikeVideoListContract.View, LikeContract.View {
    private var mMemberUid = ""
    private var isCanRefresh = true
    private var hasNext = false
    private var nowPage = 1
    /**
     * True only while a load-more request is pending, so onLoadError knows whether to step nowPage
     * back.
     */
    private var isLoadingMore = false
    /**
     * Row waiting for a delete reply; -1 means none.
     */
    private var mCurrentDeletePosition = -1
    private var mUserLikeVideoRv: RecyclerView? = null
    private var mAdapter: UserVideoAdapter? = null
    private val mList = ArrayList<UserVideo.DataListBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_attention_video
    }

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        mMemberUid = arguments!!.getString("memberUid") + ""
        isCanRefresh = arguments!!.getBoolean("isCanRefresh", true)

        mUserLikeVideoRv = view.findViewById(R.id.userLikeVideo_rv)

        initData()
    }

    private fun initData() {
        val presenter: GetMyLikeVideoListContract.Presenter = GetMyLikeVideoListPresenter(this)
        presenter.onGetMyLikeVideoList(mMemberUid, nowPage.toString())
    }

    override fun onStartLoading() {}

    override fun onEndLoading() {
        EventBusHelper.getInstance().postOk("end_video_page")
    }

    override fun onGetMyLikeVideoListSuccess(userVideo: UserVideo?) {
        // Reset before the null checks so a null response still ends the load-more state.
        isLoadingMore = false
        userVideo ?: return
        val resultList = userVideo.dataList ?: return
        val pageCount = userVideo.totalPage
        val adapter = mAdapter

        // Any page arriving with no rows or no adapter restarts as page 1. For example, a page-2
        // reply after logout rebuilds the grid and sets nowPage back to 1.
        if (nowPage == 1 || mList.size == 0 || adapter == null) {
            mList.clear()
            nowPage = 1
            mList.addAll(resultList)
            // The third argument is true only when the logged-in uid equals mMemberUid.
            mAdapter = UserVideoAdapter(activity!!, mList, if (StringHelper.isEmpty(UserInfoManager.getUid()) || UserInfoManager.getUid() != mMemberUid) false else true)
            mUserLikeVideoRv!!.layoutManager = GridLayoutManager(activity!!, 3)
            mUserLikeVideoRv!!.adapter = mAdapter

        } else {
            adapter.setOnDataChanged(resultList)
        }

        // Example: nowPage 2 with totalPage 3 gives hasNext true, so one more page can be
        // requested.
        hasNext = nowPage < pageCount
        mAdapter!!.setOnItemClickListener(object : UserVideoAdapter.OnItemClickListener{
            override fun onItemClick(listBean: UserVideo.DataListBean, position: Int) {
                val intent = Intent(activity!!, UserVideoActivity::class.java)
                intent.putExtra("memberId", mMemberUid)
                intent.putExtra("username", listBean.nickname)
                intent.putExtra("videoId", listBean.id)
                intent.putExtra("videoType", "me")
                // The page number and the whole list as JSON go with the intent, so the video
                // screen starts at the tapped position with the same data.
                intent.putExtra("page", nowPage)
                intent.putExtra("position", position)
                intent.putExtra("videoList", Gson().toJson(mList))
                startActivity(intent)
            }

            override fun onItemDeleteClick(listBean: UserVideo.DataListBean, position: Int) {
                // Deletion is repeated only for the member's own list, matching the adapter flag.
                if (!StringHelper.isEmpty(UserInfoManager.getUid()) && UserInfoManager.getUid() == mMemberUid) {
                    mCurrentDeletePosition = position
                    val presenter2: LikeContract.Presenter = LikePresenter(this@UserAttentionVideoFragment)
                    presenter2.onLikeVideo(mMemberUid, listBean.id)
                }
            }

        })
    }

    override fun onLikeSuccess(bean: BaseBean?) {
        bean ?: return

        if (bean.result == "0") {
            // The bounds check skips a stale position if the list shrank after the request was
            // sent.
            if (mCurrentDeletePosition != -1 && mCurrentDeletePosition < mList.size) {
                mAdapter!!.removeData(mCurrentDeletePosition)
                mCurrentDeletePosition = -1
            }
        }
    }

    override fun onLoadError(msg: String?) {
        // Undoes the nowPage increment from the failed load-more, so the same page is requested
        // next time.
        if (isLoadingMore) { nowPage--; isLoadingMore = false }
    }

    override fun eventMessageOk(message: EventMessage) {
        when(message.eventType) {
            "add_attention_video_page" -> {
                // With no next page, posting "end_video_page" at once lets the sender stop its
                // loading state.
                if (hasNext) { nowPage++; isLoadingMore = true; initData() } else EventBusHelper.getInstance().postOk("end_video_page")
            }

            "refresh_attention_video_page" -> { nowPage = 1; initData() }

            "app_logout" -> { mList.clear(); mAdapter?.setOnDataChanged() }

            "update_attention_status" -> { nowPage = 1; initData() }
        }
    }
}
