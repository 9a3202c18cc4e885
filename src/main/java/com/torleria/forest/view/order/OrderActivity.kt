package com.torleria.forest.view.order

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.OrderPageAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.widget.TitleView

/**
 * Order list with one tab per order state. Extra "type": "shopOrder" lists the orders of the
 * user's shop (ShopOrderFragment); any other value, e.g. "allOrder", lists the user's own orders
 * (OrderFragment). Tab "0" is all orders and "1" the orders awaiting payment.
 */
class OrderActivity : BaseActivity() {
    private val mTitleView: TitleView by lazy { findViewById(R.id.order_titleView) }
    private val mTabLayout: TabLayout by lazy { findViewById(R.id.order_tabLayout) }
    private val mViewPager: ViewPager by lazy { findViewById(R.id.order_viewPager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        // Only the exact value "shopOrder" picks the shop list. A missing or other extra lists the
        // user's own orders.
        val isShop = intent.getStringExtra("type") == "shopOrder"
        mTitleView.setTitleContent(if (isShop) "店铺订单" else "我的订单")
        val titles = listOf("全部", "待付款", "待发货", "待收货", "待评价")
        val fragments = mutableListOf<BaseLazyFragment>()
        for (i in titles.indices) {
            val fragment = if (isShop) ShopOrderFragment() else OrderFragment()
            val bundle = Bundle()
            // Each fragment gets its tab index as a string under "type", from "0" to "4", in the
            // same order as titles. Reordering titles changes which state a tab lists.
            bundle.putString("type", "$i")
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // The tabs take their labels from the adapter's page titles, so the adapter is set before
        // the tabs are linked.
        mViewPager.adapter = OrderPageAdapter(supportFragmentManager, fragments, titles)
        mTabLayout.setupWithViewPager(mViewPager)
    }
}
