/*
 * Callback screen for the WeChat SDK. It hands each intent to IWXAPI.handleIntent, which calls
 * onReq or onResp. It finishes after each request or response, and also when handleIntent declines
 * the intent. Only a SendAuth response with ERR_OK is forwarded; denied, cancelled or other
 * responses just close the screen.
 */
package com.torleria.forest.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torleria.forest.R
import com.torleria.forest.helper.event.EventBusHelper

/**
 * WeChat hands its login (and share) results to this activity. A granted login posts its code as
 * "wechat_login_code" (LoginActivity, WithdrawFragment exchange it for the openid).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var mWxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.tx_wechat_appId), false)
        if (!mWxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current when the instance is reused, and the new intent is
        // handled the same way as in onCreate.
        setIntent(intent)
        if (!mWxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusHelper.getInstance().postStringOK("wechat_login_code", resp.code)
        }
        finish()
    }
}
