/*
 * Stand-in for the SmsVerifyCatcher library (not served here), written from its callers: while
 * started, it listens for android.provider.Telephony.SMS_RECEIVED and hands the message body to
 * the listener.
 */
package com.stfalcon.smsverifycatcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsMessage;

public class SmsVerifyCatcher {

    private final Activity activity;
    private final OnSmsCatchListener<String> onSmsCatchListener;

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
            if (pdus == null) {
                return;
            }
            String format = intent.getStringExtra("format");
            StringBuilder body = new StringBuilder();
            for (Object pdu : pdus) {
                SmsMessage message = Build.VERSION.SDK_INT >= 23
                        ? SmsMessage.createFromPdu((byte[]) pdu, format)
                        : SmsMessage.createFromPdu((byte[]) pdu);
                body.append(message.getMessageBody());
            }
            onSmsCatchListener.onSmsCatch(body.toString());
        }
    };

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> onSmsCatchListener) {
        this.activity = activity;
        this.onSmsCatchListener = onSmsCatchListener;
    }

    public void onStart() {
        // This stub registers without checking or requesting SMS permissions, unlike the
        // SmsVerifyCatcher library, which requests them itself before registering its receiver.
        activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    public void onStop() {
        activity.unregisterReceiver(smsReceiver);
    }
}
