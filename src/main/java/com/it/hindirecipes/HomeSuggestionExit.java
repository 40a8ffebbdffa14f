/*
 * Exit screen that shows the same suggested-app list together with rate-us, yes and no buttons.
 * Online, HomeSuggestionTask fetches and parses the JSON feed in the background, binds it on the
 * main thread, caches the raw response in AppSession and shows a banner ad. Offline it binds the
 * cached feed with the banner hidden, or moves to DashBoard when nothing is cached. No returns to
 * DashBoard, yes ends the process, and rate us opens the app link and then kills the process. Back
 * presses are ignored, so these buttons are the only ways to leave.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.hindirecipes.adapters.SuggestionListAdapter;
import com.it.hindirecipes.dto.SubjectDto;
import com.it.hindirecipes.utils.AppConstants;
import com.it.hindirecipes.utils.AppSession;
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

public class HomeSuggestionExit extends AppCompatActivity implements AppConstants,View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Shared by parsData, setRecyclerView and the item click callback. It is created in initView
     * and never cleared, so adapter positions index straight into it.
     */
    private List<SubjectDto> subjectDtoList;
    private SuggestionListAdapter suggestionListAdapter;
    private AppSession appSession;
    private TextView tvSeeMore;
    private Animation animation;
    AdView mAdView;
    TextView tvRateUs;
    TextView tvNo;
    TextView tvYes;
    /**
     * Stays null on the offline path; onDestroy checks it before dismissing the loader.
     */
    private HomeSuggestionTask homeSuggestionTask;

