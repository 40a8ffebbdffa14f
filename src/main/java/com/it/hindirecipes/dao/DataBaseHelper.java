package com.it.hindirecipes.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.it.hindirecipes.dto.RecipeDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DataBaseHelper.class.getSimpleName();
    private static String DB_NAME_OLD = "recipes";
    /**
     * This name is both the asset name and the on-device file name. Because checkDataBase only
     * tests that the file exists, a new asset reaches existing installs only under a new name.
     */
    private static String DB_NAME = "recipes8";

    private static final String TABLE_INFORMATION = "information";
    private static final String CN_TITLE = "title";
    private static final String CN_IMAGE = "image";
    private static final String CN_CATEGORY = "category";
    private static final String CN_DETAIL = "detail";
    private static final String CN_ID = "id";



    private static String DB_PATH = "";

    private SQLiteDatabase myDataBase;

    private Context mycontext;

    public DataBaseHelper(Context context) throws IOException {
        // The version stays at 1 and onUpgrade is empty, so schema versioning never replaces the
        // file.
        super(context, DB_NAME, null, 1);
        // Every path below is built from this, so it is set before createDataBase or openDataBase
        // can run.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.mycontext = context;
    }

    public void createDataBase() throws IOException {

        boolean dbexist = checkDataBase();
        if (dbexist) {
            Log.i(TAG, "Database exists.");
        } else {
            //By calling this method an empty database will be created into the default system path of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Closed before the copy, so no open connection keeps the empty file's pages.
            this.close();

            try {
                copyDataBase();
               // decrypt catches its own exceptions, so this step runs whether or not the copy
               // produced a full file.
               File oldFile = new File(DB_PATH+DB_NAME_OLD);
               if (oldFile.exists()) {
                   boolean deleted = oldFile.delete();
                   Log.i(TAG, "Old db deleted==  " + deleted);
               }
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Only existence is tested, not size or contents.
        boolean checkdb = false;
        try {

            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.i(TAG, "Database doesn't exist");
        }

        return checkdb;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * The asset is decrypted while its bytestream is transferred.
     */
    private void copyDataBase() throws IOException {

      decrypt();
    }

    private void decrypt() {
        try {
            InputStream myinput = mycontext.getAssets().open(DB_NAME);

            String encryptionKey = getEncryptionKey();
            // The AES key is the string's bytes in the platform default charset, cut or
            // zero-padded to 16 bytes for AES-128. A 10-byte string gets 6 zero bytes appended,
            // and a 20-byte string loses its last 4.
            byte[] keyBytes = Arrays.copyOf(encryptionKey.getBytes(), 16);
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");

            // The first 16 bytes of the asset are the IV
            byte[] iv = new byte[16];

            // Reading the IV consumes the asset's first 16 bytes, so the cipher sees only the
            // ciphertext that follows.
            if (myinput.read(iv) != iv.length) {
            }

            // With PKCS5 padding stripped on the last block, the output matches the plain file's
            // length. The ciphertext after the IV must be a multiple of 16 bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
            CipherInputStream cis = new CipherInputStream(myinput, cipher);

            // Path to the just created empty db
            String outfilename = DB_PATH + DB_NAME;

            //Open the empty db as the output stream
            OutputStream myoutput = new FileOutputStream(outfilename);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[4096];
            int length;
            while ((length = cis.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }

            //Close the streams
            myoutput.flush();
            myoutput.close();
            myinput.close();
            cis.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy leaves no file behind, so checkDataBase lets the next start copy again.
            new File(DB_PATH + DB_NAME).delete();
        }

    }

    private String getEncryptionKey() {
        StringBuffer encryptionKey = new StringBuffer();
        encryptionKey.append("ENCRYPTION_KEY_PLACEHOLDER");
        return   encryptionKey.toString();
    }

    private int getAppVersionCode() {
        int appVersionCode = 0;
        try {
            appVersionCode = mycontext.getPackageManager().getPackageInfo(mycontext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * The schema comes from the copied file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public ArrayList<RecipeDTO> getRecipes(String cat){

        Log.i(TAG, "====getRecipes  "+cat);
        ArrayList<RecipeDTO> recipes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from information where category = ?", new String[]{String.valueOf(cat)});
        int count = cursor.getCount();
        for (int i=0;i< count;i++){
            cursor.moveToNext();
            String name = cursor.getString(cursor.getColumnIndex(CN_TITLE));
            String image = cursor.getString(cursor.getColumnIndex(CN_IMAGE));
            String detail = cursor.getString(cursor.getColumnIndex(CN_DETAIL));
            int id = cursor.getInt(cursor.getColumnIndex(CN_ID));
            RecipeDTO recipe = new RecipeDTO();
            recipe.setRecipeName(name);
            recipe.setImage(image);
            recipe.setId(id);
            recipe.setDetail(detail);
            recipes.add(recipe);
        }
        cursor.close();
        // Results come back in a new random order on each call.
        Collections.shuffle(recipes);
        Log.i(TAG, "====recipes8.size()  "+recipes.size());
        return recipes;
    }
    public ArrayList<RecipeDTO> searchRecipes(String keyword){

        Log.i(TAG, "====getRecipes  "+keyword);
        ArrayList<RecipeDTO> recipes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The keyword is wrapped as a substring pattern. Any % or _ inside it also acts as a
        // wildcard.
        Cursor cursor = db.rawQuery("select * from information where title like ?", new String[]{"%" + keyword + "%"});
        int count = cursor.getCount();
        for (int i=0;i< count;i++){
            cursor.moveToNext();
            String name = cursor.getString(cursor.getColumnIndex(CN_TITLE));
            String image = cursor.getString(cursor.getColumnIndex(CN_IMAGE));
            String detail = cursor.getString(cursor.getColumnIndex(CN_DETAIL));
            RecipeDTO recipe = new RecipeDTO();
            recipe.setRecipeName(name);
            recipe.setImage(image);
            recipe.setDetail(detail);
            recipes.add(recipe);
        }
        cursor.close();
        return recipes;
    }
}
