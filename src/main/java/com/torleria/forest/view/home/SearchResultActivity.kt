/*
 * Shows search results as two pages, videos at index 0 and products at index 1, each given the
 * starting keyword in its arguments. Pages change only through the tab bar. A new search from the
 * title menu or the enter key is posted as a search_keyword event with the text and the current
 * page index. The product fragment reloads only when that index is 1.
 */
package com.torleria.forest.view.home

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoFragmentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.helper.InputMethodHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.widget.TitleView

/**
 * 搜索结果页
 */
class SearchResultActivity : BaseActivity() {
    private val searchTitleView by lazy { findViewById<TitleView>(R.id.searchResult_titleView) }
    private val searchEt by lazy { findViewById<EditText>(R.id.searchResult_et) }
    private val searchClear by lazy { findViewById<ImageView>(R.id.searchResult_clear) }
    private val searchTabLayout by lazy { findViewById<TabLayout>(R.id.searchResult_tabLayout) }
    private val searchViewPager by lazy { findViewById<ViewPager2>(R.id.searchResult_viewpager) }

    private var searchContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        // Read under the key searchKeyWorld and passed on under searchKeyWord; a missing extra
        // becomes the text "null" through the + "".
        searchContent = intent.getStringExtra("searchKeyWorld") + ""
        initView()
        initSearchResultFragment()
        initClick()
    }

    /**
     * Both fragments share one Bundle instance; list order fixes the pager index that goes into
     * the event type, so reordering changes which fragment responds.
     */
    private fun initSearchResultFragment() {
        val mArguments = Bundle()
        mArguments.putString("searchKeyWord", searchContent)
        val videoFragment = SearchVideoResultFragment()
        val productFragment = SearchProductResultFragment()
        videoFragment.arguments = mArguments
        productFragment.arguments = mArguments
        val mList = ArrayList<BaseLazyFragment>()
        mList.add(videoFragment)
        mList.add(productFragment)
        // Swiping is off, so only a tab selection moves the pager.
        searchViewPager.isUserInputEnabled = false
        searchViewPager.adapter = VideoFragmentAdapter(this, mList)
    }

    private fun initView() {
        searchEt.setText(searchContent)
    }

    private fun initClick() {
        searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Tab position is used as the pager index directly, so the tabs must be in the same
            // order as the fragment list.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val currentPosition = tab.position
                    searchViewPager.currentItem = currentPosition
                }
            }
        })
        searchTitleView.setOnMenuClickListener {
            initSearch()
        }
        searchEt.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter hides the keyboard and searches; returning true consumes the key so it
                // gets no further handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodHelper.hideInputMethod(searchEt)
                    initSearch()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Empty text shows a toast and posts nothing. Otherwise type is "type" plus the current index,
     * e.g. type1 while products are shown, and only a fragment checking for that value reloads.
     */
    private fun initSearch() {
        val content = searchEt.text.toString()
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入搜索视频/商品的名称!", Toast.LENGTH_SHORT).show()
        } else {
            val tab = searchViewPager.currentItem
            val mBundle = Bundle()
            mBundle.putString("type", "type$tab")
            mBundle.putString("content", content)
            EventBusHelper.getInstance().postBundleOk("search_keyword", mBundle)
        }
    }
}
