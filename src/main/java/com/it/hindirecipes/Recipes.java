/*
 * Shows recipes from the local database for one category, or for "home" when no arguments are
 * given, and lets the user search them by name. When the view is created, the toolbar and views
 * are set up and AllZaykaRecipesTask loads the category. SearchZaykaRecipesTask then replaces the
 * list with search matches. Both tasks fill the shared results list behind RecipeAdapter, and they
 * insert ad placeholder rows when a network is connected. Tapping a row opens FoodDetail with that
 * recipe and the category, after an interstitial ad when online. The adapter's load-more callback
 * shows an information dialog.
 */
package com.it.hindirecipes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.it.hindirecipes.adapters.RecipeAdapter;
import com.it.hindirecipes.dao.DataBaseHelper;
import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.AppSession;
import com.it.hindirecipes.utils.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The fragment is its own click listener for the search icon and the cancel icon; the retry text
 * is registered too, but onClick has no case for it.
 */
public class Recipes extends Fragment implements View.OnClickListener {

    private View parentView;
    private AppSession appSession;
    private RecipeAdapter recipeAdapter;
    private String searchText = new String();
    private RecyclerView recyclerView;
    private EditText etKeyword;
    /**
     * Rows handed to the adapter: recipes mixed with ad placeholder rows when online. Adapter
     * positions index straight into this list, so a click position counts ad rows as well.
     */
    private ArrayList<RecipeDTO> results = new ArrayList<>();
    private String keyword = "";
    /**
     * Loader for the interstitial flow only; each task keeps its own dialog in a field of the same
     * name.
     */
    private ProgressDialog mProgressDialog;
    private ImageView imageViewSearch, imageViewCancel;
    private TextView tvRetry;
    /**
     * The category from the arguments is prefixed in onCreate, so a type of "Dal" gives the title
     * "Dal रेसिपीज".
     */
    private String toolbartitle = "रेसिपीज";
    private RelativeLayout rlItem, rlMsg;
    private int directpage = 2;
    private int searchPage = 2;
    private int catsearchPage = 2;
    /**
     * Category passed to the database query and forwarded to FoodDetail as the "cat" extra.
     */
    private String cate = "";
    private int searchfound = 0;
    private String englishname = "";
    private String loadurl = "";

    public Recipes() {
        // Required empty public constructor
    }


