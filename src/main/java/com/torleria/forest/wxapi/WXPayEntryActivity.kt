package com.torleria.forest.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torleria.forest.R
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.helper.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * WeChat hands its pay result to this activity. The order type comes back in extData
 * ({"type":...,"money":...}, set by PayBottomDialog): success posts it as an ok "pay_type" event,
 * like the Alipay branch of PayBottomDialog; failure or cancel posts an error (274) "pay_type"
 * event with the same type, which PayOrderActivity.eventMessageError handles.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var mWxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.tx_wechat_appId), false)
        if (!mWxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!mWxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            // A missing "type" gives an empty string. The same type goes out on both outcomes, so
            // the listener can tell which order it was.
            val orderType = JSONObject(resp.extData).optString("type")
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBusHelper.getInstance().postStringOK("pay_type", orderType)
            } else {
                // Any error code (failure or user cancel) ends up here. Cancel has no event of its
                // own.
                EventBus.getDefault().post(EventMessage(274, "pay_type", orderType, 0, null))
            }
        }
        // The activity closes after every answer, whatever kind it is.
        finish()
    }
}
