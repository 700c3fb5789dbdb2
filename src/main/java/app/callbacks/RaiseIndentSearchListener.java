/*
 * Filters the raise-indent material list as the user types. The adapter keeps the full list in
 * filteredItems and the displayed list in items, and this listener rebuilds items from that full
 * list after each change.
 */
package app.callbacks;

import android.widget.SearchView;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.util.Locale;

import app.model.ClassModel;

public class RaiseIndentSearchListener implements SearchView.OnQueryTextListener {

    public final RaiseIndentActivity activity;

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null query is treated as empty, which restores every item.
        if (newText == null || newText.equals(""))
            newText = "";

        //Filtering the adapter items by material name or gender
        RaiseIndentActivity.MaterialAdapter adapter = activity.adapter;
        String query = newText.toLowerCase(Locale.getDefault());
        // items is rebuilt from filteredItems on every change, so successive queries never
        // narrow an earlier result.
        adapter.items.clear();
        // With an empty query, every entry in filteredItems is copied back, so clearing the search
        // box shows all materials.
        if (query.length() == 0) {
            adapter.items.addAll(adapter.filteredItems);
        } else {
            for (ClassModel model : adapter.filteredItems) {
                // An item is kept when its sectionId or its classTitle contains the query,
                // compared in lower case under the default locale. For example, the query "gir"
                // matches an item whose classTitle is "Girls".
                if (!model.sectionId.toLowerCase(Locale.getDefault()).contains(query)
                        && !model.classTitle.toLowerCase(Locale.getDefault()).contains(query)) {
                    continue;
                }
                adapter.items.add(model);
            }
        }
        adapter.notifyDataSetChanged();
        // Returning false leaves SearchView to run its default handling for both text changes and
        // submits.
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
