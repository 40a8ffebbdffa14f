/*
 * Shows a list of suggested apps before the main screen, with a way on to DashBoard. On start it
 * checks connectivity. When online, HomeSuggestionTask downloads a JSON feed in the background and
 * fills subjectDtoList through parsData. Back on the main thread it marks which apps are
 * installed, binds the list and caches the raw response in AppSession; a banner ad also loads.
 * Offline it parses the cached feed instead, or goes straight to DashBoard when nothing is cached,
 * and tapping an item launches the installed app or opens its link.
 */
package com.it.hindirecipes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.hindirecipes.adapters.SuggestionListAdapter;
import com.it.hindirecipes.dto.SubjectDto;
import com.it.hindirecipes.utils.AppSession;
import com.it.hindirecipes.utils.BaseInterface;
import com.it.hindirecipes.utils.OnClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSuggestion extends AppCompatActivity implements BaseInterface {

    private RecyclerView mRecyclerView;
    /**
     * Shared by parsData, setRecyclerView and the click callback. It is created once in initView
     * and never cleared, so an adapter position is also an index into this list.
     */
    private List<SubjectDto> subjectDtoList;
    private SuggestionListAdapter suggestionListAdapter;
    private RelativeLayout rlContinue;
    private AppSession appSession;
    private TextView tvSeeMore;
    private AdView mAdView;
    /**
     * Set only on the online path. It stays null offline, which onDestroy checks before dismissing
     * the loader.
     */
    private HomeSuggestionTask homeSuggestionTask;
    @Override
    protected void onCreate( @Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_suggestion);
        appSession = new AppSession(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader belongs to this activity's window, so it goes with it, as on a rotation while
        // the feed loads; the task's later dismiss then does nothing.
        if (homeSuggestionTask != null) {
            homeSuggestionTask.mProgressDialog.dismiss();
        }
    }


    private void initView(){
        subjectDtoList = new ArrayList<>();
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_suggestion);
        // Nested scrolling stays off until setRecyclerView binds data and turns it back on.
        mRecyclerView.setNestedScrollingEnabled(false);
        rlContinue = (RelativeLayout)findViewById(R.id.rl_data);
        tvSeeMore = (TextView) findViewById(R.id.tv_more_app);
        tvSeeMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.see_more_app_link)));
            startActivity(moreAppIntent);
        }
    });
        rlContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeSuggestion.this,DashBoard.class);
                startActivity(intent);
                // finish() removes this screen, so back from the dashboard does not return here.
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        // The feed is fetched only when a connected network is reported; otherwise the copy saved
        // by an earlier successful fetch is used.
        if(isNetworkAvailable()) {
            homeSuggestionTask = new HomeSuggestionTask();
            homeSuggestionTask.execute();
            // The ad is requested only on the online path; offline the banner keeps its layout
            // visibility.
            addView();
        }else{
            if(appSession.getAdd()!=null){
                // Parses the cached raw JSON the same way a fresh response is parsed, then binds
                // it at once on the main thread.
                parsData(appSession.getAdd());
                setRecyclerView();
            }else
            {
                // With no network and no cache there is nothing to show, so the screen is skipped.
                Intent intent = new Intent(HomeSuggestion.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void addView() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }

    private OnClickListener.OnClickCallback onItemClickCallback = new OnClickListener.OnClickCallback() {
        @Override
        public void onClicked(View view, int position, String type) {
            if(subjectDtoList != null ) {
                // isAppInstall was set by setRecyclerView at bind time, so it reflects install
                // state then, not at the moment of the tap.
                if (subjectDtoList.get(position).isAppInstall()) {
                    openAnotherApp(HomeSuggestion.this,subjectDtoList.get(position).getAppId());
                }else{
                    // Not installed: opens classLink, which parsData built as the app_link_url
                    // string followed by the app id.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(subjectDtoList.get(position).getClassLink()));
                    startActivity(myIntent);
                }
            }

        }
    };

    /**
     * Returns true only when the package has a launch intent, and in that case also starts it;
     * with no launch intent nothing is started and false is returned.
     */
    public static boolean openAnotherApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        boolean isAppInstalled =false;
        if (i == null) {
            isAppInstalled = false;//not installed
        } else {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            isAppInstalled = true;
        }
        return isAppInstalled;
    }

    /**
     * Counts an app as installed when the package manager gives it a launch intent, so an
     * installed package without a launcher entry counts as not installed.
     */
    protected boolean isAppInstalled(String package_name) {
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(package_name);
        return mIntent != null;
    }

    // download JSON from the service URL
    public String doRequestAndExecute(String serviceUrl)
            throws IOException {
        // Returns the whole body with line breaks dropped, since readLine strips them and append
        // adds none. Any Exception or Error is printed and null is returned, so callers get null
        // for a failed request instead of an exception.
        HttpURLConnection urlConnection = null;
        InputStream iStream = null;
        try {
            Log.i(getClass().getName(), "serviceUrl : " + serviceUrl);
            // Execute Request
            URL url = new URL(serviceUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Read the result from input stream
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // Cleanup
            String data = sb.toString();
            br.close();

            Log.i(getClass().getName(), "Response : " + data);
            return data;
        } catch (Error e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                urlConnection.disconnect();
                if (null != iStream) {
                    iStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return null;
    }

    /**
     * Each array element must hold id, app_id, name and icon. The first element missing one
     * throws, which ends the loop; elements already added stay in the list. Input that is not a
     * JSON array adds nothing.
     */
    private void parsData(String data){
        try{
            JSONArray jsonArray = new JSONArray(data);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The value is discarded; reading it only makes a missing id stop parsing.
                jsonObject.getString("id");
                String appId = jsonObject.getString("app_id");
                String appName = jsonObject.getString("name");
                    String appIcon = jsonObject.getString("icon");
                SubjectDto subjectDto = new SubjectDto(appName,
                        getResources().getString(R.string.app_link_url)+appId,appIcon,appId);
                Log.e(getClass().getName(),"=============="+appId+"------------"+getClass().getPackage());
                // Package.toString() gives "package " followed by the package name, so an entry is
                // dropped whenever its app_id is a substring of that text, for example this app's
                // own package name.
                if(!getClass().getPackage().toString().contains(appId)){
                    subjectDtoList.add(subjectDto);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    // Call service Async

    class HomeSuggestionTask extends AsyncTask<String, String, String>{
        /**
         * Created in onPreExecute; onDestroy dismisses it when the activity goes away before the
         * task finishes.
         */
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show() is given a null title and message, and its content is then swapped for the
            // custom loader layout on a transparent window.
            mProgressDialog = ProgressDialog.show(HomeSuggestion.this, null, null);
            mProgressDialog.setContentView(R.layout.progress_loader_new);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user cannot close the loader while the list is being fetched.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = getResources().getString(R.string.url);
            String data="";
            try {
                data = doRequestAndExecute(url);
                // Parsing runs here on the worker thread, so subjectDtoList is already filled when
                // onPostExecute binds it.
                parsData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Holds null when the request failed, which onPostExecute uses to keep the old cache.
            return data;
        }

        @Override
        protected void onPostExecute(String response) {
            mProgressDialog.dismiss();
            // Binds whatever parsData managed to add, possibly nothing when the request or parse
            // failed.
            setRecyclerView();
            // The raw response is cached as it is for the offline path. A failed request (null)
            // keeps the last cached feed.
            if (response != null) {
                appSession.setAdd(response);
            }

        }


    }


    // set suggestion Adapter
    public void setRecyclerView(){
        // Refreshes the install flag of every entry just before binding, so the click callback can
        // choose between launching and opening the link.
        for(int i=0;i<subjectDtoList.size();i++){
            if(isAppInstalled(subjectDtoList.get(i).getAppId())){
                subjectDtoList.get(i).setAppInstall(true);
            }else{
                subjectDtoList.get(i).setAppInstall(false);
            }
        }
        // A new adapter is built on each call and given the same list and callback.
        suggestionListAdapter = new SuggestionListAdapter(this,subjectDtoList,onItemClickCallback);

        mRecyclerView.setAdapter(suggestionListAdapter);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        mRecyclerView.setLayoutAnimation(animation);
        mRecyclerView.setNestedScrollingEnabled(true);
        suggestionListAdapter.notifyDataSetChanged();
    }

    public boolean isNetworkAvailable() {
        try {
            // Any failure while querying connectivity is treated as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
