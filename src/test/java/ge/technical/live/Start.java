/*
 * Launches MainActivity without changing the AsyncTask executor, so the app scan runs on a thread
 * of its own. The test polls the main looper until the loading overlay leaves, or for at most 500
 * rounds of 10 ms. It then walks PagesArray and groups ItemsArray names under each page number.
 * Finally it draws the decor view into an ARGB bitmap at its laid-out size and saves it as a PNG.
 * Native graphics mode makes the drawing produce real pixels.
 */
package ge.technical.live;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launcher as Android does, prints what its screen shows and writes a picture of it to
 * target/launcher.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.startLoading);
        // Each sleep gives the scan thread time to finish. The idle delivers its posted result and
        // ends the loop once the overlay stops being VISIBLE, after about 5 s at most.
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("loading overlay: " + (loading.getVisibility() == View.VISIBLE ? "shown" : "gone"));
        System.out.println("status: operator '" + text(activity, R.id.operator) + "', battery '" + text(activity, R.id.battery) + "'");
        // Scans the whole item list once for every page, so each page prints its names in list
        // order.
        for (appPages page : MainActivity.PagesArray) {
            StringBuilder names = new StringBuilder();
            for (appItems item : MainActivity.ItemsArray) {
                if (item.getPageName() == page.getName()) {
                    // Adds a comma only before names after the first, so a page with no apps
                    // prints nothing after its colon.
                    names.append(names.length() == 0 ? "" : ", ").append(item.getName());
                }
            }
            System.out.println("page " + page.getName() + ": " + names);
        }
        for (int id : new int[] {R.id.ad1txt, R.id.ad2txt, R.id.ad3txt, R.id.ad4txt}) {
            System.out.println("tile: " + text(activity, id));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup's layout pass.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist under the working directory, or opening the
        // stream throws; try-with-resources closes the file.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/launcher.png");
    }

    private static CharSequence text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
