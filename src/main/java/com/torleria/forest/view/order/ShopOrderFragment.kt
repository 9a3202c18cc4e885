/*
 * Lists the user's shop orders of one type in a paged list with pull-to-refresh. The type comes
 * from the "type" argument. The page counter, mList and the adapter are shared by the refresh and
 * load-more gestures, the presenter callbacks and the event handler. Refresh resets the page to 1
 * and load-more advances it before initData requests that page. onShopOrderSuccess then rebuilds
 * or updates the list, turns off load-more on the last page and toggles the empty view. Tapping an
 * order opens its details, or the login screen if no uid is stored, and two order events trigger a
 * full refresh.
 */
package com.torleria.forest.view.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.ShopOrderListAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.OrderList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.ShopOrderContract
import com.torleria.forest.mvp.presenter.ShopOrderPresenter
import com.torleria.forest.view.login.LoginActivity

class ShopOrderFragment : BaseLazyFragment(), ShopOrderContract.View {

    /**
     * The order type sent with every request, "0" when the argument is absent.
     */
    private var mType = "0"
    /**
     * One-based number of the most recently requested page.
     */
    private var page = 1
    private var mEmptyView: TextView? = null
    private var mOrderAllSrl: SmartRefreshLayout? = null
    private var mOrderAllRv: RecyclerView? = null
    private var mOrderAdapter: ShopOrderListAdapter? = null
    /**
     * The backing list handed to each newly built adapter; a page 1 response clears it first.
     */
    private val mList: MutableList<OrderList.DataListBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_order_all


    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        mType = requireArguments().getString("type", "0")
        mOrderAllSrl = view.findViewById(R.id.orderAll_srl)
        mOrderAllRv = view.findViewById(R.id.orderAll_rv)
        mEmptyView = view.findViewById(R.id.order_empty)
        initData()
        initClick()

    }


    private fun initClick() {
        mOrderAllSrl!!.setOnRefreshListener {
            page = 1
            // Clears an earlier no-more-data state so load-more works again after a refresh.
            mOrderAllSrl!!.resetNoMoreData()
            initData()
        }
        // page is advanced before the request and is rolled back in onLoadError if the request fails.
        mOrderAllSrl!!.setOnLoadMoreListener { page++
            initData()
        }
    }

    private fun initData() {
        val uid: String? = UserInfoManager.getUid()
        // Without a uid no request is made, and a pull gesture is finished here.
        if (!StringHelper.isEmpty(uid)) {
            ShopOrderPresenter(this).onShopOrder(uid, page, mType)
        } else {
            onEndLoading()
        }
    }

    override fun onShopOrderSuccess(orderList: OrderList?) {
        if (orderList != null) {
            if (orderList.result == "0") {
                val allPage: Int = orderList.totalPage
                // A missing dataList returns before the list, the empty view or the no-more state
                // are touched.
                val datalist = orderList.dataList ?: return
                if (page == 1) {
                    mList.clear()
                }
                // A new adapter is built whenever the list is empty at this point, for example on
                // every page 1 response. A later page, such as page 2 with items already shown,
                // goes through setNotifyDataChanged on the existing adapter.
                if (mOrderAdapter == null || mList.size == 0) {
                    mList.addAll(datalist)
                    mOrderAdapter = ShopOrderListAdapter(requireActivity(), mList).also {
                        mOrderAllRv!!.layoutManager = LinearLayoutManager(requireActivity())
                        mOrderAllRv!!.adapter = it
                    }
                } else {
                    mOrderAdapter!!.setNotifyDataChanged(datalist)
                }
                // The click listener is set again on every successful response and replaces the
                // earlier one.
                mOrderAdapter!!.setOnShopOrderItemClickListener(object :
                    ShopOrderListAdapter.OnShopOrderItemClickListener {
                    override fun onOrderDetailClick(orderId: String?) {
                        // The uid is checked when the order is tapped, not when the list loaded.
                        val uid = UserInfoManager.getUid()
                        if (StringHelper.isEmpty(uid)) {
                            showToast("请登录后再操作")
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    LoginActivity::class.java
                                )
                            )
                        } else {
                            val intent = Intent(requireActivity(), OrderDetailActivity::class.java)
                            intent.putExtra("orderId", orderId)
                            startActivity(intent)
                        }
                    }

                })

                // 判断是否是最后一页
                if (page >= allPage) mOrderAllSrl!!.setNoMoreData(true)
                // Decided from the shared list after the update, so a later page with no items
                // keeps the empty view hidden while earlier items remain. Separately, with
                // totalPage 3 the response for page 3 has already turned load-more off above.
                if (mList.size > 0) {
                    mEmptyView!!.visibility = View.GONE
                } else {
                    mEmptyView!!.visibility = View.VISIBLE
                }
            } else {
                // A result other than "0" shows the server message and the empty view but leaves
                // mList and the page counter unchanged.
                val apiMessage: String = orderList.resultNote
                showToast(apiMessage)
                mEmptyView!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onStartLoading() {}

    override fun onEndLoading() {
        // Finishes whichever gesture is running. initData also calls this when no uid is stored,
        // so the spinner stops even though no request is sent.
        if (mOrderAllSrl!!.isRefreshing) mOrderAllSrl!!.finishRefresh()
        if (mOrderAllSrl!!.isLoading) mOrderAllSrl!!.finishLoadMore()
    }

    override fun onLoadError(msg: String?) {
        // Undoes the load-more increment. For example, a failed request for page 3 leaves page at
        // 2, so the next load-more asks for page 3 again; page 1 is never decremented. The empty
        // view is shown even when earlier pages are on screen.
        if (page > 1) page--
        mEmptyView!!.visibility = View.VISIBLE
    }


    override fun eventMessageOk(message: EventMessage) {
            // Both events start a refresh from code, which runs the refresh listener and reloads
            // from page 1.
            when (message.eventType) {
                "deliver_goods_success" -> { //接收到发货成功的消息，进行刷新
                    mOrderAllSrl!!.autoRefresh()
                }
                "cancel_order_success" -> { //接收到取消订单成功的消息，进行刷新
                    mOrderAllSrl!!.autoRefresh()
                }
            }
    }


}
