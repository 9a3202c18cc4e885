/*
 * Shows the user's cart and lets items be selected one at a time, per merchant or all at once,
 * changes their quantities, deletes the selected ones and sends the selected in-stock ones to
 * PayOrderActivity. onCreate binds the views, then initData asks CartListPresenter for the list,
 * and onCartListSuccess fills mList, builds the adapter and wires the row callbacks. Each
 * selection or quantity change edits the beans in mList in place and then calls countMoney, which
 * recomputes the total and mSelectNumber and syncs the select-all icon. The flags select and
 * selectAll are the strings "0" and "1", and selectAll marks whether every row of that merchant is
 * selected.
 */
package com.torleria.forest.view.shop

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torleria.forest.R
import com.torleria.forest.adapter.ShopCarAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.ShopCarList
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.NumberHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.CartListContract
import com.torleria.forest.mvp.contract.DelCartContract
import com.torleria.forest.mvp.presenter.CartListPresenter
import com.torleria.forest.mvp.presenter.DelCartPresenter
import com.torleria.forest.widget.TitleView

import java.io.Serializable

class ShoppingCarActivity:BaseActivity(), CartListContract.View, DelCartContract.View {


    /**
     * Count of rows that are selected and whose stock is not "0"; only countMoney rewrites it, and
     * checkout is refused while it is zero.
     */
    private var mSelectNumber = 0
    /**
     * State of the bottom select-all toggle; the click handler flips it and isSelectAll recomputes
     * it from the rows.
     */
    private var mSelectAllStatus = false
    /**
     * Backing list handed by reference to ShopCarAdapter, so edits to its beans show up in the
     * adapter once it is notified.
     */
    private val mList = ArrayList<ShopCarList.DataListBean>()
    private lateinit var mEmptyView: TextView
    private lateinit var mMoney: TextView
    private lateinit var mPayBtn: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSelectAll: LinearLayout
    private lateinit var mSelectAllImage: ImageView
    /**
     * Null until the first successful list load, so any ?. call made before that does nothing.
     */
    private var mAdapter: ShopCarAdapter? = null
    private lateinit var mTitleView: TitleView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_cart)
        initView()
        initData()
        initClick()
    }

    private fun initClick() {
        mSelectAll.setOnClickListener{click ->
            if (mSelectAllStatus) {
                // initDealCartList copies only references, so the flags it sets land on the same
                // beans held in mList, and countMoney sees them.
                mSelectAllStatus = false
                val dealCartList = initDealCartList(mList, 0)
                countMoney() //计算金额
                mAdapter?.setNotifyAll(dealCartList) //将总的数据源，更新到适配器里
                mSelectAllImage.setImageResource(R.mipmap.icon_unchecked)
            } else {
                mSelectAllStatus = true
                val dealCartList = initDealCartList(mList, 1)
                countMoney() //计算金额
                mAdapter?.setNotifyAll(dealCartList)  //将总的数据源，更新到适配器里
                mSelectAllImage.setImageResource(R.mipmap.icon_checked)
            }
        }

        //删除购物车
        mTitleView.setOnMenuClickListener { initDeleteCar() }

        //去结算
        mPayBtn.setOnClickListener { click ->
            if (mList.size == 0) {
                // The empty-cart check runs before the selection check, so an empty cart gets its
                // own message.
                showToast("购物车是空的，快去选择商品吧")
                return@setOnClickListener
            }
            if (mSelectNumber == 0) {
                showToast("请先选择商品再结算")
                return@setOnClickListener
            }

            //当商品的 库存数量 != 0 时，就可以结算
            val productList = ArrayList<ShopCarList.DataListBean>()
            // Uses the same filter as countMoney, so rows that are selected but out of stock are
            // left out. For example, with two selected rows, one of them at stock "0", one row
            // goes on.
            productList.clear()
            for (i in mList.indices) {
                if(mList[i].select == "1" && mList[i].stock != "0"){
                    productList.add(mList[i])
                }
            }

            if(productList.size > 0) {
                val intent = Intent(this@ShoppingCarActivity, PayOrderActivity::class.java)
                // The selection is wrapped in a new ShopCarList with result "0" and sent as a
                // Serializable "productList" extra together with type "saveCartOrder".
                val shopCarList = ShopCarList()
                shopCarList.result = "0"
                shopCarList.resultNote = "成功"
                shopCarList.dataList = productList
                intent.putExtra("productList", shopCarList as Serializable)
                intent.putExtra("type", "saveCartOrder")
                startActivity(intent)
            }

        }

    }

    /**
     * Returns without a request when there is no uid. Out-of-stock rows are deleted too if
     * selected, and an empty selection still calls onDelCar with an empty array.
     */
    private fun initDeleteCar() {
        val uid = UserInfoManager.getUid()
        if (StringHelper.isEmpty(uid)) {
            return
        }

        //获取被选中的商品的id
        val idArray = HashSet<String>() //用 hashSet是保证数据的唯一性(即：当有重复的商品id时，不需要加入到集合里)
        for(i in mList.indices){
            if(mList[i].select == "1"){
                val id = mList[i].id
                idArray.add(id)
            }
        }

        //调删除购物车的接口
        val delCartPresenter = DelCartPresenter(this)
        val cidArr = idArray.toTypedArray() //集合转成数组(接口需要一个数组)
        delCartPresenter.onDelCar(uid, cidArr)
    }

    private fun initData() {
        //获取用户的id
        val uid = UserInfoManager.getUid()
        // Without a uid no request is made and the shown list stays as it is.
        if(StringHelper.isEmpty(uid)) return
        //调请求购物车列表接口
        val cartListPresenter = CartListPresenter(this@ShoppingCarActivity)
        cartListPresenter.onCartList(uid)
    }

    private fun initView() {
        mTitleView = findViewById(R.id.shoppingCar_titleView)
        mEmptyView = findViewById(R.id.shoppingCar_emptyView)
        mMoney = findViewById(R.id.shoppingCar_bottom_money)
        mPayBtn = findViewById(R.id.shoppingCar_bottom_pay)
        mRecyclerView = findViewById(R.id.shoppingCar_Rv)
        mSelectAll = findViewById(R.id.shoppingCar_bottom_selectAll)
        mSelectAllImage = findViewById(R.id.shoppingCar_bottom_selectAll_image)
    }

    /**
     * 请求购物车列表成功
     */
    override fun onCartListSuccess(bean: ShopCarList?) {

        // A null bean or any result other than "0" leaves the current list and adapter untouched.
        if (bean == null || bean.result != "0")  return

        val dataList = bean.dataList ?: return
        // Resets every flag to "0", so each load, including the one after a delete, starts with
        // nothing selected.
        val dealCartList = initDealCartList(dataList, 0)

        mList.clear()
        mList.addAll(dealCartList)

        // A new adapter is built on each successful load, but always over the same mList object.
        mAdapter = ShopCarAdapter(this@ShoppingCarActivity, mList)
        //给RecyclerView设置适配器
        mRecyclerView.layoutManager = LinearLayoutManager(this@ShoppingCarActivity)
        mRecyclerView.adapter = mAdapter

        //计算总价
        countMoney()

        mAdapter?.setOnItemClickListener(object : ShopCarAdapter.OnItemClickListener{
            override fun onItemAddClick(position: Int, bean: ShopCarList.DataListBean, editText: EditText) {
                run {
                    // Quantity is capped at stock. With qty "3" and stock "5" it becomes "4", at
                    // "5" it stays "5", and a qty above stock, such as 7, is cut down to "5".
                    var count = bean.qty.toInt()
                    val stock = bean.stock.toInt()

                    if (count < stock) {
                        bean.qty=("${++count}")
                    } else {
                        bean.qty=(stock.toString())
                    }
                    //计算总价
                    countMoney()
                    //单个更新
                    mAdapter?.setOnItemNotify(bean, position)
                }
            }

            override fun onItemDeleteClick(position: Int, bean: ShopCarList.DataListBean, editText: EditText) {
                run {
                    // Quantity never drops below 1: "3" becomes "2", and "1" stays "1".
                    var count = bean.qty.toInt()
                    if (count > 1) { //当数量 > 1时才能点击 "-"
                        bean.qty=("${--count}")
                    } else {
                        bean.qty=("1")
                    }
                    //计算总价
                    countMoney()
                    //单个更新
                    mAdapter?.setOnItemNotify(bean, position)
                }
            }

            override fun onItemSelectAllClick(position: Int, bean: ShopCarList.DataListBean) {
                //商家全选
                selectUserAllProduct(position)
            }

            override fun onItemSelectClick(position: Int, bean: ShopCarList.DataListBean) {
                //单个选择
                selectUserOneProduct(position)
            }
        })
    }


    /**
     * 商家全选
     *
     * @param position
     */
    private fun selectUserAllProduct(position: Int) {
        // The clicked row's selectAll is read once before the loop and decides the direction. If
        // it is "0", every row of that merchant gets select and selectAll set to "1"; otherwise
        // all of them are cleared. Positions out of range are ignored, and a full refresh is used
        // because several rows change.
        val listSize = mList.size
        if (position < 0 || position >= listSize) return

        val merchantId = mList[position].merchantId
        val currentSelectAll = mList[position].selectAll

        for (i in 0 until listSize) {
            val cartList = mList[i]
            val tempMerchantId = cartList.merchantId

            if (tempMerchantId == merchantId) {
                if ("0" == currentSelectAll) { //全选
                    cartList.select="1"
                    cartList.selectAll="1"
                } else { //全不选
                    cartList.select="0"
                    cartList.selectAll="0"
                }
            }
        }
        //计算金额
        countMoney()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 单个商品的选择
     *
     * @param position
     */
    private fun selectUserOneProduct(position: Int) {
        // Flips one row's select, where any value other than "0" becomes "0". The first loop then
        // checks whether every row of that merchant is "1", and the second loop writes that result
        // into selectAll for all of them. For example, with merchant rows A and B, and A already
        // selected, clicking B sets both rows' selectAll to "1"; clicking A again sets them back
        // to "0".
        val listSize = mList.size
        if (position < 0 || position >= listSize) return
        if ("0" == mList[position].select) {
            mList[position].select="1"
        } else {
            mList[position].select="0"
        }
        val merchantId = mList[position].merchantId
        var select = true

        for (i in 0 until listSize) {
            val tempMerchantId = mList[i].merchantId
            val tempSelect = mList[i].select

            if (tempMerchantId == merchantId && "1" != tempSelect) {
                select = false
                break
            }
        }

        for (i in 0 until listSize) {
            val merchantId1 = mList[i].merchantId

            if (merchantId1 == merchantId) {
                if (select) {
                    mList[i].selectAll="1"
                } else {
                    mList[i].selectAll="0"
                }
            }
        }
        //计算金额
        countMoney()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 判定全选按钮
     */
    private fun isSelectAll() {
        // For an empty list the loop never runs and the previous mSelectAllStatus is kept.
        val listSize = mList.size
        // Ends true only if every row's select is "1"; the first row that is not "1" sets false
        // and stops the loop.
        for (i in 0 until listSize) {
            val tempSelect = mList[i].select

            if ("1" != tempSelect) {
                mSelectAllStatus = false
                break
            } else {
                mSelectAllStatus = true
            }
        }

        if (mSelectAllStatus) {
            mSelectAllImage.setImageResource(R.mipmap.icon_checked)
        } else {
            mSelectAllImage.setImageResource(R.mipmap.icon_unchecked)
        }
    }


    /**
     * 处理购物车数据源解析
     */
    private fun initDealCartList(cartList: List<ShopCarList.DataListBean>, isSelectAll: Int): List<ShopCarList.DataListBean> {
        // Shallow copy: the returned list is new, but its beans are the caller's. Any isSelectAll
        // value other than 0 or 1 returns the copy with no changes.
        val dataList = ArrayList<ShopCarList.DataListBean>()
        dataList.clear()
        dataList.addAll(cartList)

        val count = dataList.size
        if (isSelectAll == 0) {
            for (i in 0 until count) {
                dataList[i].select="0"
                dataList[i].selectAll="0"
            }
        } else if (isSelectAll == 1) {
            for (i in 0 until count) {
                dataList[i].select="1"
                dataList[i].selectAll="1"
            }
        }
        return dataList
    }

    /**
     * 计算总价
     */
    private fun countMoney() {
        // Sums price × qty + sendmoney over rows that are selected and not at stock "0", so
        // shipping is added once per row. For example, rows (10.5, qty 2, send 5) and (3, qty 1,
        // send 0) give 21 + 5 + 3 = 29.0 before formatting.
        var allMoney = 0.0
        mSelectNumber = 0
        for (i in mList.indices) {
            val select = mList[i].select
            val stock = mList[i].stock

            //商品的 库存数量 != 0 时，才参与商品的总价的计算
            if ("1" == select && "0" != stock) {
                //选中商品的数量
                mSelectNumber++
                val price = mList[i].price
                val productPrice = price.toDouble()
                val productCount = mList[i].qty
                val count = productCount.toInt()
                val sendmoney = mList[i].sendmoney
                val shopCarPostage = sendmoney.toDouble()

                //商品的总价(算上单价和运费)
                allMoney = allMoney + productPrice * count + shopCarPostage
            }
        }

        // Every caller of countMoney also gets the bottom select-all icon synced to the rows here.
        isSelectAll()
        mMoney.text="￥" + NumberHelper.formatNumber(allMoney, 2)
        // The label shows how many selected rows are in stock, for example "去结算(2)" for two such
        // rows.
        mPayBtn.text="去结算" + "($mSelectNumber)"
    }


    /**
     * The loading and error callbacks are empty, so a failed request shows nothing and leaves the
     * list unchanged.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    /**
     * 删除购物车成功
     */
    override fun onDelCarSuccess(bean: BaseBean?) {
        //重新请求列表接口，更新数据
        initData()
    }

}
