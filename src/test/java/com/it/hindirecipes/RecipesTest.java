/*
 * Robolectric tests of the recipes fragment. It is reached by tapping a category on an offline
 * dashboard or, online, through the drawer's recipes item. The tests cover a category's rows and
 * load-more footer, ad placement, and keyword search with its toasts and cancel. They also cover a
 * search whose database file is gone, recopying after a failed first copy, and opening a recipe
 * with and without a network. openCategory or openHomeRecipes sets the dashboard field, so screen
 * and list work only after one of them has run.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.it.hindirecipes.dao.DataBaseHelper;
import com.it.hindirecipes.dto.RecipeDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The recipe list from the encrypted asset, search, and opening a recipe. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    /**
     * Set by openCategory or openHomeRecipes and read by screen and list.
     */
    private DashBoard dashboard;

    private View screen() {
        return Screens.shown(dashboard).getView();
    }

    private RecyclerView list() {
        RecyclerView list = screen().findViewById(R.id.rv_list);
        // Recipes load after the fragment appears, so the helper waits for rows before returning
        // the list.
        Screens.settle(() -> Screens.hasRows(list));
        return list;
    }

    /** Offline: the dashboard, then a tap on category row (the Sweets category is row 8). */
    private RecyclerView openCategory(int row) {
        Screens.offline();
        dashboard = Robolectric.setupActivity(DashBoard.class);
        // The tap goes to the row's image, which is what opens that category's recipes.
        Screens.row(list(), row).findViewById(R.id.img_category).performClick();
        return list();
    }

    /** Online: the drawer's recipes item, the "home" list. */
    private RecyclerView openHomeRecipes() {
        dashboard = Robolectric.setupActivity(DashBoard.class);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_recipes, 0);
        return list();
    }

    private static List<String> sorted(List<String> texts) {
        // Sorting in place makes the comparisons independent of the order the query returns.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void categoryListsItsRecipesThenTheLoadMoreFooter() {
        RecyclerView list = openCategory(8);
        // Two recipes plus the footer make 3 rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(sorted(Arrays.asList("गुलाब जामुन", "रसगुल्ला")), sorted(Screens.texts(list, R.id.tv_recipe_name)));

        // Row 2 is the footer; its load-more button opens a dialog with OK and MORE APPS.
        Screens.row(list, 2).findViewById(R.id.load_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("MORE APPS", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void onlineAnAdRowTakesEveryFifthPlace() {
        RecyclerView list = openHomeRecipes();
        int[] types = new int[list.getAdapter().getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        // 6 "home" recipes: ad, 4 recipes, ad, 2 recipes, footer (ad 3, recipe 2, footer 1)
        assertEquals("[3, 2, 2, 2, 2, 3, 2, 2, 1]", Arrays.toString(types));
    }

    @Test
    public void searchListsMatchingTitlesAndToastsOtherwise() {
        RecyclerView list = openCategory(8);
        EditText keyword = screen().findViewById(R.id.et_keyword);
        View search = screen().findViewById(R.id.img_search);

        search.performClick();
        // With an empty keyword, the search only shows this toast.
        assertEquals("Enter Recipe name", ShadowToast.getTextOfLatestToast());

        keyword.setText("पनीर");
        // The keyboard's search action runs the same search as the button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search results replace the category's three rows, so the test waits until the count
        // changes.
        Screens.settle(() -> list.getAdapter().getItemCount() != 3);
        // The matches are not sweets, so the search covers all recipes, not just the opened
        // category.
        assertEquals(sorted(Arrays.asList("चिली पनीर", "पनीर टिक्का", "पनीर बटर मसाला")),
                sorted(Screens.texts(list, R.id.tv_recipe_name)));

        keyword.setText("xyz");
        search.performClick();
        // A search with no match toasts the keyword back.
        Screens.settle(() -> "No result found for xyz".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No result found for xyz", ShadowToast.getTextOfLatestToast());

        View cancel = screen().findViewById(R.id.img_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // After a keyword, cancel is visible; tapping it clears the field and hides itself.
        assertEquals("", keyword.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void aSearchThatCannotOpenTheDatabaseFindsNoResult() {
        openCategory(8);
        // Deleting the copied "recipes8" file makes the query unable to open it, and the user
        // still gets the same no-result toast.
        dashboard.getDatabasePath("recipes8").delete();
        EditText keyword = screen().findViewById(R.id.et_keyword);
        keyword.setText("पनीर");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No result found for पनीर", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFirstCopyIsMadeAgainAtTheNextStart() throws IOException {
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // Returning no AssetManager makes the first copy fail.
                return null;
            }
        };
        // createDataBase returns here without throwing. The dashboard built by openCategory then
        // copies again, so category 8 still shows its 3 rows.
        new DataBaseHelper(noAssets).createDataBase();
        assertEquals(3, openCategory(8).getAdapter().getItemCount());
    }

    @Test
    public void offlineATapOpensTheRecipe() {
        RecyclerView list = openCategory(8);
        String name = Screens.texts(list, R.id.tv_recipe_name).get(0);
        // Offline, a tap opens FoodDetail directly, with "cat" set to the category's Hindi name.
        Screens.row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FoodDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, ((RecipeDTO) detail.getSerializableExtra("obj")).getRecipeName());
        assertEquals("मिठाई", detail.getStringExtra("cat"));
    }

    @Test
    public void onlineTheFailedInterstitialThenOpensTheRecipe() {
        RecyclerView list = openHomeRecipes();
        String name = Screens.texts(list, R.id.tv_recipe_name).get(0);
        // Online, row 0 is an ad, so the first recipe sits at row 1.
        Screens.row(list, 1).findViewById(R.id.ll_item).performClick();
        // The tap goes through the interstitial first; after it fails, the recipe still opens,
        // with "cat" set to "home".
        Screens.settle(() -> true);
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FoodDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, ((RecipeDTO) detail.getSerializableExtra("obj")).getRecipeName());
        assertEquals("home", detail.getStringExtra("cat"));
    }
}
