/*
 * Lists recipes in a RecyclerView with one row layout, each row showing the recipe name and an
 * image that Picasso loads from the recipe's image string. The list from the constructor is held
 * by reference. A tap anywhere on a row's LinearLayout reports that row's position to the
 * callback.
 */
package com.it.hindirecipes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.hindirecipes.R;
import com.it.hindirecipes.dto.RecipeDTO;
import com.it.hindirecipes.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<RecipeDTO> recipes = new ArrayList<>();
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    private ImageView imgDish;
    private LinearLayout llDish;


    public FavoriteAdapter(Context context, ArrayList<RecipeDTO> dishes, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        // Held by reference, so changes the caller makes to this list show up once it notifies the
        // adapter.
        this.recipes = dishes;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favorite_adapter, viewGroup, false);
        // There is a single view type, so every row uses this holder and the cast in
        // onBindViewHolder always succeeds.
        return new CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Any exception while binding is only printed, which can leave the row partly bound.
        try {
            CustomViewHolder holder = (CustomViewHolder) holder1;
            holder.tvDishName.setText(recipes.get(position).getRecipeName());
            // The position is fixed at bind time, so the callback gets this row's index into
            // recipes.
            holder.linearLayout.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
            String img = recipes.get(position).getImage();
            // An empty address loads nothing and clears the recycled row's picture.
            Picasso.with(context).load(TextUtils.isEmpty(img) ? null : img).into(holder.imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the layout
     * again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvDishName, tvHindiName;
        private LinearLayout linearLayout;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tvDishName = (TextView) itemView.findViewById(R.id.tv_dish_name);
            imageView = (ImageView) itemView.findViewById(R.id.img_dish);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_dish);
            tvHindiName = (TextView) itemView.findViewById(R.id.tv_hindi_name);

        }


    }


}
