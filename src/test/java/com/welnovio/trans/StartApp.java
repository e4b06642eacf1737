/*
 * Walks the app screen by screen: each activity is built from the intent the previous one started,
 * beginning with the launcher intent, and the walk stops when a screen starts none. After each
 * screen settles its visible texts, showing dialogs and latest toast are printed, and a showing
 * ProtocolDialog then gets its positive button tapped before the next intent is read.
 */
package com.welnovio.trans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovio.trans.view.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The start command (README, "Start the app"), not a test: starts the server stand-in, lets the
 * host create App and start the manifest's launcher activity, and prints what each screen shows
 * (visible texts, shown dialogs, toasts). On a first start it taps "agree" on the privacy dialog
 * and follows to the screen that opens. Run alone: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // start returns the port the server listens on.
        System.out.println("server stand-in on 127.0.0.1:" + ApiServer.start());
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            print(screen);
            // Only the most recent dialog is checked, so an earlier ProtocolDialog behind another
            // is not tapped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ProtocolDialog && dialog.isShowing()) {
                System.out.println("-- tap: " + ((ProtocolDialog) dialog).btn_positive.getText());
                ((ProtocolDialog) dialog).btn_positive.performClick();
                settle();
            }
            // Read after the tap, so an activity started by agreeing is the one followed next.
            next = shadowOf(screen).getNextStartedActivity();
        }
        ApiServer.stop();
    }

    /** Lets the server's answers arrive on the main thread. */
    private static void settle() throws InterruptedException {
        // About 100 rounds of 20 ms, some 2 s of real time, so answers arriving on the server's
        // threads get their main-thread turn.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        walk(screen.getWindow().getDecorView(), "   ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("   [dialog]");
                walk(dialog.getWindow().getDecorView(), "     ");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
        // Cleared so the next screen's print shows only its own toasts.
        ShadowToast.reset();
    }

    private static void walk(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Indents continuation lines of multi-line text to match the first.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
