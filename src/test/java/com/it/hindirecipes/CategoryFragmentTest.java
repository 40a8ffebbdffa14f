/*
 * Robolectric tests of the category list that the dashboard shows at launch. The offline test
 * checks the 28 category rows and the Hindi name in row 8. It then checks that tapping that row's
 * image sets the action bar title to the category's recipes title. The online test runs without
 * Screens.offline() and checks where the ad rows fall.
 */
package com.it.hindirecipes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The categories, with ad rows when online; a tap opens that category's recipes. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private RecyclerView categories(DashBoard dashboard) {
        return Screens.shown(dashboard).getView().findViewById(R.id.rv_list);
    }

    @Test
    public void offlineListsTheCategoriesAndATapOpensItsRecipes() {
        Screens.offline();
        DashBoard dashboard = Robolectric.setupActivity(DashBoard.class);
        RecyclerView list = categories(dashboard);
        // With Screens.offline() in effect there are no ad rows, so the item count equals the
        // number of categories.
        assertEquals(28, list.getAdapter().getItemCount());
        assertEquals(28, Screens.texts(list, R.id.tv_name).size());
        TextView hindi = Screens.row(list, 8).findViewById(R.id.tv_hindi_name);
        assertEquals("मिठाई", hindi.getText().toString());

        Screens.row(list, 8).findViewById(R.id.img_category).performClick();
        Screens.settle(() -> true);
        assertEquals("मिठाई रेसिपीज", dashboard.getSupportActionBar().getTitle());
    }

    @Test
    public void onlineAnAdRowLeadsEachPairOfCategories() {
        DashBoard dashboard = Robolectric.setupActivity(DashBoard.class);
        RecyclerView list = categories(dashboard);
        // With 28 categories and one ad row per pair, there are 14 ad rows, so 42 rows in all.
        assertEquals(28 + 14, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows whose index is divisible by 3 are ads (view type 1), which puts category k at
            // row k + k/2 + 1. For example, category 0 is at row 1, which is "Veg", and category 2
            // is at row 4.
            assertEquals("row " + i, i % 3 == 0 ? 1 : 0, list.getAdapter().getItemViewType(i));
        }
        assertEquals("Veg", ((TextView) Screens.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
    }
}
