package com.wb.covidresponse.appUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reads the OTP, the digits of an incoming SMS, and hands it to the login screen.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Intent otpIntent = new Intent("otp");
            otpIntent.putExtra("message", smsMessage.getMessageBody().replaceAll("\\D", ""));
            LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
        }
    }
}
