/*
 * Routes a payment by type: an Alipay order runs PayTask.payV2 on a new thread, and its result map
 * is posted back through a static Handler. That Handler sets VIP and records success, or shows a
 * toast. The getInstance singleton holds no state, since pay and every helper are static.
 */
package com.zalrotia.adcommon.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayUtils {

    public static final int PAY_TYPE_ALI = 2;
    public static final int PAY_TYPE_WX = 1;
    static final int SDK_PAY_FLAG = 1001;
    private static PayUtils instance;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * results are handled there and not on the pay thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    String memo = result.get("memo");
                    // Only status 9000 sets VIP; 6001 shows a fixed toast, and any other status
                    // shows the returned memo, which may be null.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        SharedPreferencesUtil.setVip(true);
                        SharedPreferencesUtil.alipaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.show("取消支付");
                    } else {
                        ToastUtils.show(memo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private PayUtils() {
    }

    public static PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }

        return instance;
    }

    public static void pay(int payType, String payInfo, Activity activity) {
        // A payType matching neither constant falls through the switch and nothing happens.
        switch (payType) {
            case PAY_TYPE_ALI:

                toAliPay(payInfo, activity);
                break;
            case PAY_TYPE_WX:
                toWXPay(payInfo);
                break;
        }
    }

    private static void toAliPay(final String orderInfo, final Activity activity) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 returns only when the payment flow ends, and its map carries the
                // resultStatus and memo keys read by the handler.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // This tag is what routes the message to the SDK_PAY_FLAG case; any other what
                // value is ignored.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void toWXPay(String payInfo) {

    }
}
