/*
 * Parses the component-list JSON delivered as a String into ItemSummary objects and binds them to
 * the Component activity's RecyclerView. activity.components is replaced with a fresh list before
 * parsing, so an earlier result never lingers. The progress dialog is closed before any output
 * appears. If parsing or binding throws inside the try block, the catch path calls
 * activity.showMessage instead of showing an alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ComponentListAdapter2;
import app.model.ItemSummary;
import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Component;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the Volley success response for the component list. It fills activity.components and
 * either shows the list or an alert that leads back through ComponentDashboardListener.
 */
public class ComponentsResponseHandler implements Response.Listener {
    public final Component activity;

    public ComponentsResponseHandler(Component activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try block, so a response that is not a String is not handled
        // by the catch below.
        String data = (String) response;

        activity.components = new ArrayList<>();

        try {
            if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing())
                    activity.progressDialog.dismiss();
            }
            JSONObject jsonObject =new JSONObject(data);
            // If the key is missing or the array is empty, components stays empty and the No
            // Component alert below is shown.
            if(jsonObject.has("ComponentDetails"))
            {
                JSONArray componentsList = jsonObject.optJSONArray("ComponentDetails");
                if(componentsList != null && componentsList.length() > 0)
                {
                    for(int i=0;i<componentsList.length();i++)
                    {
                        // An element that is not an object gives null here, and the following
                        // reads then throw; the catch block below handles it.
                        JSONObject itemObject = componentsList.optJSONObject(i);
                        ItemSummary items = new ItemSummary();
                        // Keys are copied into ItemSummary fields as written: COMPONENT_ID into
                        // date, COMPONENT_NAME into status, LOAD_ID into name,
                        // TRANSFERRED_QUANTITY into typeCode and TRANSFERRED_DATE into amount. A
                        // missing key gives an empty value, not an exception.
                        items.date = itemObject.optString("COMPONENT_ID");
                        items.status = itemObject.optString("COMPONENT_NAME");
                        items.name = itemObject.optString("LOAD_ID");
                        items.typeCode = itemObject.optString("TRANSFERRED_QUANTITY");
                        items.amount = itemObject.optString("TRANSFERRED_DATE");
                        activity.components.add(items);
                    }
                }
            }

            if(activity.components != null && activity.components.size() > 0)
            {
                ComponentListAdapter2 adapter = new ComponentListAdapter2(activity,activity.components);
                // Every non-empty response sets a new vertical, non-reversed layout manager before
                // it attaches the adapter.
                activity.componentsList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                activity.componentsList.setAdapter(adapter);
            }else{
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage("No Component available")
                        .setCancelable(false)
                        .setPositiveButton("OK", new ComponentDashboardListener(activity))
                        .show();
            }
        }
        catch (Exception ex)
        {
            if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing())
                    activity.progressDialog.dismiss();
            }
            // A body such as plain text or HTML makes new JSONObject throw, which leads to this
            // message instead of an alert.
            activity.showMessage("Exception Occurred");
            ex.printStackTrace();

        }
    }
}
