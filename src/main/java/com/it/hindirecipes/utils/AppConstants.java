/*
 * String keys "item" and "item_view", declared again with the same values in BaseInterface.
 */
package com.it.hindirecipes.utils;

public interface AppConstants {
    String ITEM = "item";
    String ITEM_VIEW="item_view";
}
