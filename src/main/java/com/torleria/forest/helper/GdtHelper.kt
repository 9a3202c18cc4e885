package com.torleria.forest.helper

import com.torleria.forest.common.UserInfoManager

/**
 * 广点通统计功能类
 */
object GdtHelper {

    /**
     * 上传用户唯一id
     */
    fun uploadUserUniqueId() {
        // Only tests whether the current uid is non-empty, and the method returns nothing either
        // way.
        StringHelper.isNotEmpty(UserInfoManager.getUid())
    }

    /**
     * 登录应用
     */
    fun loginAppAction() {
    }

    /**
     * @param type 注册类型
     * @param isSuccess 注册是否成功
     */
    fun onRegisters(type: String, isSuccess: Boolean) {
    }

    /**
     * @param isSuccess 注册是否成功
     */
    fun onRegisters(isSuccess: Boolean) {
    }

    /**
     * 【业务动作】
     */
    fun uploadAction(actionType: String) {
    }
}
