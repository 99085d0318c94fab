// Stand-in for the Alipay SDK: billing; payV2 always answers unpaid ("6001" user cancelled); only a test may set resultStatus/result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String resultStatus = "6001";
    public static volatile String result = "";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return answer;
    }
}
