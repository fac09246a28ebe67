/*
 * Shows a list of categories in a two-column grid that fades in. setCategories swaps the list and
 * then detaches and reattaches the fragment, so onCreateView runs again and builds a fresh adapter
 * over the new list.
 */
package com.telriro.tebakgambarterbaru.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.category.CategoryAdapter;
import com.telriro.tebakgambarterbaru.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    RecyclerView recyclerView;

    CategoryAdapter adapter;

    List<Category> categories = new ArrayList<>();

    /**
     * The list is kept by reference. getFragmentManager is null until the fragment is added, so
     * call this only after it is attached.
     */
    public void setCategories(ArrayList<Category> categories){
        this.categories = categories;

        getFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_category, null, false);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        adapter = new CategoryAdapter(getContext(), categories);

        recyclerView = v.findViewById(R.id.rv_category);
        // Tells the grid that its size does not change with the adapter contents, so item changes
        // need no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        // Starts transparent and fades to opaque over 500 ms each time the view is created.
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1f).setDuration(500).setListener(null);

        return v;
    }
}
