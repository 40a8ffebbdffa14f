/*
 * Shows the recipe categories as a vertical list inside the DashBoard activity and opens a Recipes
 * fragment for the chosen category. After the view is inflated, onViewCreated sets up the toolbar
 * and then the list. The list comes from CategoryDAO and, when a network is up, gets ad
 * placeholder entries mixed in before it is handed to CategoryAdapter. A click callback reads the
 * same list by position, packs that row's fields into a Bundle and swaps the Recipes fragment into
 * the activity's container with a back stack entry.
 */
package com.it.hindirecipes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.hindirecipes.adapters.CategoryAdapter;
import com.it.hindirecipes.dao.CategoryDAO;
import com.it.hindirecipes.dto.CategoryDTO;
import com.it.hindirecipes.utils.OnItemClickListener;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {


    private RecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Holds the rows given to the adapter, placeholders included, so click positions index the
     * same entries the list shows.
     */
    private ArrayList<CategoryDTO> arrayList = new ArrayList<>();
    private View parentView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.category_fragment, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        initView();

    }

    private void initToolBar() {
        // The host activity must be a DashBoard, since its support action bar is replaced with
        // this fragment's toolbar.
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar_home);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((DashBoard) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.type));
        toolbar.setNavigationIcon(R.drawable.menu);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer lives in the activity layout, not in this fragment's view, so it is
                // looked up through getActivity.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });
    }


    private void initView() {
        arrayList = new CategoryDAO().addCategory(getContext());
        // When online, insert an ad placeholder before every group of items
        if(isNetworkAvailable()){
            // Each insert grows the list by one, so stepping by three leaves two real items
            // between placeholders: with A B C D, j=0 gives ad A B C D, j=3 gives ad A B ad C D,
            // and j=6 stops because the size is now 6.
            for(int j=0;j<arrayList.size();j+=3){
                CategoryDTO categoryDTO=new CategoryDTO();
                categoryDTO.setAdView(1);
                arrayList.add(j,categoryDTO);
            }
        }
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_list);
        categoryAdapter = new CategoryAdapter(this.getContext(), arrayList, onItemClickCallback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(categoryAdapter);
    }


    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            Bundle b = new Bundle();
            // The keys link, type and englishname become the Recipes fragment's arguments; type
            // carries the Hindi name.
            b.putString("link", arrayList.get(position).getLink());
            b.putString("type", arrayList.get(position).getHindiName());
            b.putString("englishname",arrayList.get(position).getName());
            Fragment f = new Recipes();
            f.setArguments(b);
            showFragment(f, "Recipes");
        }
    };



    private void showFragment(Fragment targetFragment, String className) {
        // Replaces whatever is in the activity's container and records the step on the back stack,
        // so Back returns to this list; commitAllowingStateLoss lets the commit go through even
        // after the activity has saved its state.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, targetFragment, className)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(className)
                .commitAllowingStateLoss();
    }

    public boolean isNetworkAvailable() {
        try {
            // Any exception, such as a missing context, is caught and reported as no network.
            ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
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
