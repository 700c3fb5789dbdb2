/*
 * Turns the items feedback reply into the ItemsFeedbackActivity's screen state. A 200 code builds
 * a FeedbackItemModel for each ItemsFeedBack entry and a ListEntry for each ItemsFeedBackOptions
 * entry, and appends them to the activity's lists. It then counts answered Radio4 items to decide
 * the submit button and binds a new FeedbackAdapter over both lists. Codes 201 to 203, code 205
 * and anything else each show RESPONSE_MESSAGE in a dialog with its own OK handler. Parsing
 * failures close the progress dialog and show a generic alert.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FeedbackAdapter;
import app.model.FeedbackItemModel;
import app.model.ListEntry;
import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsFeedbackResponseListener implements Response.Listener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackResponseListener(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a response that is not a String would throw past the
        // catch below.
        String response1 = (String) response;
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                this.activity.progressDialog.dismiss();
            }
            final JSONObject json = new JSONObject(response1);
            // optString gives an empty string when the key is absent, so a reply without a code
            // falls through to the final else branch.
            String code = json.optString("RESPONSE_CODE");
            if (code.equalsIgnoreCase("200")) {
                // If ItemsFeedBack is absent, optJSONArray returns null and the length call
                // throws, which lands in the catch and shows the generic alert.
                JSONArray jsonArray = json.optJSONArray("ItemsFeedBack");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    FeedbackItemModel itemModel = new FeedbackItemModel();
                    itemModel.subComponentId = object.optString("SCHOOL_ID");
                    itemModel.componentId = object.optString("COMPONENT_ID");
                    itemModel.componentName = object.optString("COMPONENT_NAME");
                    itemModel.allowedValues = object.optString("INPUT_VALUE");
                    itemModel.inputType = object.optString("INPUT_TYPE");
                    itemModel.maximumLength = object.optString("MAX_LEN");
                    itemModel.maximumValue = object.optString("MAX_VALUE");
                    itemModel.minimumValue = object.optString("MIN_VALUE");
                    itemModel.hint = object.optString("HINT");
                    itemModel.value = object.optString("VALUE");
                    itemModel.extraOne = object.optString("VALUE_REMARKS");
                    itemModel.fontSize = object.optString("FONT_SIZE");
                    itemModel.order = object.optString("SEQ");
                    // extraTwo marks unanswered items: a VALUE of "" or a missing VALUE gives "N",
                    // while a VALUE of "3" gives an empty string.
                    if (object.optString("VALUE") != null && object.optString("VALUE").equalsIgnoreCase("")) {
                        itemModel.extraTwo = "N";
                    } else {
                        itemModel.extraTwo = "";
                    }
                    // Items and options are appended without clearing, so the lists grow if this
                    // listener runs again on the same activity.
                    this.activity.items.add(itemModel);
                }
                JSONArray optionsArray = json.optJSONArray("ItemsFeedBackOptions");
                for (int i = 0; i < optionsArray.length(); i++) {
                    JSONObject object = optionsArray.optJSONObject(i);
                    ListEntry entry = new ListEntry();
                    entry.key = object.optString("COMPONENT_ID");
                    object.optString("OPTION_ID");
                    entry.label = object.optString("OPTION_NAME");
                    this.activity.entries.add(entry);
                }
                // Counts Radio4 items that already hold a value; for three items where two are
                // Radio4 with values "Yes" and "", extraCount rises by one. extraCount is not
                // reset here, so the count adds to any earlier one.
                for (int j = 0; j < this.activity.items.size(); j++) {
                    if (this.activity.items.get(j).inputType.equals("Radio4")) {
                        if (this.activity.items.get(j).value != null) {
                            if (!this.activity.items.get(j).value.equals("")) {
                                this.activity.extraCount++;
                            }
                        }
                    }
                }
                // Submit is hidden only when the count equals the item total, for example three
                // items that are all answered Radio4 items; any other input type or an unanswered
                // item keeps it visible. An empty item list with extraCount at 0 also hides it.
                if (this.activity.items.size() == this.activity.extraCount) {
                    this.activity.submitButton.setVisibility(View.GONE);
                } else {
                    this.activity.submitButton.setVisibility(View.VISIBLE);
                }
                this.activity.feedbackList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
                this.activity.feedbackAdapter = new FeedbackAdapter(this.activity, this.activity.items, this.activity.entries);
                this.activity.feedbackList.setAdapter(this.activity.feedbackAdapter);
            } else if (code.equalsIgnoreCase("201") ||
                    code.equalsIgnoreCase("202") ||
                    code.equalsIgnoreCase("203")) {
                // getString throws when RESPONSE_MESSAGE is missing, which sends a 201, 202 or 203
                // reply without a message into the catch instead of this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
                        .setCancelable(false)
                        .setTitle(this.activity.getResources().getString(R.string.app_name))
                        .setMessage(json.getString("RESPONSE_MESSAGE"))
                        .setNegativeButton("Ok", new ItemsFeedbackDismissListener(this.activity));
                builder.show();
            } else if (code.equalsIgnoreCase("205")) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
                builder.setMessage(json.getString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                // The OK button of a 205 reply is handled by ItemsFeedbackLoginListener2, unlike
                // the other server messages.
                builder.setPositiveButton("OK", new ItemsFeedbackLoginListener2(this.activity));
                builder.create().show();
            } else {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
                builder.setMessage(json.getString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                // Any other code, including an empty one, gets a dialog whose OK button is handled
                // by ItemsFeedbackCancelListener.
                builder.setPositiveButton("OK", new ItemsFeedbackCancelListener(this.activity));
                builder.create().show();
            }
        } catch (Exception e) {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                this.activity.progressDialog.dismiss();
            }
            // Any JSON or null error from the branches above ends here, with the progress dialog
            // closed and a generic alert shown.
            this.activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }
}
