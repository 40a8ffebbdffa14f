/*
 * Full-screen detail screen for one recipe, passed in as a RecipeDTO extra, showing its name,
 * image and HTML-formatted text, with a banner ad when online. The collapsing app bar reveals a
 * fixed title only once it is fully collapsed. The options menu toggles the recipe in AppSession's
 * favorites and shares the text. The flag field tracks the current favorite state so that
 * checkFavorite, run when the menu is built, and manageClick stay in step with the menu icon.
 */
package com.it.hindirecipes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.AppSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FoodDetail extends AppCompatActivity implements View.OnClickListener {
    ActionBar actionBar;
    private ImageView imgToggle, imageView;
    private TextView textView, tvDishName;
    /**
     * 0 means not a favorite and 1 means a favorite; set from stored favorites by checkFavorite
     * and flipped by manageClick.
     */
    private int flag = 0;
    private AppSession appSession;
    private RecipeDTO recipeDTO;
    private Menu menu;
    private AdView mAdView;
    private Toolbar mToolbar;
    private String linkForFirstTime = "", shareRecipes = "";
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private String cat = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_detail);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appSession = new AppSession(this);
        // The recipe must be present; initView and checkFavorite dereference it without a check.
        recipeDTO = (RecipeDTO) getIntent().getSerializableExtra("obj");
        cat = getIntent().getStringExtra("cat");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarListener();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow simply finishes the activity, returning to whichever screen started
                // it.
                finish();
            }
        });
        initView();


    }

    private void appBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks the range as unknown; it is read once from the layout on the first callback
            // and reused afterwards.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Show the title only when the app bar is fully collapsed
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitleEnabled(true);
                    collapsingToolbarLayout.setTitle("\u0930\u0947\u0938\u093f\u092a\u0940");
                    // isShow remembers that the title is set, so the else branch clears it only
                    // once after the bar starts expanding: with a range of 300, offset -300 sums
                    // to 0 and shows it, and a later offset -299 clears it.
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });

    }

    private void initView() {
        textView = (TextView) findViewById(R.id.tv_detail);
        imageView = (ImageView) findViewById(R.id.img_dish);
        tvDishName = (TextView) findViewById(R.id.tv_dish_name);
        tvDishName.setText(recipeDTO.getRecipeName());
        String img = recipeDTO.getImage();
        // Picasso loads the image URL asynchronously into the ImageView.
        Picasso.with(this).load(img).into(imageView);
        // The detail is stored as HTML, so it is rendered into styled text here rather than shown
        // raw.
        textView.setText(Html.fromHtml(recipeDTO.getDetail()));
        mAdView = (AdView) findViewById(R.id.adView);
        // When offline, the ad view keeps the visibility it has in the layout; only when a network
        // is connected is it made visible and loaded.
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Kept so that manageClick and checkFavorite can change the favorite icon. Both treat menu
        // item 0 as the favorite action.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        // Must follow the inflate, since it may set the icon on the menu's first item.
        checkFavorite();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_faovirite:
                manageClick();
                break;
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the store link followed by the rendered detail text as plain
                // characters, without the HTML markup.
                String share = "Hey Downlaod App !!- https://play.google.com/store/apps/details?id=com.it.hindirecipes" + "\n" + textView.getText().toString();
                sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
        // Both handled cases fall through to the superclass, so its result is what the framework
        // receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

    private void manageClick() {
        if (flag == 0) {
            // Adding and removing both go through AppSession, so the Favorites list picks up the
            // change on its next onResume.
            menu.getItem(0).setIcon(this.getResources().getDrawable(R.drawable.ic_favorite_active_24dp));
            flag = 1;
            appSession.setFavRecipe(recipeDTO);
        } else {
            menu.getItem(0).setIcon(this.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp));
            flag = 0;
            appSession.removeFromfavorites(recipeDTO);
        }
    }

    private void checkFavorite() {
        ArrayList<RecipeDTO> checkList = new ArrayList<>();
        String checkName = recipeDTO.getRecipeName();
        // Favorites are matched by recipe name with equals, not by object identity, so a recipe
        // saved earlier is found even though it was deserialized separately.
        checkList.addAll(appSession.getFavRecipe());
        if (checkList.size() != 0) {
            for (RecipeDTO r : checkList) {
                if (r.getRecipeName().equals(checkName)) {
                    menu.getItem(0).setIcon(this.getResources().getDrawable(R.drawable.ic_favorite_active_24dp));
                    flag = 1;
                }
            }
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
