/*
 * Drives the app from its launch intent to the dashboard and prints the rows each screen's list
 * shows. The first screen's suggestion list fills in later, so the test waits with Screens.settle
 * before reading it. The tap on the data row is followed by building the next activity from the
 * intent that tap would start.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as a user would: the launcher activity found through the package manager, then
 * continue to the dashboard. Prints what each screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToTheCategories() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.it.hindirecipes");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start and resume, so the views exist before they are looked up.
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = start.findViewById(R.id.rv_suggestion);
        // The adapter appears only after background work, so rows are read once settle sees it or
        // its 500 rounds of 10 ms run out.
        Screens.settle(() -> list.getAdapter() != null);
        System.out.println("== " + start.getClass().getSimpleName() + ": suggested apps ==");
        List<String> apps = Screens.texts(list, R.id.tv_class_name);
        List<String> buttons = Screens.texts(list, R.id.tv_button);
        // Names and labels are paired by index, since texts keeps row order and skips rows without
        // that view.
        for (int i = 0; i < apps.size(); i++) {
            System.out.println("  " + apps.get(i) + " [" + buttons.get(i) + "]");
        }

        start.findViewById(R.id.rl_data).performClick();
        // Robolectric records the started intent instead of launching it, so the dashboard is
        // built by hand from that intent.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity dashboard = Robolectric.buildActivity(DashBoard.class, next).setup().get();
        RecyclerView categories = dashboard.findViewById(R.id.rv_list);
        List<String> names = Screens.texts(categories, R.id.tv_name);
        List<String> hindi = Screens.texts(categories, R.id.tv_hindi_name);
        System.out.println("== " + dashboard.getClass().getSimpleName() + ": "
                + ((AppCompatActivity) dashboard).getSupportActionBar().getTitle() + " ==");
        for (int i = 0; i < names.size(); i++) {
            System.out.println("  " + names.get(i) + " / " + hindi.get(i));
        }
        // Only the category count is checked; the printed rows are for reading.
        assertEquals(28, names.size());
    }
}
