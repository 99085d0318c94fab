/*
 * Receives WeChat payment callbacks. onCreate and onNewIntent pass the launching intent to the SDK
 * handle, which calls back onReq or onResp on this activity. onResp turns the response into a
 * PayResultEntity, posts it on RxBus under the "MemberCenterFragment" tag, and then closes the
 * activity.
 */
package com.ym.ddcy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ym.ddcy.utils.server.PayResultEntity;
import com.renlabex.cms.net.RxBus;
import com.renlabex.cms.utils.Utils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private String TAG =  "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("WXPayEntryActivity:$Constant.WX_APPID");
    	// The handle is created here, and onNewIntent reuses it, so onCreate must have run first.
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent.
		setIntent(intent);
		System.out.println("WXPayEntryActivity:$onNewIntent" );
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("WXPayEntryActivity onReq:"+req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Only pay-command responses can report success; any other type posts failure with the SDK
		// error string.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			try {
				Log.d(TAG, "onPayFinish, resp.openId = " + Utils.obj2Str(resp));
				result(resp.errCode == BaseResp.ErrCode.ERR_OK, Utils.obj2Str(resp));
			}catch (Exception e){
				result(false,resp.errStr);
            }
		}else {
			result(false,resp.errStr);
		}
	}

	public void result(Boolean isSuc,String txt){
		PayResultEntity resultEntity  = new PayResultEntity();
		resultEntity.setPaySuc(isSuc);
		resultEntity.setTxt(txt);
		// The same payType, 2, is set on every result this activity posts.
		resultEntity.setPayType(2);
		RxBus.get().post("MemberCenterFragment",resultEntity);
		finish();
	}

}
