/*
 * Hosts the goods screen: a search box, four tabbed ShopFragment pages and a button for publishing
 * a new product. onCreate binds the views, then attaches listeners, then builds the pager; the
 * listeners must come after binding because they use the bound fields. Searching loads nothing
 * here; the typed text is posted as a "search_goods_keyword" event through EventBusHelper.
 * Publishing opens SupplyActivity only for a logged-in user whose stored details exist and whose
 * certification is not "0". Other users get a toast, and users who are not logged in are also sent
 * to the login screen.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.ProductListAdapter
import com.torleria.forest.adapter.ViewPagerFragmentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.ProductListBean
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.ViewPagerHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.view.issue.SupplyActivity
import com.torleria.forest.view.login.LoginActivity
import com.torleria.forest.widget.TitleView
import java.util.ArrayList

/**
 *  @desc: 商品列表
 **/
class ShopActivity : BaseActivity(){
    private lateinit var titleView: TitleView
    private lateinit var mShopCreate:TextView
    private lateinit var shopSearchBtn:TextView
    private lateinit var shopSearchEt:EditText
    private lateinit var shopSearchClear:ImageView
    private var flag = "0"
    private var nowPage = 1
    private var city = ""
    private var mAdapter:ProductListAdapter? = null
    private var mList: List<ProductListBean.DataListBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        initView()
        initClick()
        initViewPager()
    }
    private fun initViewPager(){
        val tabLayout = findViewById<TabLayout>(R.id.shopSearch_TabLayout)
        val viewPager = findViewById<ViewPager2>(R.id.shopSearch_viewpager)
        // Four pages, each created with its own string argument, in tab order.
        val list = ArrayList<ShopFragment>()
        list.add(ShopFragment.newInstance("2"))
        list.add(ShopFragment.newInstance("3"))
        list.add(ShopFragment.newInstance("1"))
        list.add(ShopFragment.newInstance("6"))
        val adapter = ViewPagerFragmentAdapter(this,list)
        with(ViewPagerHelper) { viewPager.init(adapter,2,true) }
        ViewPagerHelper.setUpWithTabLayout(tabLayout,viewPager)
    }

    private fun initView(){
        titleView = findViewById(R.id.shopSearch_titleView)
        mShopCreate = findViewById(R.id.shopCreate)
        shopSearchBtn = findViewById(R.id.shopSearch_btn)
        shopSearchEt = findViewById(R.id.shopSearch_et)
        shopSearchClear = findViewById(R.id.shopSearch_clear)
    }
    /**
     *  事件监听
     */
    private fun initClick(){
        shopSearchBtn.setOnClickListener {
            // Posts the raw text, which may be empty.
            InputMethodHelper.hideInputMethod(shopSearchEt)
            EventBusHelper.getInstance().postStringOK("search_goods_keyword",shopSearchEt.text.toString())
        }
        mShopCreate.setOnClickListener {
            // A non-empty uid alone is not enough: the cached user details must also exist,
            // otherwise the user is sent to log in again.
            if(!StringHelper.isEmpty(UserInfoManager.getUid())){
                val bean = UserInfoManager.getUserInfoDetailBean()
                if(bean != null){
                    // Only the exact value "0" blocks publishing; any other certification value
                    // lets the user through.
                    if(bean.certification == "0"){
                        showToast("在'我的'界面实名认证后可以发布商品")
                    }else{
                        //发布供应
                        startActivity(Intent(this, SupplyActivity::class.java))
                    }

                }else{
                    showToast("请先登录后再发布")
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }else{
                showToast("请先登录后再发布")
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        shopSearchEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // INVISIBLE keeps the clear icon's space in the layout while hiding it whenever the
            // field is empty.
            override fun afterTextChanged(s: Editable?) {
                if(StringHelper.isEmpty(shopSearchEt.text.toString())){
                    shopSearchClear.visibility = View.INVISIBLE
                }else{
                    shopSearchClear.visibility = View.VISIBLE
                }
            }
        })
        shopSearchClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which then hides the clear icon.
            shopSearchEt.setText("")
        }
    }
}
