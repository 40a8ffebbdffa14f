package com.it.hindirecipes.dto;

import java.io.Serializable;

/**
 * One recipe, or an ad placeholder when adView is 1. It travels as the "obj" extra and as Gson
 * JSON in AppSession.
 */
public class RecipeDTO implements Serializable {
    private String recipeName = "", image = "", detail = "", link = "";
    private int id;
    private int adView = 0;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public int getAdView() {
        return adView;
    }

    public void setAdView(int adView) {
        this.adView = adView;
    }
}
