package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.config.AppState;
import testsupport.JobTest;

/** J9 component drill-down from the supplier's component dashboard. */
public class SupplierDashboardTest extends JobTest {

    static NewDashboardSecondActivity drillDown(NewDashboardActivity home, int row) throws Exception {
        row(home.findViewById(R.id.all_preview_quantities), row).findViewById(R.id.parentLo).performClick();
        return open(nextStarted(home), NewDashboardSecondActivity.class);
    }

    /** The row view the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? " | " : "").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    @Test
    public void clothSupplierSeesUniformsSizeWise() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_cloth", "Cloth@123")), NewDashboardActivity.class);
        NewDashboardSecondActivity sizes = drillDown(home, 0);
        assertEquals("Supplier :Andhra Textiles | Uniforms | 680 | 70 | 540 | 70", text(sizes.getWindow().getDecorView(), R.id.supplierNameS,
                R.id.itemNameseconddash, R.id.totalindentedQty, R.id.totaltransitQty, R.id.totalbalanceQty, R.id.totaldeliveredQty));
        RecyclerView rows = sizes.findViewById(R.id.all_preview_quantities);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++)
            shown.append(text(row(rows, i), R.id.itemNameDash, R.id.indentedQtydash,
                    R.id.transitQtydash, R.id.balanceQtydash, R.id.deliveredQtydash)).append('\n');
        assertEquals("Uniforms - 26 | 410 | 40 | 330 | 40\nUniforms - 28 | 210 | 30 | 150 | 30\nUniforms - 30 | 60 | 0 | 60 | 0\n", shown.toString());

        row(rows, 1).findViewById(R.id.parentLo).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(sizes).getComponent().getClassName());
    }

    @Test
    public void offlineAndExpiredSession() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_dict", "Dict@123")), NewDashboardActivity.class);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        goOffline();
        NewDashboardSecondActivity offline = drillDown(home, 0);
        assertEquals("Switch on Internet", dialogMessage());
        assertNull(((RecyclerView) offline.findViewById(R.id.all_preview_quantities)).getAdapter());

        shadowOf(cm).setActiveNetworkInfo(online);
        AppState.selectedDistrict = "EXPIRED";
        NewDashboardSecondActivity expired = drillDown(home, 0);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }
}
