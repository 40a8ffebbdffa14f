package com.it.hindirecipes.utils;

import android.view.View;

/**
 * A click listener that remembers its row position and a type string, such as ITEM or ITEM_VIEW,
 * and hands both to the callback.
 */
public class OnClickListener implements View.OnClickListener {
    private int position;
    private OnClickCallback onClickCallback;
    private String type;

    public OnClickListener(int position, OnClickCallback onClickCallback, String type) {
        this.position = position;
        this.onClickCallback = onClickCallback;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        onClickCallback.onClicked(view, position, type);
    }

    public interface OnClickCallback {
        void onClicked(View view, int position, String type);
    }
}
