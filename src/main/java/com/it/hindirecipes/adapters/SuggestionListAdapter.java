/*
 * Lists SubjectDto entries in a RecyclerView. Each row shows a logo, a name and a button labelled
 * open or install, depending on isAppInstall. Picasso loads the logo from a URL built from a
 * string resource and the item's logo string. Button taps and row taps both go, with the row's
 * position, to the one supplied callback.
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

import com.it.hindirecipes.R;
import com.it.hindirecipes.dto.SubjectDto;
import com.it.hindirecipes.utils.AppConstants;
import com.it.hindirecipes.utils.OnClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> implements AppConstants {
    private List<SubjectDto> subjectDtoList;
    private Context context;
    private OnClickListener.OnClickCallback onClickCallback;

    public SuggestionListAdapter(Context context, List<SubjectDto> classList, OnClickListener.OnClickCallback onClickCallback) {
        this.context = context;
        // Held by reference, so the caller's later changes appear once it notifies the adapter.
        this.subjectDtoList = classList;
        this.onClickCallback = onClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectDto classDTO = subjectDtoList.get(position);
        // getItemViewType always returns 0, so case 0 runs for every row.
        switch (holder.getItemViewType()) {
            case 0:
                // The URL is the image_link_url resource string with the item's logo string
                // appended.
                Picasso.with(context).load(context.getResources().getString(R.string.image_link_url)+classDTO.getClassLogoString()).into(holder.ivClass);
                // Both branches set text size, padding and icon, so a recycled row never keeps the
                // other state's look: open gets wider side padding and no icon, install gets a
                // download icon on the left.
                if (classDTO.isAppInstall()) {
                    holder.tvButton.setText(context.getString(R.string.open));
                    holder.tvButton.setTextSize(14);
                    holder.tvButton.setPadding(20, 5, 20, 5);
                    holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    holder.tvButton.setText(context.getString(R.string.install));
                    holder.tvButton.setTextSize(14);
                    holder.tvButton.setPadding(10, 5, 10, 5);
                    holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_white, 0, 0, 0);
                }
                holder.tvClassName.setText(classDTO.getClassName());
                break;
        }
        // Set outside the switch so every row gets both listeners; the ITEM and ITEM_VIEW tags
        // let the callback tell a button tap from a row tap.
        holder.tvButton.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM));
        holder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM_VIEW));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so one layout and one holder class serve the whole
        // list.
        return 0;
    }

    @Override
    public int getItemCount() {
        return subjectDtoList.size();
    }

    /**
     * Caches the row's views once per inflated layout for use in onBindViewHolder.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBottom, tvTitle, tvMedium, tvMoreApps, tvButton, tvClassName;
        View view;
        RelativeLayout rlBottom, rlData;
        ImageView ivClass;

        public ViewHolder(View v) {
            super(v);
            view = v.findViewById(R.id.view);
            rlData = (RelativeLayout) v.findViewById(R.id.rl_data);
            tvButton = (TextView) v.findViewById(R.id.tv_button);
            tvClassName = (TextView) v.findViewById(R.id.tv_class_name);
            ivClass = (ImageView) v.findViewById(R.id.iv_class);
        }
    }
}
