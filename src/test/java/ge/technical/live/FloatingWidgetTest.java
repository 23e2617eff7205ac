/*
 * Robolectric tests of how the floating widget gets started and shown. Without the overlay
 * permission, MainActivity opens the permission screen. With it, the activity starts
 * FloatingWidgetService only once. A result from the permission screen starts the widget only when
 * the permission is granted by then. The service adds its button window on create and removes it
 * on destroy.
 */
package ge.technical.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetTest {
    Application application;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline, so each launch finishes its app scan within setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // constant.isRun is static and outlives a test, so a start in an earlier test could
        // otherwise block a start here.
        constant.isRun = false;
        application = RuntimeEnvironment.getApplication();
    }

    Intent nextStartedService() {
        // Takes the next recorded service start off the application's queue; it returns null once
        // none are left.
        return shadowOf(application).getNextStartedService();
    }

    @Test
    public void launcherAsksForTheOverlayPermissionOrStartsTheWidgetOnce() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = MainActivityTest.launch();
        // The denied case starts the system overlay-permission screen for a result, pointing at
        // this app's package.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals(Uri.parse("package:ge.technical.live"), request.getData());
        assertNull(nextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Two launches with the permission granted: the test expects exactly one service start,
        // because the first start leaves the widget marked as running.
        MainActivityTest.launch();
        MainActivityTest.launch();
        assertEquals(new ComponentName(application, FloatingWidgetService.class), nextStartedService().getComponent());
        assertNull(nextStartedService());
    }

    @Test
    public void comingBackWithThePermissionGrantedStartsTheWidget() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = MainActivityTest.launch();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A cancelled result while the permission is still denied starts nothing. The OK result
        // that follows, with the permission now granted, starts the service.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(nextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(new ComponentName(application, FloatingWidgetService.class), nextStartedService().getComponent());
    }

    @Test
    public void serviceShowsTheButtonOverOtherAppsUntilDestroyed() {
        // Set as it would be after a start, so the test can see onDestroy clear it.
        constant.isRun = true;
        ServiceController<FloatingWidgetService> controller = Robolectric.buildService(FloatingWidgetService.class).create();
        // The shadow window manager records every view added to it, which lets the test count the
        // overlay windows.
        ShadowWindowManagerImpl windowManager = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windowManager.getViews();
        assertEquals(1, views.size());
        assertEquals(R.mipmap.assistive, shadowOf(((android.widget.ImageView) views.get(0)).getDrawable()).getCreatedFromResId());

        controller.destroy();
        assertTrue(windowManager.getViews().isEmpty());
        assertFalse(constant.isRun);
    }
}
