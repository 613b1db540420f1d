/*
 * Launches whatever activity the manifest names as launcher, under Robolectric and with the test
 * server running. It then prints the screen's title, each visible text view that holds text, each
 * visible text field's hint and the latest toast.
 */
package com.wb.covidresponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): does the phone's part under Robolectric. With the server's stand-in that ServerTest
 * starts and points the app at, it launches the manifest's launcher activity and prints what its screen shows.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is taken from the package manager rather than hard-coded, so the printout
        // follows whichever activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen " + activity.getTitle() + " (" + launch.getComponent().getClassName() + ")");
        print(activity.getWindow().getDecorView());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // Returning here also skips every child, so nothing inside a hidden or gone group is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextInputLayout prints its hint. Because it is also a ViewGroup, its inner EditText is
        // still visited below and printed if it holds text.
        if (view instanceof TextInputLayout) {
            System.out.println("  field: " + ((TextInputLayout) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
