/*
 * Builds the fixed catalog of 28 recipe categories. One method creates each CategoryDTO and fills
 * it with four values: an English name and a Hindi name read from string resources through the
 * supplied Context, a drawable resource id, and a web link. It appends each entry to a new list in
 * a fixed order. No state is kept between calls, so every call returns a fresh list whose order
 * matches the order of the add calls below.
 */
package com.it.hindirecipes.dao;

import android.content.Context;

import com.it.hindirecipes.R;
import com.it.hindirecipes.dto.CategoryDTO;

import java.util.ArrayList;

/**
 * Holds no fields, so any instance gives the same result, and one can be created wherever a
 * category list is needed.
 */
public class CategoryDAO {

    /**
     * Despite the name, nothing is added to an existing collection; the method constructs and
     * returns a new list. The context must not be null, because every entry calls getString on it.
     * Names are resolved against the context's resources at the time of the call, so a list built
     * before a configuration change keeps the strings that were current then.
     */
    public ArrayList<CategoryDTO> addCategory(Context context){

        // Starts empty and grows to 28 entries. Nothing is removed or reordered afterwards, so an
        // entry's index is its place in this method minus one.
        ArrayList<CategoryDTO> categories = new ArrayList<>();

        // Each category gets its own DTO instance, so changing one list element does not touch
        // another.
        CategoryDTO categoryDTO1 = new CategoryDTO();
        // The two name fields are filled from two separate resource ids, so each field is read
        // independently of the other.
        categoryDTO1.setName(context.getString(R.string.veg_en));
        categoryDTO1.setHindiName(context.getString(R.string.veg_hi));
        // The link is a string literal, not a resource, so unlike the names it does not depend on
        // the context's resources.
        categoryDTO1.setLink("https://cookbook.example/category/veg");
        // Only the int resource id is stored; the drawable itself is not loaded here.
        categoryDTO1.setImage(R.drawable.veg);
        categories.add(categoryDTO1);

        CategoryDTO categoryDTO2 = new CategoryDTO();
        categoryDTO2.setName(context.getString(R.string.non_veg_en));
        categoryDTO2.setImage(R.drawable.non_veg);
        categoryDTO2.setHindiName(context.getString(R.string.non_veg_hi));
        // The link is set last in this block, but all four setters still run before the add call,
        // so the stored entry is complete either way.
        categoryDTO2.setLink("https://cookbook.example/category/non-veg");

        // Added second, so this entry sits at index 1.
        categories.add(categoryDTO2);

        CategoryDTO categoryDTO3 = new CategoryDTO();
        // Each remaining block follows the same pattern: a new DTO, two names from resources, one
        // image id, one link literal, then an append to the list.
        categoryDTO3.setName(context.getString(R.string.south_indial_en));
        categoryDTO3.setHindiName(context.getString(R.string.south_indian_hi));
        categoryDTO3.setImage(R.drawable.south_indian);
        categoryDTO3.setLink("https://cookbook.example/category/south-indian-recipes8");
        categories.add(categoryDTO3);


        CategoryDTO categoryDTO4 = new CategoryDTO();
        categoryDTO4.setName(context.getString(R.string.chines_en));
        categoryDTO4.setImage(R.drawable.chines);
        categoryDTO4.setHindiName(context.getString(R.string.chines_hi));
        categoryDTO4.setLink("https://cookbook.example/category/chines-recipes8");
        categories.add(categoryDTO4);

        CategoryDTO categoryDTO5 = new CategoryDTO();
        categoryDTO5.setName(context.getString(R.string.gujrati_recipe_en));
        categoryDTO5.setHindiName(context.getString(R.string.gujrati_recipe_hi));
        categoryDTO5.setImage(R.drawable.gujrati_recipe);
        categoryDTO5.setLink("https://cookbook.example/category/gujarati-recipes8");
        categories.add(categoryDTO5);

        CategoryDTO categoryDTO6 = new CategoryDTO();
        categoryDTO6.setName(context.getString(R.string.noodles_en));
        categoryDTO6.setHindiName(context.getString(R.string.noodles_hi));
        categoryDTO6.setImage(R.drawable.noodles);
        categoryDTO6.setLink("https://cookbook.example/category/noodles");
        // Sixth add, so this entry is at index 5.
        categories.add(categoryDTO6);

        CategoryDTO categoryDTO7 = new CategoryDTO();
        categoryDTO7.setName(context.getString(R.string.rajasthani_recipes_en));
        categoryDTO7.setImage(R.drawable.rajasthani_recipes);
        categoryDTO7.setHindiName(context.getString(R.string.rajasthani_recipes_hi));
        categoryDTO7.setLink("https://cookbook.example/category/rajasthani-recipe");
        categories.add(categoryDTO7);

        CategoryDTO categoryDTO8 = new CategoryDTO();
        categoryDTO8.setName(context.getString(R.string.soup_en));
        categoryDTO8.setImage(R.drawable.soup);
        categoryDTO8.setHindiName(context.getString(R.string.soup_hi));
        categoryDTO8.setLink("https://cookbook.example/category/soup");
        categories.add(categoryDTO8);

        CategoryDTO categoryDTO9 = new CategoryDTO();
        categoryDTO9.setName(context.getString(R.string.sweet_en));
        categoryDTO9.setImage(R.drawable.sweet);
        categoryDTO9.setHindiName(context.getString(R.string.sweet_hi));
        categoryDTO9.setLink("https://cookbook.example/category/sweets");
        // Ninth add, so this entry is at index 8.
        categories.add(categoryDTO9);

        CategoryDTO categoryDTO10 = new CategoryDTO();
        categoryDTO10.setName(context.getString(R.string.snack_en));
        categoryDTO10.setImage(R.drawable.snacks);
        categoryDTO10.setHindiName(context.getString(R.string.snack_hi));
        categoryDTO10.setLink("https://cookbook.example/category/snacks");
        categories.add(categoryDTO10);

        CategoryDTO categoryDTO11 = new CategoryDTO();
        categoryDTO11.setName(context.getString(R.string.achaar_en));
        categoryDTO11.setImage(R.drawable.achaarz);
        categoryDTO11.setHindiName(context.getString(R.string.achaar_hi));
        categoryDTO11.setLink("https://cookbook.example/category/achaar");
        categories.add(categoryDTO11);

        CategoryDTO categoryDTO12 = new CategoryDTO();
        categoryDTO12.setName(context.getString(R.string.baking_en));
        categoryDTO12.setHindiName(context.getString(R.string.baking_hi));
        categoryDTO12.setImage(R.drawable.baking);
        categoryDTO12.setLink("https://cookbook.example/category/baking");
        // Twelfth entry, index 11. A category inserted above this point would shift this index and
        // every later one by one.
        categories.add(categoryDTO12);

        CategoryDTO categoryDTO13 = new CategoryDTO();
        categoryDTO13.setName(context.getString(R.string.breakfast_en));
        categoryDTO13.setImage(R.drawable.breakfast);
        categoryDTO13.setHindiName(context.getString(R.string.breakfast_hi));
        categoryDTO13.setLink("https://cookbook.example/category/breakfast-recipe");
        categories.add(categoryDTO13);

        CategoryDTO categoryDTO14 = new CategoryDTO();
        categoryDTO14.setName(context.getString(R.string.chaat_en));
        categoryDTO14.setImage(R.drawable.chaat);
        categoryDTO14.setHindiName(context.getString(R.string.chaat_hi));
        categoryDTO14.setLink("https://cookbook.example/category/chaat");
        categories.add(categoryDTO14);

        CategoryDTO categoryDTO15 = new CategoryDTO();
        categoryDTO15.setName(context.getString(R.string.chutney_en));
        categoryDTO15.setHindiName(context.getString(R.string.chutney_hi));
        categoryDTO15.setImage(R.drawable.chutney);
        categoryDTO15.setLink("https://cookbook.example/category/chutney");
        categories.add(categoryDTO15);

        CategoryDTO categoryDTO16 = new CategoryDTO();
        categoryDTO16.setName(context.getString(R.string.daal_en));
        categoryDTO16.setImage(R.drawable.daal);
        categoryDTO16.setHindiName(context.getString(R.string.daal_hi));
        categoryDTO16.setLink("https://cookbook.example/category/daal");
        categories.add(categoryDTO16);

        CategoryDTO categoryDTO17 = new CategoryDTO();
        categoryDTO17.setName(context.getString(R.string.halwa_en));
        categoryDTO17.setImage(R.drawable.halwa);
        categoryDTO17.setHindiName(context.getString(R.string.halwa_hi));
        categoryDTO17.setLink("https://cookbook.example/category/halwa");
        categories.add(categoryDTO17);

        CategoryDTO categoryDTO18 = new CategoryDTO();
        categoryDTO18.setName(context.getString(R.string.healthy_en));
        categoryDTO18.setHindiName(context.getString(R.string.healthy_hi));
        categoryDTO18.setImage(R.drawable.healthy_drink);
        categoryDTO18.setLink("https://cookbook.example/category/healthy-drinks");
        // Eighteenth add, index 17.
        categories.add(categoryDTO18);

        CategoryDTO categoryDTO19 = new CategoryDTO();
        categoryDTO19.setName(context.getString(R.string.ice_cream_en));
        categoryDTO19.setImage(R.drawable.ice_cream);
        categoryDTO19.setHindiName(context.getString(R.string.ice_cream_hi));
        categoryDTO19.setLink("https://cookbook.example/category/ice-cream");
        categories.add(categoryDTO19);

        CategoryDTO categoryDTO20 = new CategoryDTO();
        categoryDTO20.setName(context.getString(R.string.masala_en));
        categoryDTO20.setHindiName(context.getString(R.string.masala_hi));
        categoryDTO20.setImage(R.drawable.masala);
        categoryDTO20.setLink("https://cookbook.example/category/masala-recipe");
        categories.add(categoryDTO20);

        CategoryDTO categoryDTO21 = new CategoryDTO();
        categoryDTO21.setName(context.getString(R.string.pakoda_en));
        categoryDTO21.setImage(R.drawable.pakoda);
        categoryDTO21.setHindiName(context.getString(R.string.pakoda_hi));
        categoryDTO21.setLink("https://cookbook.example/category/pakaude");
        // Twenty-first add, index 20.
        categories.add(categoryDTO21);


        CategoryDTO categoryDTO22 = new CategoryDTO();
        categoryDTO22.setName(context.getString(R.string.punjabi_recipes_en));
        categoryDTO22.setHindiName(context.getString(R.string.punjabi_recipes_hi));
        categoryDTO22.setImage(R.drawable.punjabi_recipes);
        categoryDTO22.setLink("https://cookbook.example/category/punjabi-recipes8");
        // Entry 22 of 28, index 21.
        categories.add(categoryDTO22);

        CategoryDTO categoryDTO23 = new CategoryDTO();
        categoryDTO23.setName(context.getString(R.string.puri_paratha_en));
        categoryDTO23.setImage(R.drawable.puri_paratha);
        categoryDTO23.setHindiName(context.getString(R.string.puri_paratha_hi));
        categoryDTO23.setLink("https://cookbook.example/category/puri-and-paratha");
        categories.add(categoryDTO23);

        CategoryDTO categoryDTO24 = new CategoryDTO();
        categoryDTO24.setName(context.getString(R.string.raitya_en));
        categoryDTO24.setHindiName(context.getString(R.string.raitya_hi));
        categoryDTO24.setImage(R.drawable.raita);
        categoryDTO24.setLink("https://cookbook.example/category/raita");
        // Entry 24, index 23.
        categories.add(categoryDTO24);

        CategoryDTO categoryDTO25 = new CategoryDTO();
        categoryDTO25.setName(context.getString(R.string.rice_en));
        categoryDTO25.setImage(R.drawable.rice);
        categoryDTO25.setHindiName(context.getString(R.string.rice_hi));
        categoryDTO25.setLink("https://cookbook.example/category/rice");
        categories.add(categoryDTO25);

        CategoryDTO categoryDTO26 = new CategoryDTO();
        categoryDTO26.setName(context.getString(R.string.salad_en));
        categoryDTO26.setImage(R.drawable.salad);
        categoryDTO26.setHindiName(context.getString(R.string.salad_hi));
        categoryDTO26.setLink("https://cookbook.example/category/salad");
        categories.add(categoryDTO26);

        CategoryDTO categoryDTO27 = new CategoryDTO();
        categoryDTO27.setName(context.getString(R.string.bangalifood_en));
        categoryDTO27.setImage(R.drawable.bengali_food);
        categoryDTO27.setHindiName(context.getString(R.string.bangalifood_hi));
        categoryDTO27.setLink("https://cookbook.example/category/bengali-recipes8");
        categories.add(categoryDTO27);

        CategoryDTO categoryDTO28 = new CategoryDTO();
        categoryDTO28.setName(context.getString(R.string.cooking_tips_en));
        categoryDTO28.setHindiName(context.getString(R.string.cooking_tips_hi));
        categoryDTO28.setImage(R.drawable.cooking_tips);
        categoryDTO28.setLink("https://cookbook.example/category/cooking-tips");
        // Final add: the list now holds 28 entries, indices 0 through 27.
        categories.add(categoryDTO28);

        // The caller receives the only reference to this new list, so it may sort, filter or
        // modify it without affecting later calls.
        return categories;

    }
}
