/*
 * Search screen with three keyword sources: stored history shown as chips in a FlowLayout, a hot
 * list fetched by a presenter, and the edit box. Each chosen or typed keyword goes through
 * initToSearchResult, which stores it, redraws the history and opens SearchResultActivity.
 * onCreate calls initView first, because initData, initClick and the callbacks all use the fields
 * it binds.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView

import com.torleria.forest.R
import com.torleria.forest.adapter.HotWorldAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.bean.HotWorldListBean
import com.torleria.forest.common.SearchKeywordManager
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.mvp.contract.HotWorldListContract
import com.torleria.forest.mvp.presenter.HotWorldListPresenter
import com.torleria.forest.widget.FlowLayout
import com.torleria.forest.widget.TitleView

/**
 * 搜索界面.
 */
class SearchActivity : BaseActivity(), HotWorldListContract.View {

    private var searchEdit: EditText? = null;
    private var searchEditClear: ImageView? = null;
    private var searchTitleView: TitleView? = null;
    private var searchHistoryContent: FlowLayout? = null;
    private var hotListView: ListView? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search);
        initView();
        initData();
        initClick();
    }

    private fun initClick() {
        // The clear icon is shown only while the box holds text.
        searchEdit!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val string = searchEdit!!.text.toString()
                if (StringHelper.isEmpty(string)) {
                    searchEditClear!!.visibility = View.INVISIBLE
                } else {
                    searchEditClear!!.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        });
        searchEditClear!!.setOnClickListener {
            searchEditClear!!.visibility = View.INVISIBLE
            searchEdit!!.setText("")
        }
        // The title menu works as the search button; with an empty box it closes the activity
        // instead.
        searchTitleView!!.setOnMenuClickListener {
            val editText = searchEdit!!.text.toString()
            if (StringHelper.isEmpty(editText)) {
                searchEditClear!!.visibility = View.INVISIBLE
                finish()
            } else {
                searchEditClear!!.visibility = View.VISIBLE
                initToSearchResult(editText)
            }
        }
    }

    private fun initData() {
        val hotWorldListPresenter = HotWorldListPresenter(this)
        hotWorldListPresenter.onGetHotWorldList(UserInfoManager.getUid())
    }

    private fun initView() {
        hotListView = findViewById(R.id.search_hot_listView);
        searchEdit = findViewById(R.id.search_edit);
        searchEditClear = findViewById(R.id.search_edit_clear);
        searchTitleView = findViewById(R.id.searchResult_titleView);
        searchHistoryContent = findViewById(R.id.search_history_content);
        val clearIcon = findViewById<ImageView>(R.id.search_history_clearIcon)
        // The chips are rebuilt right after clearing so the emptied history shows at once.
        clearIcon.setOnClickListener {
            //清除历史搜索记录.
            SearchKeywordManager.clearSearchKeywords()
            initHistoryContent();
        }
        initHistoryContent()
    }

    private fun initHistoryContent() {
        val searchKeywords = SearchKeywordManager.getSearchKeywords();
        // The keywords list and a click callback go to setViews; tapping a chip fills the box and
        // runs the same search path.
        searchHistoryContent!!.setViews(searchKeywords) { name ->
            searchEdit!!.setText(name)
            initToSearchResult(name);
        }
    }

    private fun initToSearchResult(name: String) {
        // The keyword is stored before the redraw so it is already among the chips when the user
        // comes back; duplicate handling is left to SearchKeywordManager.
        SearchKeywordManager.setSearchKeywords(name)
        initHistoryContent()
        //跳转.
        val intent = Intent(this, SearchResultActivity::class.java)
        intent.putExtra("searchKeyWorld", name)
        startActivity(intent)
    }

    override fun onStartLoading() {
    }

    override fun onEndLoading() {
    }

    override fun onLoadError(msg: String) {
    }

    /**
     * Only result "0" with a non-null dataList fills the list. The click handler indexes the same
     * list given to the adapter, so a row position maps straight to its keyword.
     */
    override fun onGetHotWorldListSuccess(listBean: HotWorldListBean?) {
        if (listBean != null) {
            if ("0" == listBean.result) {
                //添加热搜数据.
                val dataList: List<String> = listBean!!.dataList ?: return
                val hotAdapter = HotWorldAdapter(this, dataList);
                hotListView!!.adapter = hotAdapter;
                hotListView!!.setOnItemClickListener { adapterView, view, position, id ->
                    val get = dataList.get(position)
                    searchEdit!!.setText(get)
                    initToSearchResult(get)
                }
            }
        }
    }
}
