/*
 * Shows the screen after a successful payment, with two buttons: the first closes it, and the
 * second opens OrderDetailActivity for the "orderId" extra and then closes it. The second button
 * is hidden when StringHelper.isEmpty reports the extra empty, so it is only offered when there is
 * an id to pass on.
 */
package com.torleria.forest.view.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.view.order.OrderDetailActivity

/**
 * 类描述：付款成功
 *
 */
class PaySuccessActivity:BaseActivity() {

    private val mPaySuccessBtn1 by lazy { findViewById<TextView>(R.id.paySuccess_btn1) }
    private val mPaySuccessBtn2 by lazy { findViewById<TextView>(R.id.paySuccess_btn2) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)

        val orderId = intent.getStringExtra("orderId")

        if (StringHelper.isEmpty(orderId)) {
            mPaySuccessBtn2.visibility = View.GONE
        } else {
            mPaySuccessBtn2.visibility = View.VISIBLE
        }

        mPaySuccessBtn1.setOnClickListener {
            finish()
        }

        mPaySuccessBtn2.setOnClickListener {
            // This local intent shadows the activity's intent; the orderId it forwards is the
            // value captured in onCreate.
            val intent = Intent(this, OrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
            finish()
        }

    }
}
