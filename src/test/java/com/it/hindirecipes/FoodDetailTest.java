/*
 * Robolectric tests of the recipe detail screen, plus two helpers that the other tests reuse.
 * recipe builds a RecipeDTO with a name, a picture address and HTML detail. open starts FoodDetail
 * with that recipe as "obj" and "home" as "cat". One test checks the picture, the rendered text
 * and the banner, then toggles the favourite twice. The other checks the share intent and that up
 * finishes the screen.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.AppSession;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The recipe's name, picture and text, banner, favourite toggle, share and up. */
@RunWith(RobolectricTestRunner.class)
public class FoodDetailTest {

    static RecipeDTO recipe(String name) {
        RecipeDTO recipe = new RecipeDTO();
        recipe.setRecipeName(name);
        recipe.setImage("http://localhost:8765/recipes/1.jpg");
        // The detail is HTML, so the first test can check that the tags are rendered rather than
        // shown as text.
        recipe.setDetail("<h3>विधि</h3><p>धीमी आँच पर पकाएँ।</p>");
        return recipe;
    }

    static FoodDetail open(RecipeDTO recipe) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodDetail.class)
                .putExtra("obj", recipe).putExtra("cat", "home");
        // setup runs the activity through to resume, and visible attaches its window as on a shown
        // screen.
        return Robolectric.buildActivity(FoodDetail.class, intent).setup().visible().get();
    }

    private static int favouriteIcon(FoodDetail detail) {
        MenuItem favourite = shadowOf(detail).getOptionsMenu().findItem(R.id.action_faovirite);
        // The icon is compared by the drawable resource it was created from, so each favourite
        // state reads as a resource id.
        return shadowOf(favourite.getIcon()).getCreatedFromResId();
    }

    @Test
    public void showsTheRecipeAndTogglesItsFavourite() throws Exception {
        FoodDetail detail;
        try (AutoCloseable feed = Screens.serveFeed()) {
            // As in a new process: earlier tests' loads of this picture, cut off at their end,
            // stay pending in the shared Picasso, and a new load of it would wait on them.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            // The activity is opened only after the reset, so its picture load goes through a
            // newly built Picasso.
            detail = open(recipe("पोहा"));
            ImageView dish = detail.findViewById(R.id.img_dish);
            Screens.settle(() -> dish.getDrawable() != null);
            assertNotNull("no picture loaded", dish.getDrawable());
            // Checking the decoded bitmap's width shows that the served picture itself reached the
            // view.
            assertEquals(160, ((BitmapDrawable) dish.getDrawable()).getBitmap().getWidth());
        }
        // These checks run after the feed block closes, because they do not depend on it.
        assertEquals("पोहा", ((TextView) detail.findViewById(R.id.tv_dish_name)).getText().toString());
        String text = ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString();
        // The body text must appear and "<p>" must not, which shows the HTML was rendered.
        assertTrue(text, text.contains("धीमी आँच पर पकाएँ।") && !text.contains("<p>"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());

        assertEquals(R.drawable.ic_favorite_border_white_24dp, favouriteIcon(detail));
        shadowOf(detail).clickMenuItem(R.id.action_faovirite);
        // One click stores the recipe and switches the icon to active.
        assertEquals(R.drawable.ic_favorite_active_24dp, favouriteIcon(detail));
        assertEquals("पोहा", new AppSession(detail).getFavRecipe().get(0).getRecipeName());
        // A new FoodDetail for the same name starts with the active icon, so the state is read
        // back from storage by name.
        assertEquals(R.drawable.ic_favorite_active_24dp, favouriteIcon(open(recipe("पोहा"))));

        shadowOf(detail).clickMenuItem(R.id.action_faovirite);
        // A second click removes the stored entry and restores the border icon.
        assertEquals(R.drawable.ic_favorite_border_white_24dp, favouriteIcon(detail));
        assertEquals(0, new AppSession(detail).getFavRecipe().size());
    }

    @Test
    public void sharesTheStoreLineAndTextAndUpCloses() {
        FoodDetail detail = open(recipe("पोहा"));
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString();
        // EXTRA_TEXT is the fixed store line, a newline, and then the detail text as displayed.
        assertEquals("Hey Downlaod App !!- https://play.google.com/store/apps/details?id=com.it.hindirecipes\n" + text,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The toolbar's navigation button acts as up and finishes the screen.
        Screens.clickNavigation(detail.findViewById(R.id.toolbar));
        assertTrue(detail.isFinishing());
    }
}
