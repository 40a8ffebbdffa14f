/*
 * Shows recipes in a RecyclerView, with ad rows mixed in and a load-more footer after the last
 * item. The adapter copies the incoming recipes into its own list, and the item count adds one
 * slot for the footer. Positions 0 to size-1 map to recipes, and position size is the footer.
 * getItemViewType picks footer, ad or recipe body for each position, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder wires recipe rows to onItemClickCallback and the
 * footer button to onLoadMore.
 */
package com.it.hindirecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.hindirecipes.R;
import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RecipeDTO> recipes = new ArrayList<>();
    /**
     * Both callbacks have the same type: the first handles taps on recipe rows and the second
     * handles the footer's load-more button.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback, onLoadMore;
    private Context context;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_BODY = 2;
    private static final int TYPE_AD = 3;


    public RecipeAdapter(Context context, ArrayList<RecipeDTO> recipes, OnItemClickListener.OnItemClickCallback onItemClickCallback, OnItemClickListener.OnItemClickCallback onLoadMore) {
        this.context = context;
        // Copies the entries, so later changes to the caller's list are not seen here; changes to
        // what is shown go through getList.
        this.recipes.addAll(recipes);
        this.onItemClickCallback = onItemClickCallback;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recipe_adapter, viewGroup, false);
            viewHolder = new CustomViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer, viewGroup, false);
            viewHolder = new FooterViewHolder(view);

        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.advo_view, viewGroup, false);
            viewHolder = new ViewHolderAdMob(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Checks the holder class rather than the view type; ad holders match neither branch and
        // need no binding because they load their ad when created.
        if (holder1 instanceof CustomViewHolder) {
            try {
                CustomViewHolder holder = (CustomViewHolder) holder1;
                RecipeDTO recipeDTO = recipes.get(position);
                // Only the row's LinearLayout is clickable, and it reports the position captured
                // at this bind.
                holder.linearLayout.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
                holder.tvName.setText(recipeDTO.getRecipeName());
                // An empty or null image string loads nothing, so a recycled row shows the
                // placeholder rather than its previous picture.
                String image = TextUtils.isEmpty(recipeDTO.getImage()) ? null : recipeDTO.getImage();
                Picasso.with(context).load(image).placeholder(R.drawable.placeholder).into(holder.imageView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (holder1 instanceof FooterViewHolder) {
            try {
                FooterViewHolder holder = (FooterViewHolder) holder1;
                // The footer passes its own position, which equals recipes.size(), to onLoadMore.
                holder.btnload.setOnClickListener(new OnItemClickListener(position, onLoadMore));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer: with 3 recipes this returns 4 and position 3 is the
        // footer, and with no recipes only the footer is shown.
        return recipes.size() + 1;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private LinearLayout linearLayout;
        private TextView tvName;
        private Button loadMore;

        public CustomViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.img_item);
            tvName = (TextView) v.findViewById(R.id.tv_recipe_name);
            linearLayout = (LinearLayout) v.findViewById(R.id.ll_item);

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private Button btnload;

        public FooterViewHolder(View itemView) {
            super(itemView);
            btnload = (Button) itemView.findViewById(R.id.load_more);
        }
    }

    /**
     * Requests an ad once, when the holder is created; a reused holder keeps that ad.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;

        public ViewHolderAdMob(View itemView) {
            super(itemView);
            mAdView = (AdView) itemView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }


    @Override
    public int getItemViewType(int position) {

        // Checked first because recipes.get(size) would throw; for example, with 3 recipes
        // position 3 returns TYPE_FOOTER before any lookup.
        if (recipes.size() == position) {
            return TYPE_FOOTER;
        } else {
            RecipeDTO d = recipes.get(position);
            // Only an ad flag of exactly 1 makes an ad row; every other value, 0 included, makes a
            // normal recipe row.
            if (d.getAdView() == 1) {
                return TYPE_AD;
            } else {
                return TYPE_BODY;
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it alter what is shown once the
     * adapter is notified; the footer is not part of it.
     */
    public List<RecipeDTO> getList() {
        return recipes;
    }
}
