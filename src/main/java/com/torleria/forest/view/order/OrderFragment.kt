/*
 * Shows one paged list of the user's orders, filtered by the "type" string from the fragment
 * arguments, and sends each row's actions to presenters or other screens. onActivityCreateds reads
 * the type, binds the views and calls initData, which asks OrderListPresenter for the current
 * page. Results come back through onOrderListSuccess, failures through onLoadError, and
 * onEndLoading stops the refresh or load-more indicator. page, loadingMore and mList are shared by
 * the pull-to-refresh and load-more listeners and these callbacks. A successful get, cancel or
 * delete, or a payment event for types "0" and "1", reloads from page 1 through autoRefresh.
 */
package com.torleria.forest.view.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.OrderListAdapter
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.OrderList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.DialogFragmentUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.CancelOrderContract
import com.torleria.forest.mvp.contract.DelOrderContract
import com.torleria.forest.mvp.contract.GetOrderContract
import com.torleria.forest.mvp.contract.OrderListContract
import com.torleria.forest.mvp.presenter.CancelOrderPresenter
import com.torleria.forest.mvp.presenter.DelOrderPresenter
import com.torleria.forest.mvp.presenter.GetOrderPresenter
import com.torleria.forest.mvp.presenter.OrderListPresenter
import com.torleria.forest.view.dialog.PayBottomDialog
import com.torleria.forest.view.shop.PaySuccessActivity

/**
 * 描述  订单列表Fragment，按 type 参数加载订单
 */
