/*
 * Robolectric tests of dashboard navigation. A fragment's toolbar menu icon opens the drawer, and
 * picking a drawer item shows its fragment and closes the drawer. Back first closes the drawer,
 * then pops a pushed fragment, then starts the exit prompt and finishes. setUp builds an offline
 * dashboard before each test. Any open or close must be followed by settledDrawer before the
 * drawer state is asserted.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    private DashBoard dashboard;

    @Before
    public void setUp() {
        Screens.offline();
        dashboard = Robolectric.setupActivity(DashBoard.class);
    }

    private Fragment shown() {
        return Screens.shown(dashboard);
    }

    /** The drawer slides on draws, which Robolectric makes none of: step it by hand. */
    private DrawerLayout settledDrawer() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Twenty steps of 50 ms advance the main looper by one second in all. Each step calls
        // computeScroll to move the slide on, because no frames are drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        return drawer;
    }

    /** The shown fragment's menu icon opens the drawer; then the drawer item is picked. */
    private Fragment menuThenPick(int toolbar, int item) {
        // Each fragment has its own toolbar id, so the icon clicked belongs to the fragment
        // currently shown.
        Screens.clickNavigation(shown().getView().findViewById(toolbar));
        assertTrue(settledDrawer().isDrawerOpen(GravityCompat.START));
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // Performing the menu action goes through the same listener as a tap, that is,
        // onNavigationItemSelected.
        nav.getMenu().performIdentifierAction(item, 0);
        assertFalse(settledDrawer().isDrawerOpen(GravityCompat.START));
        return shown();
    }

    @Test
    public void menuIconsOpenTheDrawerWhoseItemsShowTheirFragments() {
        assertTrue(shown() instanceof CategoryFragment);
        assertTrue(menuThenPick(R.id.toolbar_home, R.id.nav_recipes) instanceof Recipes);
        // Showing Recipes from the drawer also sets the action bar title.
        assertEquals("रेसिपीज", dashboard.getSupportActionBar().getTitle());
        assertTrue(menuThenPick(R.id.toolbar_recipes, R.id.nav_favorites) instanceof Favorites);
        assertTrue(menuThenPick(R.id.toolbar_fav, R.id.nav_categories) instanceof CategoryFragment);
    }

    @Test
    public void backClosesTheDrawerThenPopsThenOpensTheExitPrompt() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once and the first
        // back takes the drawer branch.
        drawer.openDrawer(GravityCompat.START, false);
        dashboard.onBackPressed();
        assertFalse(settledDrawer().isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof CategoryFragment);

        RecyclerView categories = shown().getView().findViewById(R.id.rv_list);
        // A category tap pushes Recipes onto the back stack, so the next back pops it and the
        // activity does not finish.
        Screens.row(categories, 0).findViewById(R.id.img_category).performClick();
        assertTrue(shown() instanceof Recipes);
        dashboard.onBackPressed();
        assertTrue(shown() instanceof CategoryFragment);
        assertFalse(dashboard.isFinishing());

        // With the drawer closed and the stack empty, back reaches the last branch: it starts
        // HomeSuggestionExit and finishes.
        dashboard.onBackPressed();
        assertEquals(HomeSuggestionExit.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }
}
