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
        Screens.settle(() -> true);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void pick(int item) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerItemsShowTheirFragments() {
        assertTrue(shown() instanceof CategoryFragment);
        pick(R.id.nav_recipes);
        Fragment recipes = shown();
        assertTrue(recipes instanceof Recipes);
        assertEquals("रेसिपीज", dashboard.getSupportActionBar().getTitle());
        pick(R.id.nav_favorites);
        assertTrue(shown() instanceof Favorites);
        pick(R.id.nav_categories);
        assertTrue(shown() instanceof CategoryFragment);
    }

    @Test
    public void backClosesTheDrawerThenPopsThenOpensTheExitPrompt() {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        dashboard.onBackPressed();
        for (int i = 0; i < 20; i++) { // the slide runs on draws, which Robolectric makes none of
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof CategoryFragment);

        RecyclerView categories = shown().getView().findViewById(R.id.rv_list);
        Screens.row(categories, 0).findViewById(R.id.img_category).performClick();
        assertTrue(shown() instanceof Recipes);
        dashboard.onBackPressed();
        assertTrue(shown() instanceof CategoryFragment);
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        assertEquals(HomeSuggestionExit.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }
}
