/*
 * Lists the recipes the user has marked as favorite, read from AppSession, and opens FoodDetail
 * for a tapped one. The favorites are copied into arrayList when the view is created and again on
 * every onResume, so changes made in FoodDetail show up when the user comes back. Each reload
 * clears the list first so entries are not duplicated. Either the list layout or an empty-state
 * message is visible, chosen by whether any favorites were found.
 */
package com.it.hindirecipes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.it.hindirecipes.adapters.FavoriteAdapter;
import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.AppSession;
import com.it.hindirecipes.utils.OnItemClickListener;

import java.util.ArrayList;

public class Favorites extends Fragment {
    private View parentView;
    private RecyclerView recyclerView;
    private ArrayList<RecipeDTO> al=new ArrayList<>();
    FavoriteAdapter favoriteAdapter;
    /**
     * Backs the adapter; it is cleared and refilled in place rather than replaced, so the adapter
     * is built once per view with this same object.
     */
    private ArrayList<RecipeDTO> arrayList = new ArrayList<>();
    private AppSession appSession;
    private RelativeLayout rlMain,rlMessage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.favorites, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appSession = new AppSession(getContext());
        if (arrayList.size() > 0)
            arrayList.clear();
        appSession.getFavRecipe();
        // A null result leaves the list empty, which makes initView show the message layout.
        if (appSession.getFavRecipe() != null) {
            arrayList.addAll(appSession.getFavRecipe());
            // On the first view creation the adapter does not exist yet; it is only non-null when
            // the view is rebuilt, for example after returning from the back stack.
            if (favoriteAdapter != null)
                favoriteAdapter.notifyDataSetChanged();
        }
        initToolBar();
        // Must run after the load above, because it decides which layout is visible from the list
        // size.
        initView();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar_fav);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((DashBoard) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.fav));
        toolbar.setNavigationIcon(R.drawable.menu);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });
    }
    private void initView() {
        rlMain=(RelativeLayout)parentView.findViewById(R.id.rl_main);
        rlMessage=(RelativeLayout)parentView.findViewById(R.id.rl_message);
        if (arrayList.size() > 0) {
            rlMessage.setVisibility(View.GONE);
            rlMain.setVisibility(View.VISIBLE);
        }
        else {
            rlMessage.setVisibility(View.VISIBLE);
            rlMain.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rb_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        favoriteAdapter = new FavoriteAdapter(getContext(), arrayList, onItemClickCallback);
        recyclerView.setAdapter(favoriteAdapter);
    }


    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            // The link is only logged at error level; the whole RecipeDTO is what FoodDetail
            // needs.
            String otherlink = arrayList.get(position).getLink();
            Log.e("otherlink==============>", otherlink);
            RecipeDTO recipe = arrayList.get(position);
            Intent i = new Intent(getContext(), FoodDetail.class);
            // FoodDetail reads this back with getSerializableExtra under the key obj.
            i.putExtra("obj", recipe);
            startActivity(i);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads because FoodDetail can add or remove favorites while this fragment is paused.
        if (arrayList.size() > 0)
            arrayList.clear();
        appSession.getFavRecipe();
        // If the stored favorites are null, nothing below runs and the layouts keep whatever
        // visibility they had.
        if (appSession.getFavRecipe() != null) {
            arrayList.addAll(appSession.getFavRecipe());
            if(arrayList.size()>0){
                rlMessage.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
            }else {
                rlMessage.setVisibility(View.VISIBLE);
                rlMain.setVisibility(View.GONE);
            }
            if (favoriteAdapter != null)
                favoriteAdapter.notifyDataSetChanged();
        }
    }

    public boolean isNetworkAvailable() {
        try {
            // Goes through the activity, so if the fragment is detached the resulting exception is
            // caught and false is returned.
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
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
