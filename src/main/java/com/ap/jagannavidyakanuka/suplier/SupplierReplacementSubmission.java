/*
 * Shows the size rows handed over by the previous screen, takes a typed quantity per size and
 * posts them. The adapter is given the same sizeList object. SupplierQuantityWatcher stores typed
 * text in column 5 of a row, so the submit button reads the rows, not the views. The button checks
 * every row, then the network, and only then calls submitData. submitData builds the JSON and
 * queues one request whose answer and failure go to the two supplier submission listeners.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SupplierReplacementAdapter;
import app.config.AppState;
import app.config.SupplierReplacementRequest;
import app.config.SupplierSubmissionErrorListener;
import app.config.SupplierSubmissionResponseListener;
import app.model.SessionManager;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement quantities per size for the school picked in SupplierReplacementActivity (Bundle
 * "BUNDLE", list "SIZELIST": component id, school id, size id, size name, HM qty, supplier qty).
 */
public class SupplierReplacementSubmission extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public SupplierReplacementAdapter adapter;
    /**
     * The same list object is given to the adapter at creation, and the submit step reads it back
     * afterwards. Replacing the reference here would leave the adapter on the old list.
     */
    public ArrayList<ArrayList<String>> sizeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_replacement_submission);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The cast is unchecked: the Bundle must hold an ArrayList of ArrayLists of strings under
        // SIZELIST. getBundleExtra must find "BUNDLE", or the getSerializable call fails.
        sizeList = (ArrayList<ArrayList<String>>) getIntent().getBundleExtra("BUNDLE").getSerializable("SIZELIST");
        recyclerView = findViewById(R.id.rv_supplier_replacement);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SupplierReplacementAdapter(this, sizeList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_submit_replacement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first size without a quantity, or above the HM quantity, stops the submit.
                for (ArrayList<String> row : sizeList) {
                    // Rows are checked in list order, and the first failing row stops the submit.
                    // trim() makes a field holding only spaces count as empty. Example: with 10 in
                    // column 4, an entry of 12 shows the 'should not be greater than 10' message,
                    // 10 passes, and an empty field shows the 'enter' message first.
                    if (row.get(5).trim().length() == 0) {
                        showAlert("Please enter replacement quantity for size : " + row.get(3));
                        return;
                    } else if (Integer.parseInt(row.get(5)) > Integer.parseInt(row.get(4))) {
                        showAlert("Replacement quantity for size : " + row.get(3) + " should not be greater than " + row.get(4));
                        return;
                    }
                }
                // The network is checked only after every row passes, so an offline user still
                // sees quantity errors first.
                if (AppUtils.isNetworkAvailable(SupplierReplacementSubmission.this)) {
                    submitData();
                } else {
                    showAlert("Please turn on Internet");
                }
            }
        });
    }

    /**
     * The dialog is shown before the JSON is built, so the JSONException branch has to dismiss it
     * itself. Success and failure dismissal is left to the listeners handed this activity.
     */
    public final void submitData() {
        progressDialog.show();
        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
        JSONObject params = new JSONObject();
        try {
            params.put("USER_NAME", AppState.userName);
            params.put("MODULE", "SUPPLIER REPLACEMENT SUBMISSION");
            params.put("SESSION_ID", AppState.sessionId);
            params.put("VERSION", AppState.appVersion);
            params.put("FINANCIAL_YEAR", AppUtils.financialYear);
            // Builds one object per size, in sizeList order, with the component, school and size
            // ids and the quantity from column 5 as a string under SUPPLIED_QTY. Size name and
            // column 4 are not sent.
            JSONArray items = new JSONArray();
            for (ArrayList<String> row : sizeList) {
                JSONObject item = new JSONObject();
                item.put("COMPONENT_ID", row.get(0));
                item.put("SCHOOL_ID", row.get(1));
                item.put("SIZE_ID", row.get(2));
                item.put("SUPPLIED_QTY", row.get(5));
                items.put(item);
            }
            params.put("ItemDetails", items);
        } catch (JSONException e) {
            // The isFinishing check skips dismissing a dialog of an activity that is closing. The
            // method then returns without queuing any request.
            if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            return;
        }
        // The request is given the JSON's text as a string body, not the JSONObject itself.
        SupplierReplacementRequest request = new SupplierReplacementRequest(this, Request.Method.POST, url,
                new SupplierSubmissionResponseListener(this), new SupplierSubmissionErrorListener(this), params.toString());
        // 180000 ms for the first attempt and one retry, whose timeout Volley doubles to 360000 ms
        // with a multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
        SessionManager.getInstance(this).repository.add(request);
    }

    /**
     * Builds a new dialog per call that Back cannot close; the only Ok button just dismisses it.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
