/*
 * Finds where the running activity sits in a string-array resource of activity class names, and
 * sends two menu items, home and about, to IntentLauncher. Both helpers are static and keep no
 * state.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    /**
     * Compares the context's full class name with each array entry prefixed by the package name
     * and a dot. It returns the first match, or -1 when no entry matches, such as for a context
     * that is not a listed activity.
     */
    static int getActivityIndex(Context context) {
        Resources res = context.getResources();
        String[] activityclasses = res.getStringArray(R.array.activity_000_classes);

        String classname = context.getClass().getName();

        String packagestr = context.getPackageName() + ".";

        for (int i = 0, n = activityclasses.length; i < n; ++i) {
            if (classname.equals(packagestr + activityclasses[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem menuItem) {
        boolean handled = false;

        // Any other item id leaves handled false, so the caller can pass the item on.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                handled = IntentLauncher.navigateHome(activity);
                break;
            case R.id.about:
                handled = IntentLauncher.showAbout(activity);
                break;
            default:
                break;
        }

        return handled;
    }
}
