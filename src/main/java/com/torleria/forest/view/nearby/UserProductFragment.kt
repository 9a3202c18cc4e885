/*
 * Shows one member's products in a two-column staggered grid, fetching pages from
 * GetMineProductPresenter with the member uid taken from the fragment arguments. Event-bus
 * messages drive paging: "add_product_page" moves to the next page while hasNext is true, and the
 * status, attention and refresh events reload from page 1. A successful fetch either builds the
 * adapter or appends to it, and then rebinds the item click handlers. A delete records the row
 * position, calls DelProductPresenter, and on success removes that row and posts "delete_product"
 * with the member uid.
 */
package com.torleria.forest.view.nearby

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.torleria.forest.R
import com.torleria.forest.adapter.ProductListAdapter
import com.torleria.forest.adapter.ProductListAdapter.OnItemClickListener
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ProductListBean
import com.torleria.forest.bean.ProductListBean.DataListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.DelProductContract
import com.torleria.forest.mvp.contract.GetMineProductContract
import com.torleria.forest.mvp.presenter.DelProductPresenter
import com.torleria.forest.mvp.presenter.GetMineProductPresenter
import com.torleria.forest.view.home.ProductDetailActivity
import com.torleria.forest.view.login.LoginActivity

class UserProductFragment : BaseLazyFragment(), GetMineProductContract.View, DelProductContract.View {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: ProductListAdapter? = null
    private var mMemberId = ""
    /**
     * One-based page number sent with each fetch; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private var page = 1
    /**
     * True while the last response's totalPage is above the current page, e.g. totalPage 3 at page
     * 2 allows one more page.
     */
    private var hasNext = false
    private var isLoadingMore = false
    /**
     * Adapter position of the pending delete, or -1 when none; it is set before the request so
     * onDelProductSuccess knows which row to remove.
     */
    private var mCurrentDeletePosition = -1
    /**
     * The adapter is built over this same list, so clearing it here also empties what the adapter
     * shows.
     */
    private var mList: MutableList<DataListBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_product
    }

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        // The double-bang on arguments throws if the fragment was created without arguments.
        mMemberId = arguments!!.getString("memberUid").toString()
        initView(view)
        initData()
    }

    private fun initData() {
        // With an empty member uid no request is made and the grid stays blank.
        if (!StringHelper.isEmpty(mMemberId)) {
            GetMineProductPresenter(this).onGetMineProduct(mMemberId, page)
        }
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.userProduct_rv)
    }

    override fun onStartLoading() {

    }

    override fun onGetMineProductSuccess(bean: ProductListBean?) {
        isLoadingMore = false
        // Only a result of "0" counts as success; any other result changes nothing beyond clearing
        // isLoadingMore above.
        if (bean != null && "0" == bean.result) {
            val totalPage = bean.totalPage
            hasNext = totalPage > page
            // A missing dataList returns before the list or the listeners are touched.
            val itemList = bean.dataList ?: return
            // Page 1 is a fresh load: clearing the list here sends control into the
            // adapter-building branch below.
            if (page == 1) {
                mList.clear()
            }
            var adapter = mAdapter
            if (mList.size == 0 || adapter == null) {
                mList.addAll(itemList)
                val uid = UserInfoManager.getUid()
                // Delete controls are meant for the owner, so isAdmin is true only when the
                // logged-in uid equals the member being shown.
                val isAdmin = (!StringHelper.isEmpty(uid) && uid == mMemberId)
                adapter = ProductListAdapter(activity!!, mList, isAdmin)
                mRecyclerView!!.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                mRecyclerView!!.adapter = adapter
                mAdapter = adapter
            } else {
                adapter.setNotify(itemList)
            }
            // The listener is set again after every successful load, whether the adapter is new or
            // reused.
            adapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemDeleteClick(bean: DataListBean?, position: Int) {
                    val uid = UserInfoManager.getUid()
                    // With no logged-in uid, the user is sent to LoginActivity instead of a delete
                    // request being made.
                    if (StringHelper.isEmpty(uid)) {
                        showToast("\u8bf7\u767b\u5f55\u540e\u518d\u64cd\u4f5c")
                        startActivity(Intent(activity!!, LoginActivity::class.java))
                        return
                    }
                    mCurrentDeletePosition = position
                    DelProductPresenter(this@UserProductFragment).onDelProduct(uid, bean!!.id)
                }

                override fun onItemClick(bean: DataListBean?, position: Int) {
                    val productId = bean!!.id
                    val intent = Intent(activity!!, ProductDetailActivity::class.java)
                    intent.putExtra("productId", productId)
                    startActivity(intent)
                }
            })
        }
    }

    override fun onLoadError(msg: String?) {
        // Only a failed load-more rolls the page back; a failed first-page load leaves page at 1.
        if (isLoadingMore) {
            page--
            isLoadingMore = false
        }
    }

    override fun onDelProductSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            // The bounds check skips the removal if the list has shrunk, for example through a
            // refresh, between the request and the response.
            if (mCurrentDeletePosition != -1 && mCurrentDeletePosition < mList.size) {
                mAdapter!!.removeData(mCurrentDeletePosition)
                mCurrentDeletePosition = -1
                EventBusHelper.getInstance().postStringOK(
                    "delete_product",
                    mMemberId
                )
            }
            val resultNote = baseBean.resultNote
            // The server's resultNote is shown for any non-null response, even when no row was
            // removed.
            showToast(resultNote)
        }
    }

    override fun onEndLoading() {
        EventBusHelper.getInstance().postOk("end_video_page")
    }

    override fun eventMessageOk(message: EventMessage) {
        when (message.eventType) {
            "add_product_page" -> {
                if (hasNext) {
                    page++
                    isLoadingMore = true
                    initData()
                } else {
                    // With no further page, the same event that onEndLoading sends is posted
                    // instead of a request.
                    EventBusHelper.getInstance().postOk("end_video_page")
                }
            }
            "update_product_status" -> {
                page = 1
                initData()
            }

            "update_attention_status" -> {
                page = 1
                initData()
            }
            "app_logout" -> {
                mList.clear()
                // The adapter may not exist yet if logout comes before the first page arrives.
                mAdapter?.setNotify()
            }
            "refresh_product_page" -> {
                page = 1
                initData()
            }
        }
    }
}
