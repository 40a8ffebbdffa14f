/*
 * Sets up the main screen: onCreate copies the recipe database, wires the drawer and, on first
 * creation only, shows the category list. Drawer picks and back presses share the drawerLayout
 * field set in onCreate, so both rely on onCreate having run first. Every drawer pick goes through
 * showFragment, which empties the back stack before replacing the container. Back therefore closes
 * an open drawer first, then pops any entry pushed by a fragment, and otherwise starts the exit
 * prompt and finishes this activity.
 */
package com.it.hindirecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.it.hindirecipes.dao.DataBaseHelper;

import java.io.IOException;

/**
 * Hosts the drawer and the fragment container. It copies the recipe database from its asset
 * before any list can open, and starts on the categories.
 */
public class DashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate and read by both the navigation handler and onBackPressed.
     */
    private DrawerLayout drawerLayout;

    /**
     * The database copy runs before any fragment is shown, so the first list finds its file. An
     * IOException is only printed and the screen still opens; RecipesTest shows that a failed copy
     * is made again at the next start.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        try {
            new DataBaseHelper(this).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only a first creation has no saved state. On recreation the fragment manager restores
        // whichever fragment was shown, and skipping this keeps it instead of resetting to the
        // categories.
        if (savedInstanceState == null) {
            showFragment(new CategoryFragment());
        }
    }

    /**
     * An id outside the switch shows nothing new, but the drawer still closes and the item is
     * still reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_categories:
                showFragment(new CategoryFragment());
                break;
            case R.id.nav_recipes:
                showFragment(new Recipes());
                break;
            case R.id.nav_favorites:
                showFragment(new Favorites());
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the container's fragment, dropping the back stack, so back from a drawer item
     * leads to the exit prompt.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // A null name with the inclusive flag pops every entry synchronously, so the replace below
        // starts from an empty stack and getBackStackEntryCount is 0 afterwards.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack. commitAllowingStateLoss lets it commit even
        // after the state has been saved.
        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            startActivity(new Intent(this, HomeSuggestionExit.class));
            // The finish call means back from the exit prompt cannot return here; its stay action
            // starts a new DashBoard instead.
            finish();
        }
    }
}
