/*
 * Serves as the base for lazily loaded fragments. onCreateView registers with EventBus, inflates
 * the subclass layout and records that the view exists, while setUserVisibleHint records
 * visibility. lazyLoad marks the fragment as loaded the first time it is both created and visible,
 * and onDestroyView clears those flags so a rebuilt view is counted again. Subclasses give the
 * layout id and finish setup in onActivityCreateds, which receives the view stored during
 * onCreateView.
 */
package com.torleria.forest.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.mengpeng.mphelper.ToastUtils
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//懒加载基类：记录页面是否已创建、是否对用户可见以及是否已加载
abstract class BaseLazyFragment : Fragment() {
    private var hasLoaded = false
    private var isCreated = false
    private var mView: View? = null
    private var isVisibleToUser = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //初始化EventBus
        EventBusHelper.getInstance().register(this)
        //初始化界面
        val view: View = this.getViews(
            inflater,
            this.getLayoutId(),
            container
        )
        //初始化界面控件
        this.initViews(view, savedInstanceState)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mView is set in initViews during onCreateView, which the fragment lifecycle runs before
        // this callback, so the !! holds.
        this.onActivityCreateds(mView!!, savedInstanceState)
    }

    /**
     * 设置状态栏的高度
     */
    private fun setStatusBarHeight(statusBar: View) {
        // Sets the given view's height to the status bar height measured for the host activity.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this.activity)
        val layoutParams = statusBar.layoutParams
        layoutParams.height = statusBarHeight
        statusBar.layoutParams = layoutParams
    }

    open fun showToast(content: String) {
        // Falls back to a plain Toast if ToastUtils throws. The fallback calls requireActivity,
        // which throws when the fragment is not attached.
        try {
            ToastUtils.onDefaultWithoutIconShowToast(content)
        } catch (e: Exception) {
            Toast.makeText(this.requireActivity(), content, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getViews(
        inflater: LayoutInflater,
        layoutId: Int,
        container: ViewGroup?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    private fun initViews(view: View, savedInstanceState: Bundle?) {
        isCreated = true
        mView = view
        this.lazyLoad(mView!!, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        // Before the view exists, only the flag is stored. Once it exists, lazyLoad runs again
        // with it.
        mView?.let { this.lazyLoad(it, null) }
    }

    private fun lazyLoad(mView: View, savedInstanceState: Bundle?) {
        //页面已创建且可见时，只标记一次已加载
        if (isVisibleToUser && !hasLoaded && isCreated) {
            hasLoaded = true
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun onActivityCreateds(view: View, savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
        //view被销毁后需要将view状态标识的字段修改，以便view被重新创建后数据能充分的被加载
        isCreated = false
        hasLoaded = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMainEventThread(message: EventMessage) {
        // Uses the same routing as in BaseActivity: 273, 274 and 275 go to the OK, error and
        // cancel hooks.
        when (message.eventAction) {
            273 -> this.eventMessageOk(message)
            274 -> this.eventMessageError(message)
            275 -> this.eventMessageCancel(message)
        }
    }


    /** 订阅事件执行EVENT_OK后执行（主线程） */
    open fun eventMessageOk(message: EventMessage) {}

    /** 订阅事件ERROR后执行（主线程） */
    open fun eventMessageError(message: EventMessage) {}

    /** 订阅事件CANCEL后执行（主线程） */
    open fun eventMessageCancel(message: EventMessage) {}

    /*dp to px*/
    open fun dp2px(dpValue: Float): Int {
        // Rounds to the nearest pixel by adding 0.5 before truncating, as in BaseActivity.
        val density = resources.displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }

    /*dp to px*/
    open fun dp2px(dpValue: Int): Float {
        val density = resources.displayMetrics.density
        return dpValue * density + 0.5f
    }

    override fun onDestroy() {
        // Unregistering here rather than in onDestroyView keeps events arriving while the view is
        // gone but the fragment still exists.
        super.onDestroy()
        //关闭事件订阅
        EventBusHelper.getInstance().unregister(this)
    }


}
