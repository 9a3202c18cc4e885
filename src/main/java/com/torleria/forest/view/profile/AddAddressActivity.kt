/*
 * Collects a recipient name, phone, region and street address and submits them either as a new
 * address or as an edit of an existing one. When the launching intent carries an
 * AddressListBean.DataListBean under data, the form is prefilled and the bean's id sends submit to
 * EditAddressPresenter; otherwise AddAddressPresenter is used. The region text comes from a
 * three-level picker built from ProvinceHelper's province JSON. Either presenter reports back
 * through its contract's success callback, which on result 0 posts an addAddress event and closes
 * the screen.
 */
package com.torleria.forest.view.profile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.orhanobut.logger.Logger
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.AddressListBean
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.ProvinceHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.mvp.contract.AddAddressContract
import com.torleria.forest.mvp.contract.EditAddressContract
import com.torleria.forest.mvp.presenter.AddAddressPresenter
import com.torleria.forest.mvp.presenter.EditAddressPresenter

class AddAddressActivity : BaseActivity(), AddAddressContract.View, EditAddressContract.View {

    /**
     * Parallel picker data: mCityList2[i] holds the cities of province i and mCityList3[i][j] the
     * towns of city j in that province, so all three lists must be filled from the same JSON.
     */
    private val mCityList1: MutableList<String> = ArrayList()
    private val mCityList2: MutableList<List<String>> = ArrayList()
    private val mCityList3: MutableList<List<List<String>>> = ArrayList()
    private val nicknameEt: EditText by lazy { findViewById(R.id.addAddress_nickname) }
    private val phoneEt: EditText by lazy { findViewById(R.id.addAddress_phone) }
    private val addAddressCity: TextView by lazy { findViewById(R.id.addAddress_city) }
    private val detailAddressEt: EditText by lazy { findViewById(R.id.addAddress_detailAddress) }
    private val isDefaultGroup: LinearLayout by lazy { findViewById(R.id.addAddress_isDefault_group) }
    private val isDefaultCheckBox: CheckBox by lazy { findViewById(R.id.addAddress_isDefault) }
    private val submit: TextView by lazy { findViewById(R.id.addAddress_submit) }
    /**
     * An empty id means add mode; initView sets it from the passed bean, and submit checks it to
     * choose between add and edit.
     */
    private var addressId = ""
    /**
     * Sent as a string, 1 for the default address and 0 otherwise; only the edit path reads it.
     */
    private var isDefault = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        KeyBoardListener.getInstance(this).init()
        initView()
    }


    private fun initView() {
        //数据回显
        val data = intent.getSerializableExtra("data")
        // The default-address toggle is visible only in edit mode; the add request below sends no
        // default flag, so the checkbox would have no effect there.
        if (data != null) {
            val bean = data as AddressListBean.DataListBean
            nicknameEt.setText(bean.name.toString());
            phoneEt.setText(bean.phone.toString())
            addAddressCity.text = bean.province_city_town.toString()
            detailAddressEt.setText(bean.address.toString())
            addressId = bean.id
            isDefaultGroup.visibility = View.VISIBLE
            isDefaultCheckBox.isChecked = bean.isdefault == "1"
        } else {
            isDefaultGroup.visibility = View.GONE
        }
        addAddressCity.setOnClickListener {
            // The keyboard is hidden first so it does not cover the picker.
            InputMethodHelper.hideInputMethod(detailAddressEt)
            showCityPicker()
        }
        submit.setOnClickListener {
            val nickName = nicknameEt.text.toString()
            val phone = phoneEt.text.toString()
            val city = addAddressCity.text.toString()
            val address = detailAddressEt.text.toString()
            // Fields are checked in the order name, phone, region, street address, and only the
            // first empty one is reported before submit stops.
            if (StringHelper.isEmpty(nickName)) {
                toast("收货人名字不能为空")
                return@setOnClickListener
            } else if (StringHelper.isEmpty(phone)) {
                toast("收货人手机号不能为空")
                return@setOnClickListener
            } else if (StringHelper.isEmpty(city)) {
                toast("收货人地址不能为空")
                return@setOnClickListener
            } else if (StringHelper.isEmpty(address)) {
                toast("收货人详细地址不能为空")
                return@setOnClickListener
            }
            if (!StringHelper.isEmpty(addressId)) {
                //编辑
                isDefault = if (isDefaultCheckBox.isChecked) "1" else "0"
                val presenter = EditAddressPresenter(this)
                // The edit call sends the address id and default flag on top of the fields the add
                // call sends; the region is the space-joined picker text.
                presenter.onEditAddress(
                    UserInfoManager.getUid(),
                    addressId,
                    phone,
                    nickName,
                    "",
                    "",
                    address,
                    city,
                    isDefault
                )
            } else {
                //新增
                val presenter = AddAddressPresenter(this)
                presenter.onAddAddress(UserInfoManager.getUid(), phone, nickName, "", "", address, city)
            }
        }
    }

    private fun toast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }


    /**
     * Rebuilds all three lists from the JSON each time the picker opens; clearing first stops
     * repeated opens from appending duplicate entries.
     */
    private fun showCityPicker() {
        //获取json字符串
        val optionsJson = ProvinceHelper.getProvinceJson(this)
        //集合清空
        mCityList1.clear()
        mCityList2.clear()
        mCityList3.clear()
        //第一级集合
        val optionsList1 = ProvinceHelper.getCityList1(optionsJson)
        mCityList1.addAll(optionsList1)
        //第二级集合
        val optionsList2 = ProvinceHelper.getCityList2(optionsJson)
        mCityList2.addAll(optionsList2)
        //第三级集合
        val optionsList3 = ProvinceHelper.getCityList3(optionsJson)
        mCityList3.addAll(optionsList3)
        Logger.d(mCityList1)
        Logger.d(mCityList2)
        Logger.d(mCityList3)
        val pickView = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val province = mCityList1[options1]
            val city = mCityList2[options1][options2]
            val town = mCityList3[options1][options2][options3]
            addAddressCity.text = "$province $city $town"
        }
            .setTitleText("城市选择")
            .setDividerColor(Color.parseColor("#f0f0f0"))
            .setTextColorCenter(Color.BLACK) //设置选中项的颜色
            .setContentTextSize(18)
        if (window != null) {
            val decorView = window.decorView
            // The picker is attached to the activity's content view, so it is laid out inside this
            // window.
            val decorViewGroup = decorView.findViewById(android.R.id.content) as ViewGroup
            pickView.setDecorView(decorViewGroup)
        }
        val build = pickView
            .build<Any>()
        build.setPicker(mCityList1, mCityList2, mCityList3)
        build.show()
    }

    /**
     * Drops the picker data when the screen is destroyed; only showCityPicker fills the lists
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCityList1.clear()
        mCityList2.clear()
        mCityList3.clear()
    }

    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }

    override fun onAddAddressSuccess(baseBean: BaseBean?) {
        if (baseBean != null) {
            //新增地址成功
            if ("0" == baseBean.result) {
                toast("新增成功")
                EventBusHelper.getInstance().postOk("addAddress");
                finish()
            }
        }
    }

    override fun onEditAddressSuccess(editAddressBean: BaseBean?) {
        if (editAddressBean != null) {
            //更新地址成功
            if ("0" == editAddressBean.result) {
                toast("更新成功")
                // Edits post the same addAddress event as additions, so a listener cannot tell the
                // two apart by event type.
                EventBusHelper.getInstance().postOk("addAddress");
                finish()
            }
        }
    }
}
