/*
 * Builds the home screen, a two-page ViewPager: the first page lists favourite categories and the
 * second lists all categories, each in a CategoryListFragment. On first creation it seeds
 * CategoryDatabase from a string-array resource if the table is empty. It keeps its inflated view
 * across view recreation, detaching it from its old parent in onDestroyView. The options menu
 * offers sharing, rating and the radius screen. HomePagerAdapter stores the page fragments it
 * creates in favouriteFragment and allFragment, which HomePageChangeListener uses to reload a page
 * when it is selected.
 */
package place.zeal.nearbyplacefinder.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import place.zeal.nearbyplacefinder.model.CategoryModel;
import place.zeal.nearbyplacefinder.storage.CategoryDatabase;
import zeal.place.R;

public class HomeFragment extends Fragment {

    private View homeView;
    private MainActivity activity;
    private HomePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    CategoryListFragment favouriteFragment;
    CategoryListFragment allFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        // The view, pager and seeding are set up once per fragment instance; later calls, such as
        // a return from the back stack, reuse the same view.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.home, null);
            setupViewPager(homeView);
            initCategories();
        }
        // Title and menu are set on every call because PlaceDetailFragment sets its own title and
        // menu while this fragment is off screen.
        activity.setTitle(getString(R.string.app_name));
        setHasOptionsMenu(true);
        activity.invalidateOptionsMenu();
        return homeView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        activity.getMenuInflater().inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                shareApp();
                break;
            case R.id.action_rate:
                rateApp();
                break;
            case R.id.action_radius:
                startActivity(new Intent(activity, SelectRadiusActivity.class));
                break;
            default:
                break;
        }
        // Every item, handled or not, goes on to the superclass result, so this method never
        // reports the item as consumed itself.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the app's store page through a market: URI; if no app can handle it, the exception is
     * swallowed and nothing happens.
     */
    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {

        }
    }

    public void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // The shared text is share_msg followed directly by the package name, with no
            // separator added here.
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) + activity.getPackageName());
            startActivity(Intent.createChooser(i, "Share"));
        } catch (Exception e) {
            Toast.makeText(activity, "Error in sharing.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seeds the category table only when it is empty, so this normally runs once per install. Each
     * array entry has the form "name@key": for "Bakery@bakery" the name is "Bakery" and the key is
     * "bakery". An entry without "@" throws ArrayIndexOutOfBoundsException at split("@")[1].
     */
    private void initCategories() {
        CategoryDatabase categoryDatabase = new CategoryDatabase(activity);
        if (categoryDatabase.getCategoryCount() == 0) {
            String[] categories = getResources().getStringArray(R.array.place_category_item);
            for (int i = 0; i < categories.length; i++) {
                CategoryModel category = new CategoryModel();
                category.setName(categories[i].split("@")[0]);
                category.setKey(categories[i].split("@")[1]);
                // These positions refer to the order of place_category_item, so reordering that
                // array changes which categories start as favourites.
                if (i == 5 || i == 7 || i == 8 || i == 14 || i == 28 || i == 29 ||
                        i == 30 || i == 48 || i == 63 ||
                        i == 66 || i == 68 || i == 71 || i == 75) {
                    category.setFavourite(true);
                }
                categoryDatabase.insertCategory(category);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the kept view from its old container; otherwise returning it again from
        // onCreateView would fail, because a view that already has a parent can't be added to
        // another.
        if (homeView.getParent() != null) {
            ((ViewGroup) homeView.getParent()).removeView(homeView);
        }
        super.onDestroyView();
    }

    private void setupViewPager(View view) {
        // Uses the activity's fragment manager rather than this fragment's child manager, so the
        // page fragments are held by the activity.
        pagerAdapter = new HomePagerAdapter(activity.getSupportFragmentManager());
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    /**
     * Has exactly two pages: position 0 is favourites and any other position is all categories.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return 2;
        }

        /**
         * FragmentPagerAdapter calls getItem only when its fragment manager doesn't already hold
         * that page, so the two fields point at the most recently created instances.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            if (position == 0) {
                favouriteFragment = new CategoryListFragment();
                bundle.putBoolean("favourite", true);
                favouriteFragment.setArguments(bundle);
                return favouriteFragment;
            } else {
                allFragment = new CategoryListFragment();
                bundle.putBoolean("favourite", false);
                allFragment.setArguments(bundle);
                return allFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // Page titles are upper-cased using the default locale.
                return HomeFragment.this.getString(R.string.favourite_catagory).toUpperCase();

            } else {
                return HomeFragment.this.getString(R.string.all_catagory).toUpperCase();
            }
        }
    }
}
