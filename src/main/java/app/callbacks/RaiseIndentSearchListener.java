package app.callbacks;

import android.widget.SearchView;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.util.Locale;

import app.model.ClassModel;

/**
 * Filters the material list as the query text changes. It matches case-insensitively on material
 * name or class title.
 */
public class RaiseIndentSearchListener implements SearchView.OnQueryTextListener {

    public final RaiseIndentActivity activity;

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null query is treated as empty, and an empty query restores the full list.
        if (newText == null || newText.equals(""))
            newText = "";

        //Filtering the adapter items by material name or gender
        RaiseIndentActivity.MaterialAdapter adapter = activity.adapter;
        String query = newText.toLowerCase(Locale.getDefault());
        // filteredList is rebuilt from fullList on every change, so successive queries never
        // narrow an earlier result.
        adapter.filteredList.clear();
        if (query.length() == 0) {
            adapter.filteredList.addAll(adapter.fullList);
        } else {
            for (ClassModel model : adapter.fullList) {
                if (!model.materialName.toLowerCase(Locale.getDefault()).contains(query)
                        && !model.classTitle.toLowerCase(Locale.getDefault()).contains(query)) {
                    continue;
                }
                adapter.filteredList.add(model);
            }
        }
        adapter.notifyDataSetChanged();
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public RaiseIndentSearchListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

}
