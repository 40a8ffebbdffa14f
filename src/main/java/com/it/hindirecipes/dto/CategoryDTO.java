/*
 * Mutable holder for one row of the category list. It is filled only through setters and read
 * through getters, with no checks on either.
 */
package com.it.hindirecipes.dto;

/**
 * One category row. adView 0 is a category and 1 an ad placeholder; image is a drawable id.
 */
public class CategoryDTO {
    /**
     * The strings start empty rather than null, so each getter returns "" until its setter runs.
     */
    private String name = "", hindiName = "", link = "";
    private int image;
    /**
     * The default of 0 makes every new object a category row unless it is marked otherwise.
     */
    private int adView = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHindiName() {
        return hindiName;
    }

    public void setHindiName(String hindiName) {
        this.hindiName = hindiName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getAdView() {
        return adView;
    }

    public void setAdView(int adView) {
        this.adView = adView;
    }
}
