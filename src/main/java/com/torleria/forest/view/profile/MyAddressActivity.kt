/*
 * Address list screen. It loads the user's addresses through GetAddressListPresenter into mList,
 * which MyAddressAdapter displays. The whole list is reloaded after every successful edit, delete
 * or set-default, and on an "addAddress" event. Adding and editing open AddAddressActivity with
 * startActivity, so the list is refreshed by event, not by an activity result. The "type" extra
 * decides which event a tapped row is posted under.
 */
package com.torleria.forest.view.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torleria.forest.R
import com.torleria.forest.adapter.MyAddressAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.AddressListBean
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.DeleteAddressContract
import com.torleria.forest.mvp.contract.EditAddressContract
import com.torleria.forest.mvp.contract.GetAddressListContract
import com.torleria.forest.mvp.presenter.DeleteAddressPresenter
import com.torleria.forest.mvp.presenter.EditAddressPresenter
import com.torleria.forest.mvp.presenter.GetAddressListPresenter
import com.torleria.forest.view.login.LoginActivity

/**
 * 收货地址列表：增删改、设为默认。带 "type" 打开时，点选一行即把该地址发回给打开它的界面并关闭。
 */
class MyAddressActivity : BaseActivity(), GetAddressListContract.View, DeleteAddressContract.View,
    EditAddressContract.View {

    private val mRv: RecyclerView by lazy { findViewById(R.id.myAddress_rv) }
    private val mEmpty: TextView by lazy { findViewById(R.id.myAddress_empty) }
    private val mAdd: TextView by lazy { findViewById(R.id.myAddress_add) }
    /**
     * This list is passed to MyAddressAdapter in initList. onGetAddressSuccess clears and refills
     * this same instance before calling notifyDataSetChanged.
     */
    private val mList: MutableList<AddressListBean.DataListBean> = mutableListOf()
    private var mAdapter: MyAddressAdapter? = null
    /**
     * It stays empty when the screen is opened without "type", as MineFragment does, and then a
     * selected row is ignored.
     */
    private var mType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_address)
        // getStringExtra returns null when the extra is absent. The elvis operator keeps mType
        // non-null, so the when in onSelectClick falls to else.
        mType = intent.getStringExtra("type") ?: ""
        // The adapter must exist before initData runs, because the list reply dereferences
        // mAdapter with !!.
        initList()
        mAdd.setOnClickListener { startActivity(Intent(this, AddAddressActivity::class.java)) }
        initData()
    }

    private fun initData() {
        val uid = UserInfoManager.getUid()
        // Without a uid it shows a toast and opens login, leaving this screen open underneath with
        // an empty list.
        if (StringHelper.isEmpty(uid)) {
            showToast("请登录后再操作")
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        GetAddressListPresenter(this).getAddressList(uid)
    }

    private fun initList() {
        mAdapter = MyAddressAdapter(this, mList)
        mRv.layoutManager = LinearLayoutManager(this)
        mRv.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : MyAddressAdapter.OnItemClickListener {
            override fun onDefaultClick(position: Int, bean: AddressListBean.DataListBean) {
                // There is no set-default endpoint: the address is saved again with isdefault "1".
                EditAddressPresenter(this@MyAddressActivity).onEditAddress(
                    UserInfoManager.getUid(), bean.id, bean.phone, bean.name, "", "",
                    bean.address, bean.province_city_town, "1"
                )
            }

            override fun onEditClick(position: Int, bean: AddressListBean.DataListBean) {
                val intent = Intent(this@MyAddressActivity, AddAddressActivity::class.java)
                // The whole bean is sent as the extra "data", so DataListBean must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("data", bean)
                startActivity(intent)
            }

            override fun onDeleteClick(position: Int, bean: AddressListBean.DataListBean) {
                // Nothing is removed locally; the row disappears only when onDeleteAddressSuccess
                // reloads the list.
                DeleteAddressPresenter(this@MyAddressActivity).onDeleteAddress(UserInfoManager.getUid(), bean.id)
            }

            override fun onSelectClick(position: Int, bean: AddressListBean.DataListBean) {
                // Each caller waits for its own event; without a known type a tap does nothing.
                val eventType = when (mType) {
                    "payOrder" -> "select_order_car"
                    "offerProduct" -> "select_offer_product"
                    "createAskBuy" -> "select_ask_buy_product"
                    "createNeedCarStartAddress" -> "select_create_start_need_car"
                    "createNeedCarEndAddress" -> "select_create_end_need_car"
                    else -> return
                }
                // The bundle's "city" value is filled from province_city_town; the other keys copy
                // the row's fields of the same name.
                val bundle = Bundle()
                bundle.putString("id", bean.id)
                bundle.putString("name", bean.name)
                bundle.putString("phone", bean.phone)
                bundle.putString("city", bean.province_city_town)
                bundle.putString("address", bean.address)
                // Saved addresses carry no coordinates (AddAddressActivity sends them empty).
                bundle.putString("lat", "")
                bundle.putString("lon", "")
                EventBusHelper.getInstance().postBundleOk(eventType, bundle)
                // finish() follows the post, so the picker closes right after sending. For type
                // "payOrder", a tap posts select_order_car and returns to the screen below.
                finish()
            }
        })
    }

    /**
     * Only a "0" reply replaces the rows. A null dataList leaves the list empty and shows the
     * empty text, while any other result keeps the old rows.
     */
    override fun onGetAddressSuccess(data: AddressListBean?) {
        if (data != null && data.result == "0") {
            mList.clear()
            data.dataList?.let { mList.addAll(it) }
            mAdapter!!.notifyDataSetChanged()
            mEmpty.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Success triggers a full reload rather than removing the row locally; a failure shows the
     * server's note, and a null bean does nothing.
     */
    override fun onDeleteAddressSuccess(bean: BaseBean?) {
        if (bean != null) {
            if (bean.result == "0") initData() else showToast(bean.resultNote)
        }
    }

    /**
     * A set-default save that succeeds reloads the list so the new default shows; a failure shows
     * the server's note.
     */
    override fun onEditAddressSuccess(data: BaseBean?) {
        if (data != null) {
            if (data.result == "0") initData() else showToast(data.resultNote)
        }
    }

    override fun eventMessageOk(message: EventMessage) {
        // AddAddressActivity posts this after an address is added or edited.
        if (message.eventType == "addAddress") initData()
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(error: String?) {
    }
}
