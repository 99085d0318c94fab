// Stand-in for the WeChat open SDK: plays WeChat; a payment is never made: it answers <app package>.wxapi.WXPayEntryActivity "user cancelled" (only a test may set payErrCode); other requests (mini programs) return false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    public static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static final String TYPE = "wxapi_resp_type", CODE = "wxapi_resp_errcode", TEXT = "wxapi_resp_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public int getWXAppSupportAPI() {
                return 570425345;
            }

            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) return false;
                int code = payErrCode;
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX).putExtra(CODE, code)
                        .putExtra(TEXT, code == BaseResp.ErrCode.ERR_OK ? "" : "用户取消");
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) return false;
                handler.onResp(new BaseResp(intent.getIntExtra(TYPE, 0), intent.getIntExtra(CODE, 0), intent.getStringExtra(TEXT)));
                return true;
            }
        };
    }
}
