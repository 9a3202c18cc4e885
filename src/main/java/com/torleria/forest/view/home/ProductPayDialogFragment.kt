/*
 * Lets the user pick one SKU of a product and a quantity, then either adds it to the shopping cart
 * through a presenter or opens the order payment screen. The fragment arguments carry the product
 * and a mode string. initView reads them, fills the views and wires every listener. The chosen SKU
 * and its stock live in mSkuBean and maxNumber; the quantity buttons and the submit handler read
 * them later. The close handlers and a successful cart add all leave through dismissDialog, whose
 * animation callback calls dismiss.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.coderdream.anim.MAnim

import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.adapter.ProductSkuAdapter
import com.torleria.forest.base.BaseDialogFragment
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ProductDetailBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.glide.GlideHelper
import com.torleria.forest.mvp.contract.AddShoppingCarContract
import com.torleria.forest.mvp.presenter.AddShoppingCarPresenter
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.shop.PayOrderActivity

class ProductPayDialogFragment : BaseDialogFragment(), AddShoppingCarContract.View {

    private var mView: View? = null
    /**
     * Upper bound for the quantity buttons: starts at 1 and is replaced by the selected SKU's
     * stock via toInt, which throws if stock is not an integer string.
     */
    private var maxNumber = 1;

    private var mProduct: ProductDetailBean? = null
    private var mSkuBean: ProductDetailBean.SkuListBean? = null
    private var dialogGroup: RelativeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the layout's own background view and panel
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater.inflate(R.layout.fragment_product_pay_dialog, container, false)
        initView(mView!!)
        return mView
    }

    //动画弹出效果.
    private fun initView(view: View) {
        //接收参数.
        mProduct = arguments!!.getSerializable("skuList") as ProductDetailBean
        val skuList = mProduct!!.skuList
        val skuType = arguments!!.getString("skuType")
        val alphaTextView = view.findViewById<TextView>(R.id.productPayDialog_background)
        alphaTextView.alpha = alphaBackground
        dialogGroup = view.findViewById<RelativeLayout>(R.id.productPayDialog_group)
        val iconIcon = view.findViewById<ImageView>(R.id.productPayDialog_icon)
        val productNumber = view.findViewById<TextView>(R.id.productPayDialog_number)
        val productMoney = view.findViewById<TextView>(R.id.productPayDialog_money)
        val productTypeRv = view.findViewById<RecyclerView>(R.id.productPayDialog_typeRv)
        val productFreight = view.findViewById<TextView>(R.id.productPayDialog_freight)
        val productSubmit = view.findViewById<TextView>(R.id.productPayDialog_submit)
        val productClose = view.findViewById<ImageView>(R.id.productPayDialog_close)
        val cutNumber = view.findViewById<ImageView>(R.id.productPayDialog_cutNumber)
        val addNumber = view.findViewById<ImageView>(R.id.productPayDialog_addNumber)
        val pay_number = view.findViewById<EditText>(R.id.productPayDialog_payNumber)
        //动态设置.
        if (skuType == "ShopCar") {
            productSubmit.text = "加入购物车"
        } else if (skuType == "ShopPay") {
            productSubmit.text = "立即购买"
        }
        //动画.
        showDialog(dialogGroup!!, view)
        //数据显示.
        GlideHelper.loadImageWithCorner(activity!!, mProduct!!.icon, iconIcon, 4)
        productTypeRv.layoutManager = GridLayoutManager(activity!!, 2)
        // The first SKU is preselected; with an empty list mSkuBean stays null and maxNumber stays
        // 1, so submit refuses with a toast.
        if (skuList.isNotEmpty()) {
            productMoney.text = "￥" + skuList[0].price
            productNumber.text = "库存" + skuList[0].stock + "件"
            maxNumber = skuList[0].stock.toInt()
            mSkuBean = skuList[0]
        }
        val freight = mProduct!!.sendmoney
        // Only an empty value or the exact string "0.00" counts as free shipping; "0" or "0.0"
        // would be shown as a freight amount.
        if (StringHelper.isEmpty(freight) || "0.00" == freight) {
            productFreight.text = "包邮"
        } else {
            productFreight.text = "运费：$freight"
        }

        //规格数据
        val productSkuAdapter = ProductSkuAdapter(activity!!, skuList)
        productTypeRv.adapter = productSkuAdapter;
        //列表监听
        productSkuAdapter.setOnItemClickListener(object : ProductSkuAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, sku: ProductDetailBean.SkuListBean?) {
                // Choosing a SKU swaps price, stock and bound together, and resets the quantity to
                // 1 because the old count may exceed the new stock.
                mSkuBean = sku!!;

                val productMoney1 = sku.price
                val productNumber1 = sku.stock
                maxNumber = productNumber1.toInt()
                productMoney.text = "￥" + productMoney1
                productNumber.text = "库存" + productNumber1 + "件"
                productSkuAdapter.setNotify(position)
                pay_number.setText("1");
            }
        })
        // With maxNumber 5: "", "0" or "1" become 1, "3" becomes 2, and "9" becomes 4, since any
        // value at or above the bound drops to one below it.
        cutNumber.setOnClickListener {
            val numberString = pay_number.text.toString()
            // an empty field counts as 0 and is reset to 1
            var number = numberString.toIntOrNull() ?: 0;
            if (number <= 1) {
                pay_number.setText("1")
            } else if (number >= maxNumber) {
                pay_number.setText((maxNumber - 1).toString())
            } else {
                pay_number.setText((number - 1).toString())
            }
        }
        // With maxNumber 5: "" becomes 1, "4" becomes 5, and "5" or "8" become 5, so this button
        // never goes past the stock.
        addNumber.setOnClickListener {
            val numberString = pay_number.text.toString()
            // an empty field counts as 0 and is reset to 1
            var number = numberString.toIntOrNull() ?: 0;
            if (number < 1) {
                pay_number.setText("1")
            } else if (number >= maxNumber) {
                pay_number.setText(maxNumber.toString())
            } else {
                pay_number.setText((number + 1).toString())
            }
        }
        //关闭动画
        alphaTextView.setOnClickListener {
            dismissDialog(dialogGroup!!, view)
        }
        productClose.setOnClickListener {
            dismissDialog(dialogGroup!!, view)
        }
        // Checks run in order: non-empty quantity, a SKU with an id, then a stored uid; without a
        // uid the login screen opens and nothing is submitted. The quantity is passed on as the
        // raw text.
        productSubmit.setOnClickListener {
            val numberString = pay_number.text.toString();
            if (StringHelper.isEmpty(numberString)) {
                Toast.makeText(activity!!, "数量不能为空", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            if (mSkuBean == null || StringHelper.isEmpty(mSkuBean!!.id)) {
                Toast.makeText(activity!!, "请选择一个要够买的种类/规格", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请先登录后再继续操作")
                val loginIntent = Intent(activity!!, LoginActivity::class.java);
                startActivity(loginIntent);
                return@setOnClickListener;
            }
            if ("ShopCar" == skuType) {
                // A fresh presenter is made per tap, with this fragment as its view; the reply
                // arrives in onAddShoppingCarSuccess.
                val addShoppingCarPresenter = AddShoppingCarPresenter(this)
                addShoppingCarPresenter.onAddShoppingCar(UserInfoManager.getUid(), numberString, mSkuBean!!.id)
            } else {
                //跳转到订单页
                val intent = Intent(activity!!, PayOrderActivity::class.java)
                intent.putExtra("productInfo", mProduct)
                intent.putExtra("type", "saveOrder")
                intent.putExtra("skuId", mSkuBean!!.id)
                intent.putExtra("number", numberString)
                startActivity(intent)
            }
        }
    }

    //进入动画.
    private fun showDialog(dialogGroup: RelativeLayout, view: View) {
        // Over 250 ms the panel moves from 446dp below its place, overshoots 20dp upward and
        // settles at 0, while the whole view fades in from 0.5 to 1.
        MAnim.getInstance().with(dialogGroup).translationY(250, LinearInterpolator(), dp2px(446f), -dp2px(20f), 0f).start()
        MAnim.getInstance().with(view).alpha(250, LinearInterpolator(), 0.5f, 1f).start()
    }

    //退出动画.
    private fun dismissDialog(dialogGroup: RelativeLayout, view: View) {
        // The panel lifts 20dp and then drops by its height minus 50dp; for example height 900px
        // with 50dp = 150px ends at 750px. dismiss runs only in the end callback, so the animation
        // is seen.
        var height = dialogGroup.height
        val dp250 = dp2px(50f)
        Logger.d("height1:" + height + " , 50dp:" + dp250 + ",result:" + (height - dp250))
        MAnim.getInstance().with(dialogGroup).translationY(250, LinearInterpolator(), 0f, -dp2px(20f), height - dp250).call {
            dismiss()
        }.start()
    }

    /**
     * Only a non-null bean with result "0" shows the toast and closes the dialog; any other reply,
     * and the empty loading and error callbacks, leave it open silently.
     */
    override fun onAddShoppingCarSuccess(bean: BaseBean?) {
        if (bean != null) {
            if ("0" == bean.result) {
                Toast.makeText(activity!!, "加入购物车成功", Toast.LENGTH_SHORT).show();
                dismissDialog(dialogGroup!!, mView!!);
            }
        }
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String?) {
    }
}
