/*
 * The contact targets live in static fields shared by every instance, while each instance only
 * carries the Context used to start activities. Both jumps go through start, which shows a toast
 * when no installed app handles the intent.
 */
package com.zalrotia.adcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a QQ chat with the app's service number and writes an e-mail to its address. Both are set
 * once at start (Common.init) from config.ChannelConfig.
 */
public class JumpUtils {
    private static String qq = "";
    private static String email = "";

    private final Context context;

    public JumpUtils(Context context) {
        this.context = context;
    }

    public static void SetQQ(String number) {
        qq = number;
    }

    public static void SetEmail(String address) {
        email = address;
    }

    public void jumpQQ() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        start(intent, "请先安装QQ");
    }

    public void jumpEmail() {
        // SENDTO with a mailto URI lets only mail apps answer, with the address as the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        start(intent, "没有可用的邮件应用");
    }

    private void start(Intent intent, String failText) {
        // Started from an application context too (FeedBackViewModel), hence NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.show(failText);
        }
    }
}
