/*
 * Robolectric tests of the exit prompt. While the feed is served it lists three apps, ignores
 * back, and its stay button starts the dashboard and finishes. A rotation while the feed loads
 * must leave no loader showing.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit prompt lists the feed's apps; stay leads back, back does nothing. */
@RunWith(RobolectricTestRunner.class)
public class HomeSuggestionExitTest {

    @Test
    public void listsTheFeedAndStayLeadsBackToTheDashboard() throws Exception {
        try (AutoCloseable feed = Screens.serveFeed()) {
            HomeSuggestionExit exit = Robolectric.setupActivity(HomeSuggestionExit.class);
            RecyclerView list = exit.findViewById(R.id.rv_suggestion);
            // The rows appear only once the feed has loaded, so the test waits for them.
            Screens.settle(() -> Screens.hasRows(list));
            assertEquals("[RTO Vehicle Info, GST Calculator, ATM Finder]",
                    Screens.texts(list, R.id.tv_class_name).toString());

            exit.onBackPressed();
            // Back leaves the prompt open; only the stay button leads away.
            assertFalse(exit.isFinishing());
            // The tv_no button starts DashBoard and finishes the prompt.
            exit.findViewById(R.id.tv_no).performClick();
            assertEquals(DashBoard.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
            assertTrue(exit.isFinishing());
        }
    }

    @Test
    public void aRotationWhileTheFeedLoadsTakesTheLoaderAwayWithTheOldScreen() {
        // The loader dialog returned for a rotation made mid-load must not still be showing.
        assertFalse(Screens.loaderAfterRotation(HomeSuggestionExit.class).isShowing());
    }
}
