/*
 * Shows a list of categories in a RecyclerView, mixing category rows with large banner-ad rows.
 * Each CategoryDTO's getAdView value is used directly as the row's view type. A value of 0 makes a
 * category row with an image and two names, and any other value makes an ad row. The list passed
 * to the constructor is held by reference, not copied, and a tap on a category image reports that
 * row's position to the supplied callback.
 */
package com.it.hindirecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.hindirecipes.R;
import com.it.hindirecipes.dto.CategoryDTO;
import com.it.hindirecipes.utils.OnItemClickListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which it holds by
     * reference, so the caller's later changes show up once it notifies the adapter.
     */
    private ArrayList<CategoryDTO> categories = new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;


    public CategoryAdapter(Context context, ArrayList<CategoryDTO> categories, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.categories = categories;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only 0 picks the category layout; every other view type, for example 1, inflates the
        // large ad layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_adapter, viewGroup, false);
            viewHolder = new CustomViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.advo_view_large, viewGroup, false);
            viewHolder = new ViewHolderAdMob(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Ad rows get no binding here because ViewHolderAdMob requests its ad when it is created,
        // so only category rows are filled in.
        if (holder1.getItemViewType() == 0) {
            try {
                CustomViewHolder holder = (CustomViewHolder) holder1;
                CategoryDTO categoryDTO = categories.get(position);
                // Only the image is clickable, and the listener keeps the position from this bind,
                // so the callback gets this row's index into categories.
                holder.imageView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
                holder.tvName.setText(categoryDTO.getName());
                holder.tvHindiName.setText(categories.get(position).getHindiName());
                holder.imageView.setImageResource(categoryDTO.getImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the DTO's flag as it is, so it must be 0 for a category and non-zero for an ad
        // to agree with onCreateViewHolder.
        return categories.get(position).getAdView();
    }


    /**
     * Loads an ad as soon as the holder is built; when RecyclerView reuses the holder for another
     * ad row, it keeps the ad it already loaded.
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


    /**
     * Looks up the image and the two name views once per inflated layout, so binding does not
     * search the layout again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvName,tvHindiName;
        private RelativeLayout relativeLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_category);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHindiName = (TextView) itemView.findViewById(R.id.tv_hindi_name);
        }
    }


}
