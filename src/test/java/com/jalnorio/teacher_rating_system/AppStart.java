/*
 * Starts the app's launcher activity under Robolectric against the stub school server and waits a
 * second for it to settle. It then prints the server's address, the activity's class name and
 * every visible text in the activity's window, depth-first.
 */
package com.jalnorio.teacher_rating_system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): boots the app from its manifest against
 * the school server of stubs/ on this machine and prints what its first screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity in this package that answers MAIN with the LAUNCHER category;
        // get(0) throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(type, main).setup().get();
        // Gives the activity's background requests and the main looper one second before the view
        // tree is read.
        idleFor(1000);
        System.out.println("School server (stubs/server) at " + server.getHost());
        System.out.println("First screen: " + type.getSimpleName());
        print(first.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE returns before its children are visited, so a hidden container
     * hides everything inside it. An empty text prints its hint in parentheses, or "(null)" when
     * there is no hint, and a disabled view is marked.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown + (view.isEnabled() ? "" : " [disabled]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
