/*
 * Robolectric tests of the launcher screen on a 360 by 740 dp device. They cover the app scan and
 * how the app grid is split into pages, and launching from the grid, the search box and the dock.
 * They also cover the status bar's battery, signal, operator, network and rotation icons, the
 * immersive flags, the live wallpaper, the unlock tiles and the banner. The static helpers install
 * fake packages, read the shared item and page lists, and lay out one grid page so its cells
 * exist. They also deliver broadcasts by idling the main looper. Because of setUp, most tests see
 * the finished scan right after launch.
 */
package ge.technical.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainActivityTest {
    /**
     * The system UI flags the launcher is expected to keep. Tests mask the decor view's flags with
     * this value, so extra flags do not fail them.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Before
    public void setUp() {
        // The app scan runs where AsyncTask hands it, at once, so each test starts from its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // constant.isRun is static, so a widget start in one test would otherwise change what a
        // launch does in the next.
        constant.isRun = false;
    }

    /**
     * setup() takes the activity through create, start, resume and first layout. With the inline
     * executor from setUp, the app scan has already finished when this returns.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as the scan's posted result and
        // delivered broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a package whose label is its own package name and copies the given flags, such as
     * FLAG_SYSTEM, into its ApplicationInfo. When launchable, it also adds a Main activity with a
     * MAIN/LAUNCHER filter, so getLaunchIntentForPackage can return an intent for it.
     */
    static void install(String packageName, int flags, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        info.applicationInfo.flags = flags;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(packageManager).addActivityIfNotPresent(main);
            shadowOf(packageManager).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Returns the names on one page in list order. This matches the order of that page's grid
     * cells, because pageAdapter adds cells while walking the same list.
     */
    static List<String> namesOnPage(int page) {
        List<String> names = new ArrayList<>();
        for (appItems item : MainActivity.ItemsArray) {
            if (item.getPageName() == page) {
                names.add(item.getName());
            }
        }
        return names;
    }

    /** The grid cells of one app page, after the list has scrolled to it. */
    static ViewGroup page(MainActivity activity, int position) {
        // Scrolls first, so the requested page is the one the layout pass attaches.
        RecyclerView grid = activity.findViewById(R.id.gridAppsHorizontal);
        grid.scrollToPosition(position);
        // Measuring and laying out at the list's current size makes the RecyclerView create the
        // holder for the scrolled-to position. Without this pass the lookup below could return
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        // Every page item view is a GridLayout, so its children are the app cells in order.
        return (ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView text(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void startShowsTheLauncherOnTheAppPageOnceTheScanEnds() throws Exception {
        // As on a device, the app scan runs on a thread of its own once the screen shows.
        List<Runnable> scans = new ArrayList<>();
        // Queues submitted work instead of running it, which replaces setUp's inline executor for
        // this test.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        MainActivity activity = launch();
        // The first queued task is taken to be the scan. It runs on a real thread and is joined
        // before idling, so its result posted to the main thread is delivered.
        Thread scan = new Thread(scans.get(0));
        scan.start();
        scan.join();
        idle();

        // Once the scan ends, the loading overlay is gone. Page 0 holds the 16 built-in entries,
        // and the pager has moved to page 1, the app grid.
        assertEquals(View.GONE, activity.findViewById(R.id.startLoading).getVisibility());
        assertEquals(16, namesOnPage(0).size());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(16, page(activity, 0).getChildCount());
        // The first and fourth tiles carry their own number in the unlock text before any tap.
        assertEquals("Click to Ad1 to unlock", text(activity, R.id.ad1txt).getText().toString());
        assertEquals("Click to Ad4 to unlock", text(activity, R.id.ad4txt).getText().toString());
    }

    @Test
    public void userAppsFillPagesFromPageOneFourARow() throws Exception {
        // A system-flagged package that the assertions below expect to stay off the user pages.
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM, false);
        for (int i = 0; i < 25; i++) {
            install(String.format("com.example.app%02d", i), 0, false);
        }
        MainActivity activity = launch();

        // 740 dp leaves (740 - 145) / 95 = 6 rows of 4 a page; 26 user apps with the launcher.
        assertEquals(6, activity.calcRowInOnePage);
        List<Integer> pages = new ArrayList<>();
        for (appPages page : MainActivity.PagesArray) {
            pages.add(page.getName());
        }
        // Page 0 holds the built-ins. Twenty-six apps at 6 × 4 = 24 a page need two user pages: 24
        // on page 1 and 26 − 24 = 2 on page 2.
        assertEquals(List.of(0, 1, 2), pages);
        assertEquals(24, namesOnPage(1).size());
        assertEquals(2, namesOnPage(2).size());
        assertFalse(namesOnPage(1).contains("com.example.system") || namesOnPage(2).contains("com.example.system"));
        ViewGroup pageOne = page(activity, 1);
        assertEquals(24, pageOne.getChildCount());
        // Cells 0 to 3 share one top edge and cell 4 starts lower, which shows the grid has four
        // columns.
        assertEquals(pageOne.getChildAt(0).getTop(), pageOne.getChildAt(3).getTop());
        assertTrue(pageOne.getChildAt(4).getTop() > pageOne.getChildAt(3).getTop());
    }

    @Test
    public void tappingAnAppStartsItsLaunchIntentAndABuiltInEntryNothing() throws Exception {
        install("com.example.notes", 0, true);
        MainActivity activity = launch();
        // Drops any activity started during launch, so the checks below see only what the clicks
        // start.
        shadowOf(activity).clearNextStartedActivities();

        // The first cell of page 0 is a built-in entry. Clicking it starts nothing, because its
        // package has no launch intent.
        page(activity, 0).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewGroup pageOne = page(activity, 1);
        // The notes cell is found by name, because the scan's order decides where it falls on page
        // 1.
        int notes = namesOnPage(1).indexOf("com.example.notes");
        pageOne.getChildAt(notes).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
    }

    @Test
    public void searchActionOpensTheBrowserOnTheEncodedQuery() {
        MainActivity activity = launch();
        shadowOf(activity).clearNextStartedActivities();
        EditText search = activity.findViewById(R.id.search);
        search.setText("a b&c");
        // The editor-action listener is read by reflection from TextView's private editor fields,
        // because the widget has no getter for it. The test breaks if the framework renames these
        // fields.
        Object editor = ReflectionHelpers.getField(search, "mEditor");
        TextView.OnEditorActionListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(editor, "mInputContentType"), "onEditorActionListener");

        // Only IME_ACTION_SEARCH is handled. DONE returns false and starts nothing.
        assertFalse(listener.onEditorAction(search, EditorInfo.IME_ACTION_DONE, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(listener.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The query is URL-encoded before it is added after "#q=": "a b&c" becomes "a+b%26c".
        assertEquals(Uri.parse("https://www.google.com/search?#q=a+b%26c"), browser.getData());
    }

    @Test
    public void dockOpensDialerContactsMessagesAndSettings() {
        MainActivity activity = launch();
        shadowOf(activity).clearNextStartedActivities();

        // Each click is checked against the next recorded start, so the order of clicks and
        // assertions must stay matched.
        activity.findViewById(R.id.call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.contact).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contacts.getAction());
        // Appending an empty path leaves the URI equal to the contacts content URI itself.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ""), contacts.getData());
        activity.findViewById(R.id.msg).performClick();
        Intent messages = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, messages.getAction());
        assertEquals("vnd.android-dir/mms-sms", messages.getType());
        activity.findViewById(R.id.setting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Broadcasts a battery change that carries "level" and EXTRA_STATUS. It then idles the looper
     * so a receiver registered by the activity runs before the assertions.
     */
    static void battery(MainActivity activity, int level, int status) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    static int colour(Drawable progress) {
        // Activities are told apart by colour, not by drawable identity. The bar's progress layer
        // is a ClipDrawable around a GradientDrawable, and that colour shows which progress
        // drawable was applied.
        Drawable clip = ((LayerDrawable) progress).findDrawableByLayerId(android.R.id.progress);
        return ((GradientDrawable) ((ClipDrawable) clip).getDrawable()).getColor().getDefaultColor();
    }

    static void assertBar(MainActivity activity, int drawable, int chargeIcon) {
        ProgressBar bar = activity.findViewById(R.id.ProgressBar);
        // The expected colour is loaded from the named resource, so the test still holds if the
        // resource's colour changes.
        assertEquals(colour(activity.getResources().getDrawable(drawable)), colour(bar.getProgressDrawable()));
        assertEquals(chargeIcon, activity.findViewById(R.id.chargeStatus).getVisibility());
    }

    @Test
    public void batteryShowsLevelColourAndChargeIcon() {
        MainActivity activity = launch();

        // Taken together, the cases show the rules. Charging or full gives green with the charge
        // icon at any level. Discharging gives white at 50, yellow at 15 and red at 8. The label
        // shows the level followed by "% ".
        battery(activity, 15, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("15% ", text(activity, R.id.battery).getText().toString());
        assertEquals(15, ((ProgressBar) activity.findViewById(R.id.ProgressBar)).getProgress());
        assertBar(activity, R.drawable.green_progress, View.VISIBLE);
        battery(activity, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertBar(activity, R.drawable.white_progress, View.GONE);
        battery(activity, 100, BatteryManager.BATTERY_STATUS_FULL);
        assertBar(activity, R.drawable.green_progress, View.VISIBLE);
        battery(activity, 15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertBar(activity, R.drawable.yellow_progress, View.GONE);
        battery(activity, 8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertBar(activity, R.drawable.red_progress, View.GONE);
        assertEquals(8, ((ProgressBar) activity.findViewById(R.id.ProgressBar)).getProgress());
    }

    @Test
    public void signalPicksTheAntennaIconByLteRsrp() {
        MainActivity activity = launch();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Each pair is an LTE RSRP in dBm and the antenna icon expected for it. Both −120 and −100
        // map to antenna1, and the cases are not in order, so each icon is checked after a change.
        int[][] cases = {{-45, R.mipmap.antenna5}, {-120, R.mipmap.antenna1}, {-55, R.mipmap.antenna4},
                {-75, R.mipmap.antenna3}, {-100, R.mipmap.antenna1}};
        for (int[] rsrpAndIcon : cases) {
            CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrpAndIcon[0]).build();
            // The icon is read right after the new strength is set, with no looper idle in
            // between.
            shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
                    .setCellSignalStrengths(Collections.singletonList(lte)).build());
            assertEquals(rsrpAndIcon[1], shadowOf(((android.widget.ImageView) activity.findViewById(R.id.antenna))
                    .getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Sets auto-rotate (1 on, 0 off) and the active network (null for none). It then calls
     * onWindowFocusChanged directly, where the icons are expected to refresh.
     */
    static void focus(MainActivity activity, int autoRotate, Integer networkType) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoRotate);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                networkType == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        networkType, 0, true, NetworkInfo.State.CONNECTED));
        activity.onWindowFocusChanged(true);
    }

    @Test
    public void operatorNetworkAndRotationIcons() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Set before launch, because the operator label is filled while the activity starts.
        shadowOf(telephony).setNetworkOperatorName("Operator One");
        MainActivity activity = launch();
        assertEquals("Operator One", text(activity, R.id.operator).getText().toString());
        View wifi = activity.findViewById(R.id.wifi);
        View cell = activity.findViewById(R.id.cell);
        View rotationLock = activity.findViewById(R.id.rotationStatus);

        // On Wi-Fi only the Wi-Fi icon shows. The rotation-lock icon is INVISIBLE, not GONE, while
        // auto-rotate is on.
        focus(activity, 1, ConnectivityManager.TYPE_WIFI);
        assertEquals(View.VISIBLE, wifi.getVisibility());
        assertEquals(View.GONE, cell.getVisibility());
        assertEquals(View.INVISIBLE, rotationLock.getVisibility());
        focus(activity, 0, ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, wifi.getVisibility());
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals(View.VISIBLE, rotationLock.getVisibility());
        // Made visible first, so the no-network case shows that focus itself hides the Wi-Fi icon.
        wifi.setVisibility(View.VISIBLE);
        focus(activity, 0, null);
        assertEquals(View.GONE, wifi.getVisibility());
    }

    @Test
    public void immersiveFlagsHoldAfterResumeAndFocus() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Only the immersive bits are compared, so other flags on the decor view do not matter.
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        // Clearing every flag and then refocusing checks that a focus change puts the flags back.
        decor.setSystemUiVisibility(0);
        controller.get().onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void liveWallpaperPlaysLoopingOrHidesWithAToast() {
        MainActivity activity = launch();
        idle();
        // No media info is registered for the video, so it cannot play. The activity is expected
        // to hide the video frame and show the toast.
        assertEquals(View.GONE, activity.findViewById(R.id.frameVideoView).getVisibility());
        assertEquals("Your device version cannot showing live wallpaper", ShadowToast.getTextOfLatestToast());

        // The video is addressed by an android.resource URI built from this package and its raw
        // id. Registering it with a 1000 ms duration and no preparation delay lets a player
        // prepare and start.
        Uri video = Uri.parse("android.resource://ge.technical.live/" + R.raw.backlive2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<android.media.MediaPlayer> players = new ArrayList<>();
        // Records every player created; the last one belongs to the second launch.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch();
        idle();
        android.media.MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
    }

    @Test
    public void aTappedTileIsStoredAsUnlockedOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // A tapped tile reads "Please Wait..." at once. After idling, all four tiles read the
        // generic unlock text.
        activity.findViewById(R.id.ad2).performClick();
        assertEquals("Please Wait...", text(activity, R.id.ad2txt).getText().toString());
        idle();
        for (int id : new int[] {R.id.ad1txt, R.id.ad2txt, R.id.ad3txt, R.id.ad4txt}) {
            assertEquals("Click to Ad to unlock", text(activity, id).getText().toString());
        }

        // Pausing then resuming stores the tapped tile as unlocked. ad2 goes invisible and the
        // "ad2" value in the "launcher" preferences becomes 1.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad2).getVisibility());
        assertEquals(1, activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).getInt("ad2", 0));

        // A fresh launch reads that preference, so only ad2 stays hidden and the other three tiles
        // show.
        MainActivity restarted = launch();
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.ad2).getVisibility());
        for (int id : new int[] {R.id.ad1, R.id.ad3, R.id.ad4}) {
            assertEquals(View.VISIBLE, restarted.findViewById(id).getVisibility());
        }
    }

    @Test
    public void selectingPageZeroLoadsTheBannerOnce() {
        MainActivity activity = launch();
        // No banner view is held until page 0 is selected.
        assertNull(activity.mAdView);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        assertNotNull(activity.mAdView);
        assertSame(activity.findViewById(R.id.adView), activity.mAdView);
    }
}
