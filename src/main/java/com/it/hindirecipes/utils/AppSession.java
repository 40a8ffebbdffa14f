/*
 * Persists recipe lists in SharedPreferences as Gson JSON. The first preferences file holds the
 * "favorite" list, plus one list per category stored under the category name as its key. The
 * second file holds only the "Add" string. getFavRecipe loads favorites into the favList cache,
 * and setFavRecipe merges a recipe into them and reloads that cache. removeFromfavorites edits
 * only the cache, so it sees just what the last load or add brought in.
 */
package com.it.hindirecipes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.hindirecipes.dto.RecipeDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppSession {
    private static final String PREFS_NAME = "com.it.recipes8";
    private static final String PREFS_NAME1 = "com.it.recipes81";
    /**
     * Scratch list for setFavRecipe, cleared at the start of each call.
     */
    ArrayList<RecipeDTO> arrayList = new ArrayList<RecipeDTO>();
    String myjson = "";
    /**
     * Cache of favorites. It is replaced only when getFavRecipe finds stored JSON; otherwise it
     * keeps whatever it held before.
     */
    List<RecipeDTO> favList = new ArrayList<RecipeDTO>();
    int flag = 0;
    private int record= 0;
    private SharedPreferences sharedPreferences, sharedPref;
    private SharedPreferences.Editor editor;


    public AppSession(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.sharedPref = context.getSharedPreferences(PREFS_NAME1, Context.MODE_PRIVATE);
        // This editor belongs to the second file and is used only by setAdd. The favorite and
        // category methods open their own editors on sharedPreferences.
        this.editor = sharedPref.edit();
    }

    //==========================function call for getting favorite recipe============================================

    public List<RecipeDTO> getFavRecipe() {
        record = 1;

        String json = sharedPreferences.getString("favorite", "");

        Log.e("this is url for parsing ==============================> ", json);
        // The TypeToken carries the generic List<RecipeDTO> type, so Gson builds RecipeDTO
        // elements instead of maps.
        Type collectionType = new TypeToken<List<RecipeDTO>>() {
        }.getType();


        Gson gson = new Gson();
        if(!(json.equals("")))
         favList = gson.fromJson(json, collectionType);
        return favList;
    }

    //==========================function call for adding favorite recipe=============================================

    public void setFavRecipe(RecipeDTO recipe) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        flag = 0;
        arrayList.clear();
        // When the key is absent, the default is a single space. That passes the isEmpty check, so
        // getFavRecipe still runs, and it skips parsing because its own default is "".
        String json = sharedPreferences.getString("favorite", " ");
        if (!json.isEmpty() ) {
            arrayList.addAll(getFavRecipe());
        }
        Log.e("now favlist will be added", "=================>");
        // Duplicates are detected by recipe name. For example, with stored [A, B], adding B sets
        // flag to 1 and the list is rewritten as [A, B].
        for (int i = 0; i < arrayList.size(); i++)
            if (arrayList.get(i).getRecipeName().equals(recipe.getRecipeName())) {
                flag = 1;
                break;
            }
        if (flag == 0) {
            arrayList.add(recipe);

            Log.e("data add in arrayList=========>", "==========================>");
        }
        Log.e("appSessoin arrayList=============>", "" + arrayList.size());
        Gson gson = new Gson();
        myjson = gson.toJson(arrayList);
        editor.putString("favorite", myjson);
        // commit writes synchronously, so the reload below reads the new JSON.
        editor.commit();
        Log.e("this is the sharedPrefrence url", myjson);
        // Reloads so favList matches storage before any removeFromfavorites call.
        getFavRecipe();
    }

    //==========================function call for remove favorite recipe================================================

    public void removeFromfavorites(RecipeDTO recipe) {

        // Matches by name against the cached list and rewrites the whole list on each pass. An
        // empty cache writes nothing.
        for (int i = 0; i < favList.size(); i++) {
            if (recipe.getRecipeName().equals(favList.get(i).getRecipeName())) {

                favList.remove(i);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            myjson = gson.toJson(favList);
            editor.putString("favorite", myjson);
            editor.commit();
        }
    }


    //==========================function call for getting any category recipes=========================================

    public List<RecipeDTO> getRecipes(String category) {
        List<RecipeDTO> al = new ArrayList<>();

        // With no entry for the category, the empty new list is returned.
        String json = sharedPreferences.getString(category, "");

        if (json.length() != 0) {
            Type collectionType = new TypeToken<List<RecipeDTO>>() {
            }.getType();
            Gson gson = new Gson();
            al = gson.fromJson(json, collectionType);
        }
        return al;
    }

    //==========================function call for setting category details===============================================

    public void setRecipes(List<RecipeDTO> recipe, String category) {

        Log.i("this is my arrayList size++++++++++++++++", "" + recipe.size());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // The category string is the key, so categories share one key space with "favorite".
        String myjson = gson.toJson(recipe);
        editor.putString(category, myjson);
        editor.commit();
    }

    public String getAdd() {
        // Returns null until setAdd has stored a value.
        return sharedPref.getString("Add", null);
    }

    public void setAdd(String add) {
        Log.e(getClass().getName(), "save==============================");
        this.editor.putString("Add", add);
        this.editor.commit();
    }

}
