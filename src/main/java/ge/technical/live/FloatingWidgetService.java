/*
 * Shows the assistive icon in a window over other apps for as long as the service lives. onCreate
 * builds the image view and adds it through the WindowManager. onDestroy removes that same view
 * and clears the shared constant.isRun flag. Both fields are set in onCreate and read in
 * onDestroy.
 */
package ge.technical.live;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.widget.ImageView;
import android.view.WindowManager;

/**
 * Shows the assistive button over other apps while it runs. MainActivity starts it once the
 * overlay permission is granted.
 */
public class FloatingWidgetService extends Service {
    WindowManager windowManager;
    ImageView floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = new ImageView(this);
        floatingView.setImageResource(R.mipmap.assistive);
        // Uses TYPE_APPLICATION_OVERLAY on Android 8.0 and later and TYPE_PHONE before that.
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the view that onCreate added, using the manager stored there.
        windowManager.removeView(floatingView);
        // Lets the launcher start the widget again.
        constant.isRun = false;
    }
}