@Override
protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_suggestion_exit);
        appSession = new AppSession(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.translate);
        initView();
    // The bounce runs after initView because tvRateUs is only looked up there.
    Animation animation = AnimationUtils.loadAnimation(HomeSuggestionExit.this,R.anim.bounce);
    tvRateUs.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader goes with this activity's window; the task's later dismiss then does nothing.
        if (homeSuggestionTask != null) {
            // The loader belongs to this activity's window; dismissing it here on teardown makes
            // the task's later dismiss do nothing.
            homeSuggestionTask.mProgressDialog.dismiss();
        }
    }

    private void initView(){
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_suggestion);
        tvRateUs = (TextView)findViewById(R.id.tv_rate_us);
        tvNo = (TextView)findViewById(R.id.tv_no);
        tvYes = (TextView)findViewById(R.id.tv_yes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        // Looked up before the network branch so the offline path can hide the banner.
        mAdView = (AdView) findViewById(R.id.s_adView);
        subjectDtoList = new ArrayList<>();
        tvSeeMore = (TextView) findViewById(R.id.tv_more_app);
        tvSeeMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.see_more_app_link)));
                startActivity(moreAppIntent);
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager1);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        // Same choice as the home screen: a fresh fetch when connected, otherwise the feed cached
        // by an earlier successful fetch.
        if(isNetworkAvailable()) {
            homeSuggestionTask = new HomeSuggestionTask();
            homeSuggestionTask.execute();
            addView();
        }else{
            if(appSession.getAdd()!=null){
                parsData(appSession.getAdd());
                setRecyclerView();
                // Offline no ad is requested, so the banner is hidden instead.
                mAdView.setVisibility(View.GONE);
            }else
            {
                // With neither network nor cache the exit list is skipped and the dashboard opens.
                Intent intent = new Intent(HomeSuggestionExit.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        }
        // The button listeners are registered on every path, including the one that has just
        // called finish().
        tvRateUs.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvYes.setOnClickListener(this);
    }

    private void addView() {
            mAdView = (AdView) findViewById(R.id.s_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
    }

    private OnClickListener.OnClickCallback onItemClickCallback = new OnClickListener.OnClickCallback() {
        @Override
        public void onClicked(View view, int position, String type) {
            if(subjectDtoList != null ) {
                // isAppInstall comes from setRecyclerView at bind time; installed apps are
                // launched, and others open classLink, which is app_link_url followed by the app
                // id.
                if (subjectDtoList.get(position).isAppInstall()) {
                    openAnotherApp(HomeSuggestionExit.this,subjectDtoList.get(position).getAppId());
                }else{
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(subjectDtoList.get(position).getClassLink()));
                    startActivity(myIntent);
                }
            }
        }
    };
    /**
     * Returns true only when the package has a launch intent, and then starts it; otherwise
     * nothing is started and false is returned.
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
     * Installed here means the package manager returns a launch intent for the package.
     */
    protected boolean isAppInstalled(String package_name) {
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(package_name);
        return mIntent != null;
    }

    // back is disabled on the exit screen
    @Override
    public void onBackPressed() {
    }
    /**
     * Reports offline both when no connected network exists and when the connectivity query
     * throws.
     */
    public boolean isNetworkAvailable() {
        try {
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
    private void loadfragment() {
        Intent intent = new Intent(HomeSuggestionExit.this, Math.class);
        startActivity(intent);
        finish();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                // No: leaves the exit screen for the dashboard and finishes this activity, so back
                // does not come here again.
                Intent intent1 = new Intent(HomeSuggestionExit.this, DashBoard.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_yes:
                // Yes: ends the whole process at once; activity callbacks such as onDestroy are
                // not run first.
                System.exit(1);
                break;
            case R.id.tv_rate_us:

                // Rate us: starts the app_link view and then ends the process; the started view
                // belongs to another app, so it stays on screen.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getResources().getString(R.string.app_link)));
                startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
        }
    }

        // download JSON from the service URL
        public String doRequestAndExecute(String serviceUrl)
                throws IOException {
            // Returns the body with line breaks removed, since readLine drops them and append adds
            // none. Failures of any kind, Errors included, are printed and turned into a null
            // result.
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
                // The connection and stream are closed here whether reading succeeded or not, and
                // a failure while closing is only printed.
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
         * Every element needs id, app_id, name and icon. The first element missing one throws and
         * ends the loop, while elements added before it stay. Input that is not a JSON array adds
         * nothing.
         */
        private void parsData(String data){
            try{
                JSONArray jsonArray = new JSONArray(data);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only read so that an element without id stops parsing; the value itself is
                    // not kept.
                    jsonObject.getString("id");
                    String appId = jsonObject.getString("app_id");
                    String appName = jsonObject.getString("name");
                    String appIcon = jsonObject.getString("icon");
                    SubjectDto subjectDto = new SubjectDto(appName,
                            getResources().getString(R.string.app_link_url)+appId,appIcon,appId);
                    Log.e(getClass().getName(), "==============" + appId + "------------com.it.hindirecipes");
                    // Drops only an entry whose app_id exactly equals this app's package name; an
                    // id such as com.it stays in the list.
                    if(!"com.it.hindirecipes".equals(appId)) {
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
             * Shown in onPreExecute, dismissed in onPostExecute, and also dismissed from onDestroy
             * when the activity ends first.
             */
            ProgressDialog mProgressDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Starts with a null title and message, then its content is replaced by the custom
                // loader layout on a transparent background.
                mProgressDialog = ProgressDialog.show(HomeSuggestionExit.this, null, null);
                mProgressDialog.setContentView(R.layout.progress_loader_new);
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The user cannot dismiss the loader while the feed loads.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The feed address comes from the url string resource.
                String url = getResources().getString(R.string.url);
                String data="";
                try {
                    data = doRequestAndExecute(url);
                    // Runs on the worker thread, so the list is filled before onPostExecute binds
                    // it; a null response makes parsing fail and adds nothing.
                    parsData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null after a failed request; onPostExecute then keeps the previously cached
                // feed.
                return data;
            }

            @Override
            protected void onPostExecute(String response) {
                mProgressDialog.dismiss();
                // Binds whatever was parsed, which may be an empty list.
                setRecyclerView();
                // The raw response is cached for the offline path; a failed request (null) keeps
                // the last cached feed.
                if (response != null) {
                    appSession.setAdd(response);
                }

            }


        }

        // set suggestion Adapter
        public void setRecyclerView(){
            // Updates every entry's install flag right before binding, so taps can pick between
            // launching the app and opening its link.
            for(int i=0;i<subjectDtoList.size();i++){
                if(isAppInstalled(subjectDtoList.get(i).getAppId())){
                    subjectDtoList.get(i).setAppInstall(true);
                }else{
                    subjectDtoList.get(i).setAppInstall(false);
                }
            }
            // A fresh adapter is built on each call over the shared list and callback; the
            // fall-down layout animation is attached after it, and nested scrolling is switched
            // on.
            suggestionListAdapter = new SuggestionListAdapter(this,subjectDtoList,onItemClickCallback);

            mRecyclerView.setAdapter(suggestionListAdapter);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            mRecyclerView.setLayoutAnimation(animation);
            mRecyclerView.setNestedScrollingEnabled(true);
            suggestionListAdapter.notifyDataSetChanged();
        }
}
