/*
 * Runs a home-screen launcher that shows a status strip (battery, signal, Wi-Fi, carrier, rotation
 * lock), a web search box, four shortcut buttons, a paged grid of apps, a slowed-down looping
 * background video and four ad tiles that unlock through rewarded ads. onCreate wires the views,
 * the click handlers, a battery receiver and two signal listeners, and then asks for overlay
 * permission before starting a floating service. The first onResume works out how many rows fit on
 * a page and starts ReadApps. Its background apps() fills the static PagesArray and ItemsArray and
 * sets the page adapter on the UI thread, and onPostExecute then installs the outer ViewPager.
 * Which ad tiles are unlocked is kept in the "launcher" preferences and reapplied on every resume.
 */
package ge.technical.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixvara.frameviedoview.FrameVideoView;
import com.ixvara.frameviedoview.FrameVideoViewListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MainActivity extends AppCompatActivity {
    RelativeLayout main,Content;
    TelephonyManager tManager;
    PhoneStateListener antennaListener,phoneStateListener;
    ImageView call,contact,msg,setting;
    /**
     * Static, so they are reached through the class rather than an instance; antenna is updated by
     * AntennaPhoneStateListener, and wifi by onCreate and onWindowFocusChanged.
     */
    public static ImageView wifi,antenna,chargeStatus,rotationStatus;
    /**
     * Stays null until the first onResume of this instance, and that null check makes the grid
     * setup and the app scan run once per instance.
     */
    RecyclerViewPager recyclerViewPage=null;
    RecyclerView recyclerViewWidget;
    /**
     * Rebuilt as new lists by apps() and handed to pageAdapter; items carry a page number that
     * ties them to an entry in PagesArray.
     */
    public static ArrayList<appPages> PagesArray;
    public static ArrayList<appItems> ItemsArray;
    public static ArrayList<appItemsWidget> ItemsWidgetArray;
    public static pageAdapter pageAdapter;
    appItems PI;
    appItemsWidget WG;
    appPages PG;
    TextView cell,battery,operator;
    EditText search;
    /**
     * True from onCreate or onResume until onPause, and it is public static so the value can be
     * read without an instance.
     */
    public static boolean statusInApp;
    /**
     * Names the one preferences file behind both editor and reader.
     */
    String MY_PREFS_NAME = "launcher";
    /**
     * whichAd holds the number (1 to 4) of the last tapped ad tile for rewardedResult, and page is
     * the page counter used by apps(); system apps take page 0 because the field starts at 0 and
     * apps() runs once per instance.
     */
    int whichAd=0,page=0,appcount=0;
    ViewPager VP;
    /**
     * The battery level bar; mBatInfoReceiver sets both its progress and its colour drawable.
     */
    public static ProgressBar ProgressBar;
    WizardPagerAdapter WP;
    LayoutInflater li;
    LinearLayout startLoading,panelAdvert;
    AdRequest adRequest;
    com.google.android.gms.ads.AdView mAdView;
    SharedPreferences.Editor editor;
    SharedPreferences reader;
    Uri uri;
    public static FrameVideoView frameVideoView;
    private String TAG = "MainActivity";
    /**
     * Holds a loaded rewarded ad, or null while none is loaded or a load is in flight; showVideo
     * picks its path from this.
     */
    RewardedAd adRewarded;
    InterstitialAd mInterstitialAd;
    /**
     * Set when a reward is earned or an interstitial is shown, and cleared again in onResume.
     */
    boolean adVisited=false;
    LinearLayout ad1,ad2,ad3,ad4;
    TextView ad1txt,ad2txt,ad3txt,ad4txt;

    /**
     * Handles ACTION_BATTERY_CHANGED broadcasts by writing the level text, showing or hiding the
     * charge icon and choosing the bar colour from the charging state and the level.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // The raw level extra, defaulting to 0 when absent; the same number goes to the
                // text and to the bar's progress, so with the usual scale of 100 the text reads as
                // a percentage, for example 57 shows "57% ".
                int level = intent.getIntExtra("level", 0);
                battery.setText(String.valueOf(level) + "% ");

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, so a plugged-in device at 100 keeps the green
                // bar and the charge icon.
                boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

                if(isCharging){
                    chargeStatus.setVisibility(View.VISIBLE);

                    // While charging, the bar is green at any level, and the colour thresholds
                    // below are skipped.
                    Drawable draw = context.getResources().getDrawable(R.drawable.green_progress);
                    ProgressBar.setProgressDrawable(draw);
                }else {
                    chargeStatus.setVisibility(View.GONE);

                    // Order matters. The three checks are not else-if, so later ones overwrite
                    // earlier ones. For example, 15 fails >20 and ends yellow, while 8 is set
                    // yellow and then red. Red must stay last.
                    if(level>20){
                        Drawable draw = context.getResources().getDrawable(R.drawable.white_progress);
                        ProgressBar.setProgressDrawable(draw);
                    }

                    if(level<=20){
                        Drawable draw = context.getResources().getDrawable(R.drawable.yellow_progress);
                        ProgressBar.setProgressDrawable(draw);
                    }

                    if(level<=10){
                        Drawable draw = context.getResources().getDrawable(R.drawable.red_progress);
                        ProgressBar.setProgressDrawable(draw);
                    }
                }


                // The progress is applied last, after the drawable is swapped, and any exception
                // in the update is dropped so the previous display stays.
                ProgressBar.setProgress(level);
            }catch (Exception e){}
        }
    };


    private int currentApiVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar as early as possible; onResume and onWindowFocusChanged later
        // apply the full immersive flag set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_main_mobile);

        // The request configuration is set before initialize, and the single adRequest built here
        // is reused for the banner, rewarded and interstitial loads.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(this);
        adRequest = new AdRequest.Builder().build();
        panelAdvert=(LinearLayout)findViewById(R.id.panelAdvert);
        // The ad panel starts hidden, and rewardedResult hides it again on each resume.
        panelAdvert.setVisibility(View.GONE);
        ad1=(LinearLayout)findViewById(R.id.ad1);
        ad2=(LinearLayout)findViewById(R.id.ad2);
        ad3=(LinearLayout)findViewById(R.id.ad3);
        ad4=(LinearLayout)findViewById(R.id.ad4);
        ad1txt=(TextView)findViewById(R.id.ad1txt);
        ad2txt=(TextView)findViewById(R.id.ad2txt);
        ad3txt=(TextView)findViewById(R.id.ad3txt);
        ad4txt=(TextView)findViewById(R.id.ad4txt);
        // Each tile stores its number in whichAd before showVideo, so rewardedResult knows which
        // tile to unlock; the tile's text shows a wait message until an ad shows or a load fails.
        ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichAd=1;
                ad1txt.setText("Please Wait...");
                showVideo();
            }
        });
        ad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichAd=2;
                ad2txt.setText("Please Wait...");
                showVideo();
            }
        });
        ad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichAd=3;
                ad3txt.setText("Please Wait...");
                showVideo();
            }
        });
        ad4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichAd=4;
                ad4txt.setText("Please Wait...");
                showVideo();
            }
        });

        // editor and reader point at the same private file, and commit writes synchronously, so
        // reader sees a value as soon as rewardedResult has committed it.
        editor = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE).edit();
        reader = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);



        startLoading=(LinearLayout)findViewById(R.id.startLoading);

        statusInApp=true;
        main=(RelativeLayout)findViewById(R.id.main);
        search=(EditText)findViewById(R.id.search);
        // Reacts only to the keyboard's search action; any other action returns false and is left
        // to default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try{
                        // The keyboard is hidden in its own try so that a failure there does not
                        // stop the search.
                        InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }catch (Exception e){}
                    try{
                        // The query text is URL-encoded as UTF-8, so "a b" becomes "a+b", and it
                        // follows "#q=" in the URL; if no app can open the link, startActivity
                        // throws and false is returned.
                        String url = "https://www.google.com/search?#q="+ URLEncoder.encode(search.getText().toString(), "UTF-8");
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        return true;
                    }catch (Exception e){
                        return false;
                    }
                }
                return false;
            }
        });
        cell=(TextView)findViewById(R.id.cell);
        battery=(TextView)findViewById(R.id.battery);
        Content=(RelativeLayout)findViewById(R.id.Content);
        wifi=(ImageView)findViewById(R.id.wifi);
        rotationStatus=(ImageView)findViewById(R.id.rotationStatus);
        antenna=(ImageView)findViewById(R.id.antenna);
        chargeStatus=(ImageView)findViewById(R.id.chargeStatus);
        ProgressBar=(ProgressBar)findViewById(R.id.ProgressBar);
        operator=(TextView)findViewById(R.id.operator);
        call=(ImageView)findViewById(R.id.call);
        contact=(ImageView)findViewById(R.id.contact);
        msg=(ImageView)findViewById(R.id.msg);
        setting=(ImageView)findViewById(R.id.setting);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every shortcut swallows exceptions such as a missing handler activity, so a tap
                // with no matching app does nothing.
                try {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    startActivity(dialIntent);
                } catch (Exception e) {}
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                    // Appending an empty segment to the contacts content URI leaves the contacts
                    // directory URI, which opens the contact list.
                    contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ""));
                    startActivity(contactIntent);
                } catch (Exception e) {}
            }
        });

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // Only a MIME type is set, and no data URI, so the intent is matched to a
                    // messaging app by that type.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(smsIntent);
                } catch (Exception e) {}
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent settingIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    // Request code 0 differs from the overlay request code, so onActivityResult
                    // ignores what comes back from settings.
                    startActivityForResult(settingIntent, 0);
                } catch (Exception e) {}
            }
        });

        // Both listeners created here and below are of the same class and update the same antenna
        // icon; onDestroy stops both through tManager.
        tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        antennaListener = new AntennaPhoneStateListener(this);
        tManager.listen(antennaListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        try{
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // state at once and the bar fills without waiting for a change.
            registerReceiver(mBatInfoReceiver,batteryFilter);
        }catch (Exception e){}


        phoneStateListener = new AntennaPhoneStateListener(this);
        TelephonyManager mTelephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // The operator name is whatever the network reports and can be empty, for example with no
        // SIM, which leaves the label blank.
        String carrierName = tManager.getNetworkOperatorName();
        operator.setText(carrierName);


        ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi icon is set here; the cell label keeps its layout state until
        // onWindowFocusChanged runs.
        NetworkInfo ni=conMan.getActiveNetworkInfo();
        if(ni != null) {

            if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
                wifi.setVisibility(View.VISIBLE);
            }
        } else
            wifi.setVisibility(View.GONE);


        // Overlay permission is a runtime permission only from API 23, so earlier versions start
        // the floating service directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PermissionOverlay();
        else
            startFloatingWidgetService();
    }
    /**
     * Divides the pixel height by the density; for example 1480 px at density 2.0 gives 740 dp.
     */
    public static int getScreenHeightInDPs(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return Math.round(displayMetrics.heightPixels / displayMetrics.density);
    }

    /**
     * Scales by xdpi/160 rather than by the density used in getScreenHeightInDPs; for example at
     * xdpi 320 the factor is 2, so 290 px becomes 145 dp.
     */
    private int convertPxToDp(int px){
        return Math.round(px / (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The inverse of convertPxToDp, but it reads the activity's resources instead of the system
     * ones; at xdpi 320, 145 dp becomes 290 px.
     */
    private int convertDpToPx(int dp){
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Uses the theme-aware getDrawable overload from API 21 and the older single-argument form
     * below that.
     */
    Drawable readDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return  getResources().getDrawable(id, getTheme());
        }else{
            return getResources( ).getDrawable(id);
        }

    }

    //create pages and create all system apps + installed apps
    int calcRowInOnePage=0;
    /**
     * Fills the page and item lists in two stages, first fixed shortcuts on page 0 and then
     * user-installed apps spread over numbered pages, and hands the result to the UI thread;
     * calcRowInOnePage must already be set, which onResume does before starting ReadApps.
     */
    void apps() {
        // New lists replace any earlier ones, so pageAdapter only ever sees this call's data.
        PagesArray = new ArrayList<appPages>();
        ItemsArray = new ArrayList<appItems>();

        //system apps
        PI = new appItems();
        // Sixteen fixed entries follow, each with the package name "system", which is what sets
        // them apart from installed apps; all of them are tagged with page 0.
        Drawable drawable =readDrawable(R.mipmap.photos);
        PI.setImgIcon(drawable);
        PI.setName("Photos");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);


        PI = new appItems();
        drawable = readDrawable(R.mipmap.camera);
        PI.setImgIcon(drawable);
        PI.setName("Camera");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.music);
        PI.setImgIcon(drawable);
        PI.setName("Music");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.map);
        PI.setImgIcon(drawable);
        PI.setName("Maps");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.clock);
        PI.setImgIcon(drawable);
        PI.setName("Clock");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.youtube);
        PI.setImgIcon(drawable);
        PI.setName("YouTube");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.mail);
        PI.setImgIcon(drawable);
        PI.setName("Mail");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.store);
        PI.setImgIcon(drawable);
        PI.setName("App Store");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.browser);
        PI.setImgIcon(drawable);
        PI.setName("Safari");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.facebook);
        PI.setImgIcon(drawable);
        PI.setName("Facebook");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.messenger);
        PI.setImgIcon(drawable);
        PI.setName("Messenger");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.instagram);
        PI.setImgIcon(drawable);
        PI.setName("Instagram");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.assistive);
        PI.setImgIcon(drawable);
        PI.setName("Assistive");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.wall1);
        PI.setImgIcon(drawable);
        PI.setName("Wallpaper 1");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.wall2);
        PI.setImgIcon(drawable);
        PI.setName("Wallpaper 2");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);

        PI = new appItems();
        drawable = readDrawable(R.mipmap.wall3);
        PI.setImgIcon(drawable);
        PI.setName("Wallpaper 3");
        PI.setPackageName("system");
        PI.setPageName(page);
        ItemsArray.add(PI);



        // The entry for page 0 is added once, after all the fixed items.
        PG = new appPages();
        PG.setName(page);
        PagesArray.add(PG);
        // Installed apps are numbered from page 1. Each page's entry is added when the page
        // fills, and the last one after the loop.
        page = 1;

        // apps in the current row and rows in the current page
        int i=0;
        int countApp=0;
        // Every installed application is visited in the order the package manager returns them,
        // and that order decides the grid order.
        for (ApplicationInfo packageInfo : getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {

            // Skips preinstalled system apps and updated system apps, so only apps the user
            // installed reach the grid.
            if ((packageInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {


                // For each user app, the full package list is fetched and scanned for the entry
                // with the same package name; since package names are unique, each app is added at
                // most once.
                List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
                for (int j = 0; j < packageInfos.size(); j++) {
                    PackageInfo p = packageInfos.get(j);
                    if (p.packageName.equals(packageInfo.packageName))
                    {



                        // A page is full once it holds calcRowInOnePage complete rows. For
                        // example, with 740 dp height, (740-145)/95 = 6 rows, so 6×4 = 24 apps per
                        // page, and the 25th app adds the full page's entry and moves the
                        // counter to the next page. If calcRowInOnePage is 0, this fires for the
                        // very first app.
                        if(countApp== calcRowInOnePage){
                            PG = new appPages();
                            PG.setName(page);
                            PagesArray.add(PG);
                            page ++;
                            countApp=0;
                        }

                        // The label comes from the matching PackageInfo's applicationInfo, while
                        // the package name comes from the outer ApplicationInfo.
                        String name= p.applicationInfo.loadLabel(getPackageManager()).toString();
                        String packageNameS = packageInfo.packageName;

                        PI = new appItems();
                        try {
                            // If loading the icon throws, the bundled unknown icon is used; the
                            // setImgIcon call after the try then sets whichever drawable was
                            // obtained.
                            drawable =p.applicationInfo.loadIcon(getPackageManager());
                            PI.setImgIcon(drawable);
                        } catch (Exception e) {
                            drawable =  getResources().getDrawable(R.mipmap.unknown);
                        }

                        PI.setImgIcon(drawable);
                        PI.setName(name);
                        PI.setPackageName(packageNameS);
                        Log.d("items",""+PI.getPackageName());
                        // The item takes the number of the page being filled, which is one higher
                        // than the last page entry already added.
                        PI.setPageName(page);
                        ItemsArray.add(PI);

                        // four apps per row
                        i++;
                        if(i==4){
                            countApp++;
                            i=0;
                        }
                    }
                }
            }
        }

        // Adds the entry for the page still being filled, as long as it has at least one app; with
        // 6 rows per page and exactly 24 apps, countApp ends at 6, so page 1 is added here, and
        // with no user apps neither counter moves and only page 0 exists.
        if(i!=0 ||countApp!=0){
            PG = new appPages();
            PG.setName(page);
            PagesArray.add(PG);
        }
        Log.d("item page",""+page);
        Log.d("App Count",""+appcount);

         // The adapter is static and is built from the page list. Items are shared through the
         // static ItemsArray, keyed by page number. apps() runs on ReadApps' background thread,
         // so the views are set up on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
         // recyclerViewPage was assigned in onResume before ReadApps started, so it is already set
         // when this runnable runs.
         pageAdapter= new pageAdapter(MainActivity.this,PagesArray);
        recyclerViewPage.setAdapter(pageAdapter);

        // The widget list is a vertical grid with a single column, so it lays its items out like a
        // plain vertical list.
        recyclerViewWidget =(RecyclerView) findViewById(R.id.recyclerViewWidget);
        recyclerViewWidget.setHasFixedSize(true);
        // Up to 200 item views are kept off-screen, and the fixed-size hint lets the list skip
        // relayout when its contents change.
        recyclerViewWidget.setItemViewCacheSize(200);
        recyclerViewWidget.setDrawingCacheEnabled(true);
        recyclerViewWidget.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        GridLayoutManager layoutWidget = new GridLayoutManager(MainActivity.this, 1);
        layoutWidget.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewWidget.setLayoutManager(layoutWidget);
            }
        });

    }

    //start floating service
    private void startFloatingWidgetService() {
        try
        {
            // The flag on constant is set before the service starts, so later calls, including the
            // one from onActivityResult, skip the start; any exception is ignored.
            if (!constant.isRun) {
                constant.isRun = true;
                startService(new Intent(this, FloatingWidgetService.class));
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Shows the preloaded rewarded ad if one is held; otherwise it loads one and shows it as soon
     * as it arrives.
     */
    void showVideo(){
        if (adRewarded != null) {
            adRewarded.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    adVisited = true;
                }
            });
        } else {
            loadAdAndShow();
        }
    }

    /**
     * Clears the held ad and loads a new one for showVideo to use later; a failed load resets all
     * four tile texts, which a tap had set to the wait message.
     */
    void loadAd(){
        adRewarded=null;
        RewardedAd.load(this,getResources().getString(R.string.rewarded) , adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MainActivity.this.adRewarded = null;
                ad1txt.setText("Click to Ad to unlock");
                ad2txt.setText("Click to Ad to unlock");
                ad3txt.setText("Click to Ad to unlock");
                ad4txt.setText("Click to Ad to unlock");
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                MainActivity.this.adRewarded = rewardedAd;
            }
        });
    }

    /**
     * Clears the held ad, then shows the new one the moment it loads; a failed load resets the
     * tile texts and leaves adRewarded null.
     */
    void loadAdAndShow(){
        adRewarded=null;
        RewardedAd.load(this,getResources().getString(R.string.rewarded) , adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ad1txt.setText("Click to Ad to unlock");
                ad2txt.setText("Click to Ad to unlock");
                ad3txt.setText("Click to Ad to unlock");
                ad4txt.setText("Click to Ad to unlock");
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                adRewarded = rewardedAd;

                adRewarded.show(MainActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        adVisited=true;
                    }
                });
            }
        });
    }

    /**
     * Loads an interstitial and attaches its callbacks; once the ad has shown, adVisited is set
     * and the reference is dropped so the same ad is not shown twice.
     */
    void loadAdInterstitial(){
        mInterstitialAd=null;
        InterstitialAd.load(this,getResources().getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                adVisited = true;
                                mInterstitialAd = null;
                            }
                        });
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * Resets the tile texts, marks the tile in whichAd as unlocked in preferences, then sets all
     * four tiles' visibility from the stored values so earlier unlocks stay hidden; whichAd is not
     * cleared, so later resumes write the same key again.
     */
    void rewardedResult(){
        ad1txt.setText("Click to Ad1 to unlock");
        ad2txt.setText("Click to Ad2 to unlock");
        ad3txt.setText("Click to Ad3 to unlock");
        ad4txt.setText("Click to Ad4 to unlock");
        if(whichAd==1){
            ad1.setVisibility(View.INVISIBLE);
            // 1 means unlocked; commit is used so the read a few lines down already sees the new
            // value.
            editor.putInt("ad1", 1);
            editor.commit();
        }
        if(whichAd==2){
            ad2.setVisibility(View.INVISIBLE);
            editor.putInt("ad2", 1);
            editor.commit();
        }
        if(whichAd==3){
            ad3.setVisibility(View.INVISIBLE);
            editor.putInt("ad3", 1);
            editor.commit();
        }
        if(whichAd==4){
            ad4.setVisibility(View.INVISIBLE);
            editor.putInt("ad4", 1);
            editor.commit();
        }

         // A key that has never been written reads as 0, meaning locked and visible.
         int ad1v = reader.getInt("ad1", 0);
        int ad2v = reader.getInt("ad2", 0);
        int ad3v = reader.getInt("ad3", 0);
        int ad4v = reader.getInt("ad4", 0);

        if (ad1v == 0) {
            ad1.setVisibility(View.VISIBLE);
        }else{ad1.setVisibility(View.INVISIBLE);}

        if (ad2v == 0) {
            ad2.setVisibility(View.VISIBLE);
        }else{ad2.setVisibility(View.INVISIBLE);}

        if (ad3v == 0) {
            ad3.setVisibility(View.VISIBLE);
        }else{ad3.setVisibility(View.INVISIBLE);}

        if (ad4v == 0) {
            ad4.setVisibility(View.VISIBLE);
        }else{ad4.setVisibility(View.INVISIBLE);}


        panelAdvert.setVisibility(View.GONE);
    }

    /**
     * Immersive sticky mode hides both system bars, and a swipe brings them back only for a
     * moment.
     */
    private void hideNavBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The same flags as hideNavBar are reapplied on each focus change, because dialogs or the
        // keyboard can clear them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

       // A value of 1 means auto-rotate is on; the rotation icon is shown only while rotation is
       // locked, and 0 is the default if the setting is missing.
       int autoRotate = Settings.System.getInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
        if (autoRotate == 1) {
            rotationStatus.setVisibility(View.INVISIBLE);
        }else{
            rotationStatus.setVisibility(View.VISIBLE);
        }


        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        // Wi-Fi shows the Wi-Fi icon and hides the cell label, and mobile data does the reverse;
        // any other network type leaves both as they were, and no network hides only the Wi-Fi
        // icon.
        if(mWifi != null) {
            if(mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                wifi.setVisibility(View.VISIBLE);
                cell.setVisibility(View.GONE);
            } else if(mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {
                cell.setVisibility(View.VISIBLE);
                wifi.setVisibility(View.GONE);
            }
        } else
            wifi.setVisibility(View.GONE);

    }


    /**
     * Runs apps() on a background thread, and the outer pager is set up on the main thread
     * afterwards in onPostExecute.
     */
    public class ReadApps extends AsyncTask<String, Void, String> {

        public ReadApps(String country) {

        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * An exception from apps() is printed and swallowed, so onPostExecute still runs and the
         * loading view is still hidden.
         */
        protected String doInBackground(String...strings) {
            try {
                apps();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            WP = new WizardPagerAdapter();
            VP =(ViewPager) findViewById(R.id.pager);
            VP.setAdapter(WP);
            // The pager opens at position 1, so position 0 is one swipe to the left.
            VP.setCurrentItem(1);

            VP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The banner is found and loaded only the first time position 0 is selected;
                    // after that mAdView is no longer null, so it is not loaded again.
                    if(position==0){
                        if(mAdView==null){
                            mAdView=(com.google.android.gms.ads.AdView) findViewById(R.id.adView);
                            mAdView.loadAd(adRequest);
                        }
                         }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            OverScrollDecoratorHelper.setUpOverScroll(VP);
            // Hides the loading view that onResume made visible before starting ReadApps.
            startLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavBar();
        statusInApp= true;

        // Runs only on the first resume of this instance, and it computes calcRowInOnePage before
        // ReadApps starts, because apps() reads that value.
        if(recyclerViewPage==null){
        recyclerViewPage =(RecyclerViewPager) findViewById(R.id.gridAppsHorizontal);
        recyclerViewPage.setHasFixedSize(true);
        recyclerViewPage.setItemViewCacheSize(200);
        recyclerViewPage.setDrawingCacheEnabled(true);
        recyclerViewPage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        //calculate how much rows we can show in page
        int height = getScreenHeightInDPs(this);
        Log.d("height",""+height);
            // The dp to px to dp round trip gives back the starting value up to rounding, for
            // example 145 dp becomes 290 px and then 145 dp again at xdpi 320.
            int otherItems=convertPxToDp(convertDpToPx(145));
            int rowHeight=convertPxToDp(convertDpToPx(95));
            // Integer division drops any partial row; for example a 640 dp screen gives
            // (640-145)/95 = 495/95 = 5 rows.
            calcRowInOnePage=(height-otherItems)/rowHeight;


        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPage.setLayoutManager(layoutManager);
            startLoading.setVisibility(View.VISIBLE);
            // Started only after the layout manager is assigned, since apps() sets the adapter on
            // this view.
            new ReadApps("").execute("");
   }


        try {
            // Registered on every resume, and it hides the navigation bar again whenever the
            // keyboard opens or closes; a failure to register is ignored.
            KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isOpen) {
                    hideNavBar();
                }
            });
        }catch (Exception e){}

        frameVideoView=(FrameVideoView)findViewById(R.id.frameVideoView);
     // A resource URI built from the package name and the raw resource id, which the video view
     // plays from the app's own package.
     uri=Uri.parse("android.resource://"
                + getPackageName()
                + "/"+ R.raw.backlive2);

        // The video is set up again on every resume, not only on the first one.
        frameVideoView.setup(uri);
        frameVideoView.setSoundEffectsEnabled(false);


        frameVideoView.setFrameVideoViewListener(new FrameVideoViewListener() {
            @Override
            public void mediaPlayerPrepared(MediaPlayer mediaPlayer) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams myPlayBackParams = new PlaybackParams();
                    // PlaybackParams exists only from API 23, so newer devices play the video at a
                    // quarter of normal speed and older ones play it at normal speed.
                    myPlayBackParams.setSpeed(0.25f);
                    mediaPlayer.setPlaybackParams(myPlayBackParams);
                }
                mediaPlayer.start();
            }
            @Override
            public void mediaPlayerPrepareFailed(MediaPlayer mediaPlayer, String errorDesc) {
                // If the video cannot be prepared, the view is hidden so the layout behind it
                // shows, and a toast tells the user.
                frameVideoView.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "Your device version cannot showing live wallpaper", Toast.LENGTH_LONG).show();
            }
        });

        if(adVisited){
            adVisited=false;
        }
        // Runs on every resume, so a tile tapped before a full-screen ad is recorded once the
        // activity comes back to the front.
        rewardedResult();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here, so statusInApp is false while the activity is not in the foreground.
        statusInApp=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and both listeners registered in onCreate are released with the activity.
        try{
            unregisterReceiver(mBatInfoReceiver);
        }catch (Exception e){}
        // Stops both signal listeners registered in onCreate; LISTEN_NONE removes every event for
        // that listener.
        tManager.listen(antennaListener, PhoneStateListener.LISTEN_NONE);
        tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Maps the LTE signal strength to one of the antenna icons, and it finds the value by
     * reflection on SignalStrength's public methods.
     */
    public class AntennaPhoneStateListener extends PhoneStateListener{
        Context  mContext;

        public AntennaPhoneStateListener (Context context){
            mContext=context;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength){
            super.onSignalStrengthsChanged(signalStrength);
            try {
                // Every public method is scanned, and only the one named getLteRsrp is invoked, on
                // the SignalStrength passed in.
                for (final Method method : SignalStrength.class.getMethods()) {
                    String name = method.getName();
                    if(name.equals("getLteRsrp")){
                        // The RSRP is counted in dB above its -140 dBm floor, so a stronger signal
                        // gives a larger value. For example, -95 dBm becomes 45 and shows
                        // antenna1, as does anything below 50. An unavailable RSRP
                        // (Integer.MAX_VALUE) also shows antenna1.
                        int signalStrentgth=140-Math.abs(Integer.parseInt(method.invoke(signalStrength).toString()));
                        // Above 30 the bands run from the top down: 90 or more shows antenna5, 70
                        // to 89 shows antenna4, 50 to 69 shows antenna3, and 30 to 49 shows
                        // antenna1; for example -60 dBm becomes 80 and shows antenna4.
                        if(signalStrentgth<30)
                            antenna.setImageResource(R.mipmap.antenna1);

                        else if(signalStrentgth>=90)
                            antenna.setImageResource(R.mipmap.antenna5);

                        else if(signalStrentgth>=70)
                            antenna.setImageResource(R.mipmap.antenna4);

                        else if(signalStrentgth>=50)
                            antenna.setImageResource(R.mipmap.antenna3);

                        else if(signalStrentgth>=30)
                            antenna.setImageResource(R.mipmap.antenna1);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //permission overlay
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE=5469;

    public void PermissionOverlay(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Without overlay permission, the user is sent to its settings page for this package,
            // and the service is started from onActivityResult once it is granted. An
            // already-granted permission starts it here.
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
            else{
               startFloatingWidgetService();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the overlay request is handled here; the settings screen opened with code 0 comes
        // back and is ignored.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission is checked again, and the floating widget starts once it is
                // granted.
                if (Settings.canDrawOverlays(this))
                    startFloatingWidgetService();
            }
        }
    }
}