    /**
     * Reads the "link", "type" and "englishname" arguments. Without arguments, the category and
     * englishname both become "home" and the title keeps its default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSession = new AppSession(getContext());
        Bundle b = getArguments();
        if (b != null) {
            loadurl = b.getString("link");
            cate = b.getString("type");
            englishname = b.getString("englishname");
            toolbartitle = cate + " " + toolbartitle;
        } else {
            cate = "home";
            englishname = "home";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.recipes, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar must be set up before initView, which starts the load whose dialog needs the
        // view ready.
        initToolBar();
        initView();
    }

    /**
     * Casts the host activity to DashBoard to install this fragment's toolbar as its action bar.
     * The cast fails under any other host.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar_recipes);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((DashBoard) getActivity()).getSupportActionBar();
        actionBar.setTitle(toolbartitle);
        toolbar.setNavigationIcon(R.drawable.menu);
        NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        // Marks the second drawer menu entry as the current screen.
        navigationView.getMenu().getItem(1).setChecked(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // The menu icon opens the navigation drawer from the start edge.
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    private void initView() {
        rlItem = (RelativeLayout) parentView.findViewById(R.id.rl_item);
        rlMsg = (RelativeLayout) parentView.findViewById(R.id.rl_msg);
        tvRetry = (TextView) parentView.findViewById(R.id.tv_retry);
        imageViewCancel = (ImageView) parentView.findViewById(R.id.img_cancel);

        etKeyword = (EditText) parentView.findViewById(R.id.et_keyword);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_list);
        imageViewSearch = (ImageView) parentView.findViewById(R.id.img_search);
        imageViewSearch.setOnClickListener(this);
        imageViewCancel.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        // The keyboard's action key runs the same search as the search icon. Returning true
        // consumes the action whether or not a search starts.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchText = etKeyword.getText().toString();
                if (!searchText.equals("")) {
                    hideKeyboard();
                    // Dropping focus and then re-allowing touch focus clears the cursor from the
                    // field but lets a tap focus it again.
                    etKeyword.setFocusable(false);
                    etKeyword.setFocusableInTouchMode(true);
                    new SearchZaykaRecipesTask().execute(searchText);
                } else {
                    Toast.makeText(getActivity(), "Enter Recipe name", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // Shows the cancel icon only while the field holds at least one character.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    imageViewCancel.setVisibility(View.VISIBLE);
                } else {
                    imageViewCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A full category load runs each time the view is created, for example when the fragment
        // returns from the back stack.
        new AllZaykaRecipesTask().execute(cate);
    }

    /**
     * For an empty keyword, the search icon only shows a toast. For a non-empty one, it hides the
     * keyboard and runs the search task.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                searchText = etKeyword.getText().toString();
                hideKeyboard();
                if (!searchText.equals("")) {
                    hideKeyboard();
                    etKeyword.setFocusable(false);
                    etKeyword.setFocusableInTouchMode(true);
                    new SearchZaykaRecipesTask().execute(searchText);
                } else {
                    Toast.makeText(getActivity(), "Enter Recipe name", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_cancel:
                // Clearing the text also fires the watcher, which hides the cancel icon as well.
                etKeyword.setText("");
                imageViewCancel.setVisibility(View.GONE);
                break;
        }
    }

    private void onBackPressNew() {
        FragmentManager fm = getFragmentManager();
        fm.findFragmentById(R.id.container);
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Uses the keyword field's window token, so it works only while that view exists.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any keyboard left open after the fragment is gone.
        hideKeyboard();
    }

    /**
     * Searches the database on a background thread and, on success, replaces the list contents in
     * place.
     */
    class SearchZaykaRecipesTask extends AsyncTask<String, ArrayList<RecipeDTO>, ArrayList<RecipeDTO>> {
        ProgressDialog mProgressDialog;
        String keyword = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal, non-cancelable loader with a custom layout and a transparent background
            // blocks input until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(getContext(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<RecipeDTO> doInBackground(String... params) {
            ArrayList<RecipeDTO> result = null;
            try {
                // The keyword is kept in the task so the no-result toast can name it.
                keyword = params[0];
                DataBaseHelper dbh = new DataBaseHelper(getActivity());
                dbh.openDataBase();
                // An IOException or SQLException leaves the result null.
                result = dbh.searchRecipes(keyword);
            } catch (IOException | SQLException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<RecipeDTO> al) {
            mProgressDialog.dismiss();
            // al is null when the database could not be read, which is told as no result.
            if (al != null && al.size() > 0) {
                results.clear();
                results.addAll(al);
                LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(llmanager);
                if (isNetworkAvailable()) {
                    // Inserting at j grows the list while it is walked, so each ad row is followed
                    // by four recipes. With 8 recipes, an ad goes in at 0 (size 9), then at 5
                    // (size 10), and the loop stops at j = 10.
                    for (int j = 0; j < results.size(); j += 5) {
                        RecipeDTO recipeDTO = new RecipeDTO();
                        recipeDTO.setAdView(1);
                        results.add(j, recipeDTO);
                    }
                }
                // A new adapter is built on every search rather than notifying the old one.
                recipeAdapter = new RecipeAdapter(getContext(), results, onItemClickCallback, onLoadMore);
                recyclerView.setAdapter(recipeAdapter);
            } else {
                Toast.makeText(getActivity(), "No result found for " + keyword, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Online, the detail screen opens only after the interstitial flow finishes. Offline, it opens
     * at once with the row at the clicked position.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            if (isNetworkAvailable()) {
                createAdMobFullScreen(position);
            } else {
                if (results.size() != 0) {
                    RecipeDTO recipe = results.get(position);
                    Intent i = new Intent(getContext(), FoodDetail.class);
                    i.putExtra("obj", recipe);
                    i.putExtra("cat", cate);
                    startActivity(i);
                }
            }
        }
    };

    /**
     * Loads every recipe of the given category on a background thread.
     */
    class AllZaykaRecipesTask extends AsyncTask<String, ArrayList<RecipeDTO>, ArrayList<RecipeDTO>> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getContext(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<RecipeDTO> doInBackground(String... params) {
            ArrayList<RecipeDTO> result = null;
            try {
                DataBaseHelper dbh = new DataBaseHelper(getActivity());
                dbh.openDataBase();
                // The results field is replaced by the returned list itself. If the query throws,
                // results keeps its previous contents and the task returns null.
                results = dbh.getRecipes(params[0]);
                result = results;
            } catch (IOException | SQLException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<RecipeDTO> al) {
            mProgressDialog.dismiss();
            // The keyboard is hidden and focus dropped here too, because this task also runs when
            // the view is recreated.
            hideKeyboard();
            etKeyword.setFocusable(false);
            etKeyword.setFocusableInTouchMode(true);
            // al is null when the database could not be read; the message then shows instead.
            rlItem.setVisibility(al != null ? View.VISIBLE : View.GONE);
            rlMsg.setVisibility(al != null ? View.GONE : View.VISIBLE);
            LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(llmanager);
            // The ad rows are inserted with the same every-fifth-position pattern as in the search
            // task. They go into the same list object that was returned from the database.
            if (isNetworkAvailable()) {
                for (int j = 0; j < results.size(); j += 5) {
                    RecipeDTO recipeDTO = new RecipeDTO();
                    recipeDTO.setAdView(1);
                    results.add(j, recipeDTO);
                }
            }
            // On a failed load the adapter is still built, on whatever results held before.
            recipeAdapter = new RecipeAdapter(getContext(), results, onItemClickCallback, onLoadMore);
            recyclerView.setAdapter(recipeAdapter);
        }
    }

    /**
     * Builds a dialog with the app name and the load-more message. OK just closes it, and MORE
     * APPS opens a store page through an ACTION_VIEW intent.
     */
    private void showDialoge() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(getString(R.string.load_more_msg));
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialogBuilder.setNegativeButton("MORE APPS",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
                        startActivity(myIntent2);
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Passed to the adapter as its load-more hook; any position simply shows the dialog.
     */
    private OnItemClickListener.OnItemClickCallback onLoadMore = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            showDialoge();
        }
    };

    /**
     * Shows a loader, requests a full-screen ad and, through the listener, opens the recipe at
     * position once the ad closes or fails to load. The loader goes to the fragment field, so each
     * listener callback dismisses the latest one shown.
     */
    private void createAdMobFullScreen(final int position) {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "");
        mProgressDialog.setContentView(R.layout.progress_loader_new);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);
        final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd is called; the callbacks still arrive later on the
        // main thread.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Navigation happens on close rather than on open, so the detail screen appears
                // behind the dismissed ad.
                super.onAdClosed();
                mProgressDialog.dismiss();
                if (results.size() != 0) {
                    RecipeDTO recipe = results.get(position);
                    Intent i = new Intent(getContext(), FoodDetail.class);
                    i.putExtra("obj", recipe);
                    i.putExtra("cat", cate);
                    startActivity(i);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mProgressDialog.dismiss();
                if (results.size() != 0) {
                    RecipeDTO recipe = results.get(position);
                    Intent i1 = new Intent(getContext(), FoodDetail.class);
                    i1.putExtra("obj", recipe);
                    i1.putExtra("cat", cate);
                    startActivity(i1);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                mProgressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mProgressDialog.dismiss();
                showInterstitial(mInterstitialAd);
            }
        });
    }

    private void showInterstitial(InterstitialAd mInterstitialAd) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns true only when there is an active network and it reports being connected. A missing
     * context or any other exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
