/*
 * Checks that the app opens on the sign-in screen. It takes the launch intent the package manager
 * gives for com.altevo, builds that activity with Robolectric, and prints the class name, the
 * local server's port and every visible text view. It then compares that output with the expected
 * lines.
 */
package com.altevo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// the README's start command: the launcher activity of the manifest, with the stand-in up, and what its screen shows
public class AppStartTest extends StandInTest {

    @Test
    public void launcherShowsTheSignInScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.altevo");
        // setup runs the activity through create, start and resume, so its layout is in place when
        // the view tree is walked.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName() + ", stand-in on 127.0.0.1:" + stub.port() + "\n");
        describe(screen.getWindow().getDecorView(), shown);
        System.out.print(shown);
        assertEquals("Login_Activity, stand-in on 127.0.0.1:" + stub.port() + "\n  EditText: Mobile Number (hint)\n  Button: Login\n", shown.toString());
    }

    private static void describe(View view, StringBuilder shown) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Dropping "AppCompat" makes AppCompatEditText read as EditText, so the line matches
            // either class.
            String kind = view.getClass().getSimpleName().replace("AppCompat", "");
            shown.append("  ").append(kind).append(": ").append(text.getText().length() > 0 ? text.getText() : text.getHint() + " (hint)").append("\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
