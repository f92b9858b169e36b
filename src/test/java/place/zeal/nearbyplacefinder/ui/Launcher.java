package place.zeal.nearbyplacefinder.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import places.PlacesServer;
import zeal.place.R;

/**
 * The start, run by the README's start command and kept out of the tests: it starts the Places
 * stand-in on 127.0.0.1 and points the app at it, does the host's part (location permission and a
 * fix), launches MainActivity under Robolectric, prints what the screen shows and saves it as
 * target/screenshot.png. With -Dcategory=Name it first taps that category in the all tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        PlacesServer server = new PlacesServer("stubs/places/places.json");
        System.setProperty("places.url", server.url());
        MainActivity activity = TestApp.start(true, true);

        String category = System.getProperty("category");
        if (category != null) {
            String[] items = activity.getResources().getStringArray(R.array.place_category_item);
            for (int i = 0; i < items.length; i++) {
                if (items[i].split("@")[0].equalsIgnoreCase(category)) {
                    ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
                    RecyclerView all = TestApp.tab(activity, false);
                    all.scrollToPosition(i);
                    TestApp.idle();
                    TestApp.click(all, i, R.id.rlRoot);
                    TestApp.waitForFetch();
                }
            }
        }

        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
