/*
 * Robolectric tests of the favourites screen and of AppSession's favourite list. The first test
 * opens an empty favourites screen from the drawer and stops the dashboard. It marks a recipe as
 * favourite in a FoodDetail, then restarts the dashboard and checks that the same view now lists
 * and opens it. The second test checks that adding skips a name already stored and that removal
 * matches by name, across new AppSession objects.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The favourites list, refreshed on return, and AppSession's favourite rules. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void showsTheMessageThenTheNewFavouriteOnReturnAndOpensIt() {
        // A controller is kept, rather than using setupActivity, so the dashboard can be paused,
        // stopped and restarted later.
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        DashBoard dashboard = controller.get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_favorites, 0);
        // This view is kept across the restart, so the later checks prove the list is refreshed in
        // place when the dashboard returns.
        View screen = Screens.shown(dashboard).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_message).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main).getVisibility());

        // The dashboard is stopped before FoodDetail opens, as when another activity covers it.
        controller.pause().stop();
        FoodDetail detail = FoodDetailTest.open(FoodDetailTest.recipe("पोहा"));
        shadowOf(detail).clickMenuItem(R.id.action_faovirite);
        detail.finish();
        controller.restart().resume();
        Screens.settle(() -> true);

        assertEquals(View.GONE, screen.findViewById(R.id.rl_message).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_main).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rb_list);
        assertEquals("[पोहा]", Screens.texts(list, R.id.tv_dish_name).toString());
        Screens.row(list, 0).findViewById(R.id.ll_dish).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FoodDetail.class.getName(), open.getComponent().getClassName());
        // The tapped favourite reaches FoodDetail as the "obj" extra.
        assertEquals("पोहा", ((RecipeDTO) open.getSerializableExtra("obj")).getRecipeName());
    }

    @Test
    public void aNameIsAddedOnceAndRemovedByName() {
        AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        session.setFavRecipe(FoodDetailTest.recipe("पोहा"));
        session.setFavRecipe(FoodDetailTest.recipe("उपमा"));
        // The second add of the same name is skipped, so two entries remain.
        session.setFavRecipe(FoodDetailTest.recipe("पोहा"));
        assertEquals(2, session.getFavRecipe().size());

        // A new AppSession reads the stored list, so the entries outlive the object that wrote
        // them.
        AppSession later = new AppSession(RuntimeEnvironment.getApplication());
        later.getFavRecipe();
        // A new RecipeDTO that shares only the name still removes the stored entry, leaving "उपमा"
        // as the only one.
        later.removeFromfavorites(FoodDetailTest.recipe("पोहा"));
        assertEquals("उपमा", new AppSession(RuntimeEnvironment.getApplication()).getFavRecipe().get(0).getRecipeName());
        assertEquals(1, new AppSession(RuntimeEnvironment.getApplication()).getFavRecipe().size());
    }
}