class OrderFragment : BaseLazyFragment(), OrderListContract.View, DelOrderContract.View,
        GetOrderContract.View,CancelOrderContract.View {

    /**
     * Built on the first successful load, and built again whenever a page-1 load has just emptied
     * mList.
     */
    private var mOrderAdapter: OrderListAdapter? = null
    private var mOrderAllRv: RecyclerView? = null
    private var mOrderAllSrl: SmartRefreshLayout? = null
    /**
     * Sent with every list request; "0" is kept only if the arguments carry no "type".
     */
    private var mType = "0"
    /**
     * One-based page number sent with the next request; the refresh listener sets it back to 1.
     */
    private var page = 1
    /**
     * True only between a load-more trigger and its list result or error, so onLoadError knows
     * whether to step page back.
     */
    private var loadingMore = false
    /**
     * Backing list handed to a newly built adapter; it is cleared whenever page 1 arrives.
     */
    private var mList: MutableList<OrderList.DataListBean> = mutableListOf()
    private var mEmptyView: TextView? = null
    /**
     * Holds the id of the order whose payment dialog this tab opened; empty until then and again
     * once its payment succeeded.
     */
    private var orderId: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_order_all

    override fun onActivityCreateds(view: View, savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was created without arguments.
        mType = arguments!!.getString("type", "0")
        mOrderAllSrl = view.findViewById(R.id.orderAll_srl)
        mOrderAllRv = view.findViewById(R.id.orderAll_rv)
        mEmptyView = view.findViewById(R.id.order_empty)

        initData()
        initClick()
    }

    private fun initClick() {
        mOrderAllSrl!!.setOnRefreshListener {
            page = 1
            // Clears the no-more-data flag set by a last-page result, so load-more works again
            // after a refresh.
            mOrderAllSrl!!.resetNoMoreData()
            initData()
        }
        mOrderAllSrl!!.setOnLoadMoreListener {
            // page is raised before the request; a failed load lowers it again in onLoadError.
            page++
            loadingMore = true
            initData()
        }
    }

    private fun initData() {
        // Without a uid no request is sent, and the refresh indicator is stopped here.
        val uid = UserInfoManager.getUid()
        if (!StringHelper.isEmpty(uid)) {
            // A new presenter is built for each request, and it reports back to this fragment.
            OrderListPresenter(this)
                    .onOrderList(uid, mType, page)
        } else {
            onEndLoading()
        }
    }

    override fun onStartLoading() {
    }

    /**
     * A null bean is ignored; otherwise the server note is shown and the list reloads.
     */
    override fun onGetOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val msg = bean.resultNote
            showToast(msg)
            page = 1
            mOrderAllSrl!!.autoRefresh()
        }
    }

    override fun onCancelOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val msg = bean.resultNote
            showToast(msg)
            page = 1
            mOrderAllSrl!!.autoRefresh()
        }
    }
    /**
     * Finishes whichever indicator is running; initData also calls this when there is no uid.
     */
    override fun onEndLoading() {
        if (mOrderAllSrl!!.isRefreshing) {
            mOrderAllSrl?.finishRefresh()
        }
        if (mOrderAllSrl!!.isLoading) {
            mOrderAllSrl?.finishLoadMore()
        }
    }

    override fun onDelOrderSuccess(bean: BaseBean?) {
        if (bean != null) {
            val msg = bean.resultNote
            showToast(msg)
            page = 1
            mOrderAllSrl!!.autoRefresh()
        }
    }

    override fun onOrderListSuccess(orderList: OrderList?) {
        loadingMore = false
        if (orderList != null) {
            if (orderList.result == "0") {
                val totalPage = orderList.totalPage
                // With no rows the method returns here, after loadingMore is cleared but before
                // page is lowered or the empty view changes.
                val rowList = orderList.dataList?:return
                if (page == 1) {
                    mList.clear()
                }
                // On page 1 mList has just been cleared, so that case always takes the else branch
                // and builds a new adapter; only later pages go to the existing adapter's
                // setNotifyDataChanged.
                if (mOrderAdapter != null && mList.size != 0) {
                    mOrderAdapter!!.setNotifyDataChanged(rowList)
                } else {
                    mList.addAll(rowList)
                    mOrderAdapter = OrderListAdapter(activity!!, mList)
                    mOrderAllRv!!.layoutManager = LinearLayoutManager(activity!!)
                    mOrderAllRv!!.adapter = mOrderAdapter
                }
                // The listener is set again after every load because the adapter may have just
                // been replaced.
                mOrderAdapter!!.setOnOrderItemClickListener(object : OrderListAdapter.OnOrderItemClickListener {
                    override fun onGetOrderClick(position: Int, bean: OrderList.DataListBean) {
                        val uid = UserInfoManager.getUid()
                        if (StringHelper.isEmpty(uid)) {
                            showToast("请登录后再操作")
                            return
                        }
                        // The reply arrives in onGetOrderSuccess, which reloads the list.
                        GetOrderPresenter(this@OrderFragment).onGetOrder(uid, bean.orderId)
                    }

                    override fun onFindSellerClick(position: Int, bean: OrderList.DataListBean) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            return
                        }
                        val intent = Intent(activity!!, OrderDetailActivity::class.java)
                        intent.putExtra("orderId", bean.orderId)
                        startActivity(intent)
                    }

                    override fun onPayOrderClick(position: Int, bean: OrderList.DataListBean) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            return
                        }
                        // Remembered so that eventMessageOk can open the success screen for this
                        // order after payment.
                        orderId = bean.orderId
                        val bundle = Bundle()
                        bundle.putString("orderMoney", bean.amount)
                        bundle.putString("orderId", bean.orderId)
                        // This tag is the eventStringMsg that eventMessageOk accepts as this
                        // screen's payment result.
                        bundle.putString("orderType", "payForOrderView")
                        DialogFragmentUtils.showDialog(activity!!, bundle, "PayBottomDialog", PayBottomDialog(), true)
                    }

                    override fun onDelOrderClick(position: Int, bean: OrderList.DataListBean) {
                        val uid = UserInfoManager.getUid()
                        if (StringHelper.isEmpty(uid)) {
                            showToast("请登录后再操作")
                            return
                        }
                        // The reply arrives in onDelOrderSuccess, which reloads the list.
                        DelOrderPresenter(this@OrderFragment)
                                .onDelOrder(uid, bean.orderId)
                    }

                    override fun onCancelOrderClick(position: Int, bean: OrderList.DataListBean) {
                        val uid = UserInfoManager.getUid()
                        if (StringHelper.isEmpty(uid)) {
                            showToast("请登录后再操作")
                            return
                        }
                        // The reply arrives in onCancelOrderSuccess, which reloads the list.
                        CancelOrderPresenter(this@OrderFragment)
                                .onCancelOrder(uid, bean.orderId)
                    }

                    override fun onRefundOrderClick(position: Int, bean: OrderList.DataListBean) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            return
                        }
                        val intent = Intent(activity!!, OrderDetailActivity::class.java)
                        intent.putExtra("orderId", bean.orderId)
                        startActivity(intent)
                    }

                    override fun onEvaluateOrderClick(position: Int, bean: OrderList.DataListBean) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            return
                        }
                        val intent = Intent(activity!!, EvaluateOrderActivity::class.java)
                        intent.putExtra("orderId", bean.orderId)
                        startActivity(intent)
                    }

                    override fun onOrderDetailClick(orderId: String) {
                        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
                            showToast("请登录后再操作")
                            return
                        }
                        val intent = Intent(activity!!, OrderDetailActivity::class.java)
                        intent.putExtra("orderId", orderId)
                        startActivity(intent)
                    }
                })

                // For example, with totalPage 3, the result for page 3 turns off load-more; a
                // totalPage of 0 turns it off on page 1 too.
                if (page >= totalPage) {
                    mOrderAllSrl!!.setNoMoreData(true)
                }
                if (mList.size > 0) {
                    mEmptyView!!.visibility = View.GONE
                } else {
                    mEmptyView!!.visibility = View.VISIBLE
                }
            } else {
                // A result other than "0" keeps the rows already shown, but the empty view is
                // still made visible.
                val msg = orderList.resultNote
                showToast(msg)
                mEmptyView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A load error shows the empty view and leaves the list as it is; a failed load-more also
     * steps the page back so it is requested again.
     */
    override fun onLoadError(msg: String?) {
        // For example, a load-more moves page from 2 to 3; if it fails, page goes back to 2, so
        // the next load-more asks for page 3 again.
        if (loadingMore) {
            loadingMore = false
            if (page > 1) page--
        }
        // The empty view is shown even when rows from earlier pages are still in the list.
        mEmptyView!!.visibility = View.VISIBLE
    }

    override fun eventMessageOk(message: EventMessage) {
        // Only payment results tagged by this screen's pay dialog are handled.
        if (message.eventType == "pay_type" && message.eventStringMsg == "payForOrderView") {
            Logger.d("message支付成功:" + message.eventType)
            // Types "0" and "1" reload; the tab whose pay dialog was opened also opens the success
            // screen. Other order types ignore the payment event.
            if (mType == "0" || mType == "1") {
                mOrderAllSrl!!.autoRefresh()
                // A tab that reloads but did not open the pay dialog has an empty orderId and
                // stops here.
                if (orderId == "") return
                val intent = Intent(activity, PaySuccessActivity::class.java)
                intent.putExtra("orderId", orderId)
                startActivity(intent)
                // Cleared so that a later payment event does not open the success screen again for
                // the same order.
                orderId = ""
            }
        }
    }
}
