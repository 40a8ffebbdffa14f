/*
 * Robolectric tests of the start screen's app suggestions. The first walks three launches. Online,
 * it lists the feed and stores it through AppSession.setAdd; offline, it lists the stored copy;
 * with nothing stored, it goes straight to the dashboard and finishes. The second marks one
 * suggested app as installed and checks that its row says Open and launches it. The other rows say
 * Install and open their store page, and the links lead on.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.it.hindirecipes.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen's suggestion list and its actions. */
@RunWith(RobolectricTestRunner.class)
public class HomeSuggestionTest {
    /**
     * The expected names in feed order, shared by the online and cached checks.
     */
    private static final String APPS = "[RTO Vehicle Info, GST Calculator, ATM Finder]";

    private static RecyclerView apps(HomeSuggestion start) {
        RecyclerView list = start.findViewById(R.id.rv_suggestion);
        // The list fills only after the feed is read, so the helper waits until rows exist.
        Screens.settle(() -> Screens.hasRows(list));
        return list;
    }

    @Test
    public void listsTheFeedOnlineThenFromItsCacheOfflineElseGoesToTheDashboard() throws Exception {
        try (AutoCloseable feed = Screens.serveFeed()) {
            HomeSuggestion start = Robolectric.setupActivity(HomeSuggestion.class);
            assertEquals(View.VISIBLE, start.findViewById(R.id.adView).getVisibility());
            RecyclerView online = apps(start);
            assertEquals(APPS, Screens.texts(online, R.id.tv_class_name).toString());
            assertEquals("[Install, Install, Install]", Screens.texts(online, R.id.tv_button).toString());
        }
        AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        // The stored copy equals the feed text with its newlines removed.
        assertEquals(Screens.feed().replace("\n", ""), session.getAdd());

        Screens.offline();
        RecyclerView cached = apps(Robolectric.setupActivity(HomeSuggestion.class));
        // The second start has no network, so these names come from the copy stored by the first
        // start.
        assertEquals(APPS, Screens.texts(cached, R.id.tv_class_name).toString());

        // Clearing the stored copy while offline leaves nothing to list, which sends the screen on
        // to the dashboard.
        session.setAdd(null);
        HomeSuggestion start = Robolectric.setupActivity(HomeSuggestion.class);
        assertEquals(DashBoard.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void rowsOpenTheAppOrItsStorePageAndTheLinksLeadOn() throws Exception {
        ComponentName gst = new ComponentName("com.it.gstcalculator", "com.it.gstcalculator.Main");
        PackageInfo installed = new PackageInfo();
        installed.packageName = gst.getPackageName();
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = gst.getPackageName();
        // The package and a launcher activity for it are registered, so the package manager
        // reports the GST app as installed and launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gst);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gst, launcher);
        // The feed is stored up front and the network is off, so the list comes from the stored
        // copy.
        new AppSession(RuntimeEnvironment.getApplication()).setAdd(Screens.feed());
        Screens.offline();

        HomeSuggestion start = Robolectric.setupActivity(HomeSuggestion.class);
        RecyclerView list = apps(start);
        // Only the second row's package is installed, so only its button reads Open.
        assertEquals("[Install, Open, Install]", Screens.texts(list, R.id.tv_button).toString());
        // Tapping a row for an app that is not installed views the store page for its package.
        Screens.row(list, 0).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.it.rtovehicleinfo", store.getDataString());
        Screens.row(list, 1).findViewById(R.id.tv_button).performClick();
        // The installed app's main activity starts, and the start is read from the application's
        // shadow.
        assertEquals(gst, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        start.findViewById(R.id.tv_more_app).performClick();
        assertEquals(start.getString(R.string.see_more_app_link), shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.rl_data).performClick();
        // Tapping the data area starts the dashboard and finishes the start screen.
        assertEquals(DashBoard.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aRotationWhileTheFeedLoadsTakesTheLoaderAwayWithTheOldScreen() {
        assertFalse(Screens.loaderAfterRotation(HomeSuggestion.class).isShowing());
    }
}
