/*
 * Shows place categories from CategoryDatabase: only the favourites or all of them, depending on
 * the "favourite" argument. onCreateView loads the list once and hands it to a CategoryAdapter,
 * together with this fragment. refreshList and resetAdapter refill that same list object in place
 * rather than replacing it. Both must run after onCreateView, since before it the list, adapter
 * and RecyclerView are all null.
 */
package place.zeal.nearbyplacefinder.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import place.zeal.nearbyplacefinder.adapter.CategoryAdapter;
import place.zeal.nearbyplacefinder.model.CategoryModel;
import place.zeal.nearbyplacefinder.storage.CategoryDatabase;
import zeal.place.R;

public class CategoryListFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryAdapter categoryAdapter;
    private List<CategoryModel> categories;
    private boolean isFavourite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        // Requires arguments to have been set; if the "favourite" key is absent, getBoolean yields
        // false and the full list is shown.
        isFavourite = getArguments().getBoolean("favourite");
        recyclerView = view.findViewById(R.id.rcCategory);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        CategoryDatabase categoryDatabase = new CategoryDatabase(getActivity());
        if (isFavourite) {
            categories = categoryDatabase.getFavouriteCategories();
        } else {
            categories = categoryDatabase.getAllCategories();
        }
        categoryAdapter = new CategoryAdapter(categories, getActivity(), this, isFavourite);
        recyclerView.setAdapter(categoryAdapter);
        return view;
    }

    /**
     * Empties and refills the list created in onCreateView instead of assigning a new one, so
     * anything already holding that list sees the new contents.
     */
    private void loadCategories() {
        CategoryDatabase categoryDatabase = new CategoryDatabase(getActivity());
        categories.removeAll(categories);
        if (isFavourite) {
            categories.addAll(categoryDatabase.getFavouriteCategories());
        } else {
            categories.addAll(categoryDatabase.getAllCategories());
        }
    }

    /**
     * Keeps the current adapter and only signals that the whole data set changed.
     */
    public void refreshList() {
        loadCategories();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads, then builds and attaches a new adapter on the same list, so every row is bound
     * again from scratch; HomePageChangeListener calls this whenever its page is selected.
     */
    public void resetAdapter() {
        loadCategories();
        categoryAdapter = new CategoryAdapter(categories, getActivity(), this, isFavourite);
        recyclerView.setAdapter(categoryAdapter);
    }

}
