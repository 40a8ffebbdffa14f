/*
 * SQLite store of recipe entries in a single table, "information", with category, title, image and
 * detail columns. insert adds rows, getCheck counts them, UpdateItem rewrites the detail for a
 * title and category, getData lists a category's recipes, and getDetail returns one title's
 * detail. Each query catches its own exceptions, so a failure yields the default result: 0, an
 * empty list or "".
 */
package com.it.hindirecipes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.it.hindirecipes.dto.RecipeDTO;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "info";
    private static final String TABLE_INFORMATION = "information";
    /**
     * onUpgrade is empty, so raising this version would not change the schema.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String CN_CATEGORY ="category" ;
    private static final String CN_TITLE ="title" ;
    private static final String CN_IMAGE ="image" ;
    private static final String CN_DETAIL ="detail" ;
    Context context;
    public DBHelper(Context context)
    {
        super(context,DATABASE_NAME, null,DATABASE_VERSION);
        this.context=context;

    }




    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because title is unique, inserting an existing title conflicts. SQLiteDatabase.insert
        // returns -1 instead of throwing, so the row is dropped and the return value goes
        // unchecked.
        String CREATE_INFORMATON_TABLE =  "CREATE TABLE IF NOT EXISTS " + TABLE_INFORMATION + "("
                + CN_CATEGORY + " TEXT,"
                + CN_TITLE + " TEXT unique ,"
                + CN_IMAGE + " TEXT,"
                + CN_DETAIL + " TEXT "

                + ")";
       db.execSQL(CREATE_INFORMATON_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String category,String title,String image, String detail)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CN_CATEGORY,category);
        cv.put(CN_TITLE,title);
        cv.put(CN_IMAGE,image);
        cv.put(CN_DETAIL,detail);
        try
        {
        db.insert(TABLE_INFORMATION,null, cv);
        Log.i("my data has been inserted","=============>>>>>>>>");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    public int  getCheck()
    {
        int n=0;
        // Loads every row only to count them. The result is 0 for an empty table or on error.
        String Query="select * from "+TABLE_INFORMATION;
        try
        {
            Cursor c= getReadableDatabase().rawQuery(Query,null);
            if(c!=null) {
                n = c.getCount();
                c.close();

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
      Log.i(getClass().getName(),"n : "+n );
        return n;
    }
    public void UpdateItem(String category,String title,String detail)
    {
        SQLiteDatabase db=getWritableDatabase();
        String query="update information set detail =? where title= ? and category=?";
        try
        {
            // The placeholders bind in order: detail, then title, then category. If no row
            // matches, nothing changes.
            db.execSQL(query, new Object[]{detail, title, category});

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public ArrayList<RecipeDTO> getData(String category)
    {
        ArrayList<RecipeDTO>arrayList=new ArrayList<>();
        try {


            SQLiteDatabase db = getReadableDatabase();
            String query = "select * from  " + TABLE_INFORMATION + " where category=?";
            Cursor cursor = db.rawQuery(query, new String[]{category});
            // Only image and title are copied into each RecipeDTO. The detail text has to be
            // fetched separately with getDetail.
            while (cursor.moveToNext()) {
                RecipeDTO food = new RecipeDTO();
                String image = cursor.getString(cursor.getColumnIndex(CN_IMAGE));
                food.setImage(image);
                String title=cursor.getString(cursor.getColumnIndex(CN_TITLE));
                food.setRecipeName(title);



                arrayList.add(food);
            }
            cursor.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return arrayList;
    }

    public String getDetail(String title)
    {String ret="";
        try {

            SQLiteDatabase db = getReadableDatabase();
            String query = "select * from  " + TABLE_INFORMATION + " where title=?";
            Cursor cursor = db.rawQuery(query, new String[]{title});
            // Since titles are unique, at most one row matches. ret stays "" when the title is not
            // found.
            while (cursor.moveToNext()) {

                 ret = cursor.getString(cursor.getColumnIndex(CN_DETAIL));
                Log.i("this is my ret===============>>>>>>..",ret);
            }
            cursor.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }



}
