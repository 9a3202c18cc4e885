/*
 * A form screen for publishing a labour request, or for editing one when an ArtisanInfo.DataBean
 * arrives in the "artisanInfo" extra, which pre-fills the fields and switches submit to the edit
 * presenter. Location is picked in LocalActivity and comes back as a "select_add_artisan" event,
 * which fills the coordinates, city and address. Submit checks login and the fields in a fixed
 * order, then calls the add or edit presenter, and a result of "0" posts "add_artisan_success" and
 * closes the screen.
 */
package com.torleria.forest.view.home.logistics

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ArtisanInfo
import com.torleria.forest.bean.BaseBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.KeyBoardListener
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import com.torleria.forest.mvp.contract.AddArtisanContract
import com.torleria.forest.mvp.contract.EditArtisanContract
import com.torleria.forest.mvp.presenter.AddArtisanPresenter
import com.torleria.forest.mvp.presenter.EditArtisanPresenter
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.view.nearby.LocalActivity

/**
 * @description 发布用工页面
 */
class AddArtisanActivity : BaseActivity(), AddArtisanContract.View,
    EditArtisanContract.View {

    /**
     * These views are looked up lazily, on first use, so they resolve only after onCreate has
     * called setContentView.
     */
    private val mName by lazy { findViewById<EditText>(R.id.addArtisan_name) }
    private val mPhone by lazy { findViewById<EditText>(R.id.addArtisan_phone) }
    private val mType1 by lazy { findViewById<RadioButton>(R.id.addArtisan_type1) }
    private val mType2 by lazy { findViewById<RadioButton>(R.id.addArtisan_type2) }
    private val mNumber by lazy { findViewById<EditText>(R.id.addArtisan_number) }
    private val mContent by lazy { findViewById<EditText>(R.id.addArtisan_content) }
    private val mRemarks by lazy { findViewById<EditText>(R.id.addArtisan_remarks) }
    private val mLocation by lazy { findViewById<TextView>(R.id.addArtisan_location) }
    private val mAddressDetail by lazy { findViewById<EditText>(R.id.addArtisan_addressDetail) }
    private val mSubmit by lazy { findViewById<TextView>(R.id.addArtisan_Submit) }
    /**
     * An empty mLat or mLon means no location has been chosen, and submit refuses to go on while
     * either is empty; they are filled from an edited record or from the location event.
     */
    private var mLat = ""
    private var mLon = ""
    private var city = ""
    private var address = ""
    /**
     * Non-null means edit mode: initView pre-fills the form from it, and submit sends its id and
     * memberid to the edit presenter.
     */
    private var mArtisanInfo: ArtisanInfo.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_artisan)
        KeyBoardListener.getInstance(this).init()
        if (intent.getSerializableExtra("artisanInfo") != null) {
            mArtisanInfo = intent.getSerializableExtra("artisanInfo") as ArtisanInfo.DataBean?
        }
        initView()
        initClick()
    }

    private fun initView() {
        if (mArtisanInfo != null) {
            mName.setText(mArtisanInfo!!.name)
            mPhone.setText(mArtisanInfo!!.phone)
            mNumber.setText(mArtisanInfo!!.number)
            // Any teamType other than "2", null included, checks the first radio button.
            if (mArtisanInfo!!.teamType == "2") {
                mType2.isChecked = true
            } else {
                mType1.isChecked = true
            }
            mContent.setText(mArtisanInfo!!.content)
            mRemarks.setText(mArtisanInfo!!.remarks)
            mLocation.text = mArtisanInfo!!.location
            mAddressDetail.setText(mArtisanInfo!!.address)
            // Copying the record's coordinates means an unchanged record passes the location check
            // on submit without a new pick.
            mLat = mArtisanInfo!!.lat.toString() + ""
            mLon = mArtisanInfo!!.lon.toString() + ""
            city = mArtisanInfo!!.location.toString() + ""
            address = mArtisanInfo!!.address.toString() + ""
        }
    }

    private fun initClick() {
        mLocation.setOnClickListener {
            val intent = Intent(this@AddArtisanActivity, LocalActivity::class.java)
            // No activity result is read here; the chosen place arrives later through
            // eventMessageOk.
            intent.putExtra("type", "addArtisan")
            startActivity(intent)
        }

        //提交发布
        mSubmit.setOnClickListener {
            // Checks run in order: login, name, phone, type, number, content, location. The first
            // failure shows a toast and stops, and a missing uid also opens LoginActivity.
            val uid = UserInfoManager.getUid()
            if (StringHelper.isEmpty(uid)) {
                showToast("请登录后再继续发布")
                startActivity(Intent(this@AddArtisanActivity, LoginActivity::class.java))
                return@setOnClickListener
            }
            val name = mName.text.toString()
            if (StringHelper.isEmpty(name)) {
                showToast("请填写联系人")
                return@setOnClickListener
            }

            val phone = mPhone.text.toString()
            if (StringHelper.isEmpty(phone)) {
                showToast("请填写联系电话")
                return@setOnClickListener
            }

            if (!mType1.isChecked && !mType2.isChecked) {
                showToast("请选择技工种类")
                return@setOnClickListener
            }

            // The check above means at least one button is checked here: the second gives "2",
            // otherwise "1".
            var teamType = "1"
            if (mType2.isChecked) {
                teamType = "2"
            } else {
                teamType = "1"
            }

            val number = mNumber.text.toString()
            if (StringHelper.isEmpty(number)) {
                showToast("请填写需要的总人数")
                return@setOnClickListener
            }

            val content = mContent.text.toString()
            if (StringHelper.isEmpty(content)) {
                showToast("请填写需要的具体用工种类")
                return@setOnClickListener
            }

            if (StringHelper.isEmpty(mLat) || StringHelper.isEmpty(mLon)) {
                showToast("请选择用工的位置")
                return@setOnClickListener
            }

            // The address field's text replaces whatever the location event stored, so the user's
            // edits are what get sent.
            address = mAddressDetail.text.toString()
            //新增用工
            if (mArtisanInfo == null) {
                // A new presenter is built on each submit, and its arguments are passed by
                // position, so their order must match onAddArtisan.
                AddArtisanPresenter(this@AddArtisanActivity).onAddArtisan(uid, content, number, name, phone, city, mRemarks.text.toString(), address, mLat, mLon, teamType)
            } else {
                //编辑用工
                EditArtisanPresenter(this@AddArtisanActivity).onEditArtisan(mArtisanInfo!!.id, mArtisanInfo!!.memberid, content, number, name, phone, city, mRemarks.text.toString(), address, mLat, mLon, teamType, "1")
            }
        }
    }

    /**
     * Loading and error callbacks are empty, so no progress is shown and load errors show nothing.
     */
    override fun onStartLoading() {

    }

    override fun onEndLoading() {

    }

    override fun onLoadError(msg: String?) {

    }


    override fun eventMessageOk(event: EventMessage) {
        when (event.eventType) {
            "select_add_artisan" -> {//选择用工位置返回
                val bundle1 = event.eventBundle
                // getDouble gives 0.0 for a missing key, so mLat would become "0.0", which is not
                // empty. Example: lat 31.2 gives "31.2".
                mLat = bundle1.getDouble("lat").toString() + ""
                mLon = bundle1.getDouble("lon").toString() + ""
                city = bundle1.getString("city") + ""
                // The address and title are joined with a space, for example "12 Lake Rd" and
                // "Park Gate" give "12 Lake Rd Park Gate".
                address = bundle1.getString("address").toString() + " " + bundle1.getString("title")
                // The location field shows only the city; the full street text goes into the
                // editable address field, which the user may then change; submit sends the
                // field's text.
                mLocation.text = city
                mAddressDetail.setText(address)
            }
        }
    }

    /**
     * A null bean does nothing. Otherwise the resultNote toast always shows, but only result "0"
     * posts the event and finishes, so any other result keeps the form open for a retry.
     */
    override fun onAddArtisanSuccess(bean: BaseBean?) {
        if (bean != null) {
            showToast(bean.resultNote)
            if (bean.result == "0") {
                EventBusHelper.getInstance().postOk("add_artisan_success")
                finish()
            }
        }
    }

    /**
     * An edit posts the same "add_artisan_success" event type as an add, so listeners cannot tell
     * the two apart.
     */
    override fun onEditArtisanSuccess(bean: BaseBean?) {
        if (bean != null) {
            showToast(bean.resultNote)
            if (bean.result == "0") {
                EventBusHelper.getInstance().postOk("add_artisan_success")
                finish()
            }
        }
    }
}
