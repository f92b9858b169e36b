/*
 * Shows categories as RecyclerView rows, each with a name and a favourite icon. Tapping the icon
 * flips the model's favourite flag in place, saves it through CategoryDatabase and calls
 * refreshList on the owning CategoryListFragment. Tapping the row opens a Google Maps search for
 * the category name, and falls back to an in-app PlaceDetailFragment when Maps is absent. The list
 * is held by reference, so the flag change is already in the caller's list before the refresh. In
 * compact mode only favourite rows are shown.
 */
package place.zeal.nearbyplacefinder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import place.zeal.nearbyplacefinder.model.CategoryModel;
import place.zeal.nearbyplacefinder.storage.CategoryDatabase;
import place.zeal.nearbyplacefinder.ui.CategoryListFragment;
import place.zeal.nearbyplacefinder.ui.MainActivity;
import place.zeal.nearbyplacefinder.ui.PlaceDetailFragment;

import zeal.place.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<CategoryModel> categories = null;
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * Receives refreshList after every favourite toggle so the screen can reload the saved state.
     */
    private CategoryListFragment listener;
    /**
     * When true, onBindViewHolder hides rows whose category is not a favourite, leaving a
     * favourites-only list.
     */
    private boolean compact;

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public FrameLayout rootLayout;
        public ImageView favouriteIcon;

        public CategoryViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tvCategory);
            rootLayout = v.findViewById(R.id.rlRoot);
            favouriteIcon = v.findViewById(R.id.ivFavourite);
            favouriteIcon.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivFavourite) {
                // The adapter position is looked up on each access, and the flag is flipped on the
                // same model object that is then persisted.
                if (categories.get(getAdapterPosition()).isFavourite()) {
                    categories.get(getAdapterPosition()).setFavourite(false);
                } else {
                    categories.get(getAdapterPosition()).setFavourite(true);
                }
                CategoryDatabase categoryDatabase = new CategoryDatabase(activity);
                categoryDatabase.updateCategory(categories.get(getAdapterPosition()));
                listener.refreshList();
            } else if (v.getId() == R.id.rlRoot) {
                // Row taps assume the adapter was built with a MainActivity; any other Activity
                // makes this cast throw ClassCastException.
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.hasLocationPermission()) {
                    // A latitude or longitude of exactly 0 is treated as no fix yet, so the user
                    // is asked to try again rather than a search being started.
                    if (mainActivity.locationTracker != null &&
                            mainActivity.locationTracker.getLatitude() != 0 && mainActivity.locationTracker.getLongitude() != 0) {
                        // The 0,0 centre leaves placement to the maps app; for a category named
                        // Cafe the URI is geo:0,0?q=Cafe.
                        String geoUri = "geo:0,0?q=" + categories.get(getAdapterPosition()).getName();
                        Uri uri = Uri.parse(geoUri);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Pinning the intent to the Google Maps package makes resolveActivity
                        // return null when that app is not installed, which selects the fallback
                        // below.
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            // Google Maps is not available, show the in-app place list instead
                            PlaceDetailFragment placeDetailFragment = new PlaceDetailFragment();
                            Bundle b = new Bundle();
                            // The fallback fragment receives the category key under "key" and its
                            // display name under "value".
                            b.putString("key", categories.get(getAdapterPosition()).getKey());
                            b.putString("value", categories.get(getAdapterPosition()).getName());
                            placeDetailFragment.setArguments(b);
                            mainActivity.replaceFragment(placeDetailFragment, true, null);
                        }
                    } else {
                        mainActivity.showToast(activity.getString(R.string.try_again));
                    }
                } else {
                    // This tap only triggers the permission request; the user has to tap again
                    // once permission is granted.
                    mainActivity.requestLocationPermission();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryModel categoryModel = categories.get(position);
        holder.nameText.setText(categoryModel.getName());
        // Visibility is set in every branch because holders are recycled; a row hidden as a
        // non-favourite would otherwise stay hidden when rebound to a favourite.
        if (categoryModel.isFavourite()) {
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.favouriteIcon.setImageResource(R.mipmap.favourite);
        } else {
            if (compact) {
                holder.rootLayout.setVisibility(View.GONE);
            } else {
                holder.rootLayout.setVisibility(View.VISIBLE);
            }
            holder.favouriteIcon.setImageResource(R.mipmap.favourite_empty);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_catgory_list, parent, false);
        return new CategoryViewHolder(v);
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes to it appear on the
     * next rebind.
     */
    public CategoryAdapter(List<CategoryModel> myDataset, Activity activity, CategoryListFragment listener, boolean compact) {
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        categories = myDataset;
        this.listener = listener;
        this.compact = compact;
    }
}
