/*
 * Launches MainActivity under Robolectric and checks the seeded home screen: the toolbar title,
 * the FAVOURITE and ALL page titles, one row in the all tab per place_category_item entry, and a
 * fixed set of those entries in the favourites tab, in order.
 */
package place.zeal.nearbyplacefinder.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zeal.place.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startsToHomeScreenWithSeededCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Nearby Place Finder", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("FAVOURITE", pager.getAdapter().getPageTitle(0));
        assertEquals("ALL", pager.getAdapter().getPageTitle(1));

        String[] items = activity.getResources().getStringArray(R.array.place_category_item);
        assertEquals(items.length, TestApp.tab(activity, false).getAdapter().getItemCount());
        RecyclerView favourites = TestApp.tab(activity, true);
        // These are indexes into place_category_item of the seeded favourites, in the order the
        // favourites tab shows them.
        int[] firstFavourites = {5, 7, 8, 14, 28, 29, 30, 48, 63, 66, 68, 71, 75};
        assertEquals(firstFavourites.length, favourites.getAdapter().getItemCount());
        // Rows get view holders only once they are laid out, so the list is measured and laid out
        // at a fixed size before its rows are read.
        favourites.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        favourites.layout(0, 0, 480, 4000);
        for (int i = 0; i < firstFavourites.length; i++) {
            // Each row shows the part of its array entry before the first "@".
            assertEquals(items[firstFavourites[i]].split("@")[0], TestApp.name(favourites, i));
        }
    }
}
