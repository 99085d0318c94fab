package com.ym.ddcy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享客户端回调activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
