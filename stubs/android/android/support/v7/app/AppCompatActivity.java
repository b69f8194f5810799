/*
 * Stand-in for the support library's AppCompatActivity, which no registry serves: the screens
 * that extend it need only an activity, so it adds nothing to support-v4's FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
