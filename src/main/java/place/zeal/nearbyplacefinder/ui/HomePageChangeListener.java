/*
 * Reloads a category page from the database each time the ViewPager selects it, so changes saved
 * while the other page was showing appear.
 */
package place.zeal.nearbyplacefinder.ui;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    HomePageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on HomePagerAdapter having already created the matching fragment; position 0 maps
        // to favourites and any other position to all categories.
        if (position == 0)
            homeFragment.favouriteFragment.resetAdapter();
        else
            homeFragment.allFragment.resetAdapter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
