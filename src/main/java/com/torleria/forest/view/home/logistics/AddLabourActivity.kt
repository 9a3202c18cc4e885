/*
 * An activity form that either creates a new labour posting or, when started with a serializable
 * "labourInfo" extra, edits that existing record. onCreate reads the extra first, then initView
 * fills the fields from it, then initClick wires the buttons. The location is chosen in
 * LocalActivity and comes back through the event bus as a "select_add_labour" message. Submit
 * checks login and the required fields, then calls AddLabourPresenter or EditLabourPresenter
 * depending on whether a record was passed in. On success, the callbacks post a refresh event and
 * close the screen.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.bean.LabourDetailInfo
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.AddLabourContract
import com.torleria.forest.mvp.contract.EditLabourContract
import com.torleria.forest.mvp.presenter.AddLabourPresenter
import com.torleria.forest.mvp.presenter.EditLabourPresenter
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.nearby.LocalActivity

/**
 * 添加用工信息
 */
class AddLabourActivity:BaseActivity(),
    AddLabourContract.View, EditLabourContract.View {
    /**
     * Null means create mode and non-null means edit mode; the submit handler uses this to choose
     * the presenter and to supply the record id.
     */
    private var mLabourInfo: LabourDetailInfo.DataBean? = null
    private val mName: EditText by lazy { findViewById<EditText>(R.id.addLabour_name) }
    private val mPhone: EditText by lazy { findViewById<EditText>(R.id.addLabour_phone) }
    private val mNumber: EditText by lazy { findViewById<EditText>(R.id.addLabour_number) }
    private val mContent: EditText by lazy { findViewById<EditText>(R.id.addLabour_content) }
    private val mRemarks: EditText by lazy { findViewById<EditText>(R.id.addLabour_remarks) }
    private val mLocation: TextView by lazy { findViewById<TextView>(R.id.addLabour_location) }
    private val mAddressDetail: EditText by lazy { findViewById<EditText>(R.id.addLabour_addressDetail) }
    private val mSubmit: TextView by lazy { findViewById<TextView>(R.id.addLabourSubmit) }
    /**
     * Coordinates are kept as strings. An empty string means no location has been chosen yet, and
     * submit refuses to run in that state.
     */
    private var mLat:String = ""
    private var mLon:String = ""
    private var city:String = ""
    private var address:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_labour)
        KeyBoardListener.getInstance(this).init()
        val labourInfo = intent.getSerializableExtra("labourInfo")
        if (labourInfo != null) {
            mLabourInfo = labourInfo as LabourDetailInfo.DataBean?
        }
        initView()
        initClick()
    }

    private fun initView() {
        if(mLabourInfo != null){
            // These non-null assertions throw if the passed record has a null lat, lon, location
            // or address, so callers must pass a complete record.
            mLat = mLabourInfo?.lat!!
            mLon = mLabourInfo?.lon!!
            city = mLabourInfo?.location!!
            address = mLabourInfo?.address!!
            mName.setText(mLabourInfo?.name)
            mPhone.setText(mLabourInfo?.phone)
            mNumber.setText(mLabourInfo?.number)
            mContent.setText(mLabourInfo?.content)
            mRemarks.setText(mLabourInfo?.remarks)
            mLocation.setText(mLabourInfo?.location)
            mAddressDetail.setText(mLabourInfo?.address)
        }
    }

    private fun initClick() {
        mLocation.setOnClickListener {
            val bundle = Intent(this,LocalActivity::class.java)
            bundle.putExtra("type","addLabour")
            startActivity(bundle)
        }
        mSubmit.setOnClickListener {
            val uid = UserInfoManager.getUid()
            // The checks run in order, and the first failure shows its toast and stops the submit.
            // Remarks and address detail are never checked, so they may be empty.
            if(StringHelper.isEmpty(uid)){
                showToast("请登录后再继续发布")
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            val name = mName.text.toString()
            if(StringHelper.isEmpty(name)){
                showToast("请填写联系人")
                return@setOnClickListener
            }
            val phone = mPhone.text.toString()
            if(StringHelper.isEmpty(phone)){
                showToast("请填写联系电话")
                return@setOnClickListener
            }
            val number = mNumber.text.toString()
            if(StringHelper.isEmpty(number)){
                showToast("请填写需要的总人数")
                return@setOnClickListener
            }
            val content = mContent.text.toString()
            if(StringHelper.isEmpty(content)){
                showToast("请填写需要的具体用工种类")
                return@setOnClickListener
            }
            // The location is checked only after every text field has passed.
            if(StringHelper.isEmpty(mLat)||StringHelper.isEmpty(mLon)){
                showToast("请选择用工的位置")
                return@setOnClickListener
            }

            if(mLabourInfo == null){
                // The argument order differs between the two presenters: this call passes name,
                // phone, number, content, while the edit call passes name, content, number, phone.
                // Keep each list in step with its presenter.
                AddLabourPresenter(this).onAddLabour(
                    uid,name,phone,number,content,mRemarks.text.toString(),city,mAddressDetail.text.toString(),mLat,mLon
                )
            }else{
                EditLabourPresenter(this).onEditLabour(
                    uid,mLabourInfo!!.id,name,content,number,phone,city,mRemarks.text.toString(),
                    mAddressDetail.text.toString(),"1",mLat,mLon
                )
            }
        }
    }

    /**
     * Only this event type is handled; any other message is ignored.
     */
    override fun eventMessageOk(message: EventMessage) {
        if(message.eventType == "select_add_labour"){
            val bundle = message.eventBundle
            // getDouble returns 0.0 when the key is missing, so mLat becomes "0.0" and the
            // empty-location check no longer blocks submit. A value of 30.5 becomes "30.5".
            mLat = bundle.getDouble("lat").toString()
            mLon = bundle.getDouble("lon").toString()
            city = bundle.getString("city").toString()
            // Address and title are joined with a space; for example, "River Rd" and "Depot" give
            // "River Rd Depot".
            address = bundle.getString("address")+" "+bundle.getString("title")

            mLocation.text = city
            // The chosen address replaces whatever the user had typed in the detail field.
            mAddressDetail.setText(address)
        }
    }

    /**
     * The loading and error hooks do nothing, so a failed request shows no message here.
     */
    override fun onStartLoading() {
    }

    override fun onLoadError(msg: String?) {
    }

    override fun onEndLoading() {
    }

    /**
     * A result of "0" means success. Any other result only shows the server note, and the form
     * stays open so the user can retry. A null bean does nothing.
     */
    override fun onAddLayourSuccess(bean: BaseBean?) {
        if(bean != null){
            val note = bean.resultNote
            showToast(note)
            if(bean.result == "0"){
                EventBusHelper.getInstance().postOk("add_labour_success")
                finish()
            }
        }
    }

    /**
     * Same handling as the add callback, but it posts "refresh_edit_labour" so that screens
     * showing the edited record can reload it.
     */
    override fun onEditLabour(bean: BaseBean?) {
        if(bean != null){
            val note = bean.resultNote
            showToast(note)
            if(bean.result == "0"){
                EventBusHelper.getInstance().postOk("refresh_edit_labour")
                finish()
            }
        }
    }

}
