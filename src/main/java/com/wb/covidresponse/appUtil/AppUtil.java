/*
 * Provides two shared helpers: the app's private preferences file named by
 * AppConstant.PACKAGE_NAME, and one static progress dialog. Each call first dismisses any dialog
 * still showing, then builds a new non-cancelable one only when show is true.
 */
package com.wb.covidresponse.appUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class AppUtil {

    private static ProgressDialog progressDialog;

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    public static void showProgressDialog(boolean show, Context context, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (show) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
