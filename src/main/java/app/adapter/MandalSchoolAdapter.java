/*
 * Lists rows of a load as cards, each showing one name. The column shown and the click handler
 * attached depend on the signed-in user's type in UserSession. Each inner list is a row of strings
 * indexed by column. The adapter also carries load number, vehicle number, supplier name,
 * departure date and supplier id for the click handlers to forward.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.UserSession;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class MandalSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ArrayList<String>> rows;
    public Context context;
    /**
     * These five values are passed unchanged to VehicleDetailsNew by both click handlers.
     */
    public String loadNo;
    public String vehicleNo;
    public String supplierName;
    public String departDate;
    public String supplierId;

    public MandalSchoolAdapter(Context context, ArrayList<ArrayList<String>> rows, String loadNo, String vehicleNo, String supplierName, String departDate, String supplierId) {
        this.context = context;
        this.rows = rows;
        this.loadNo = loadNo;
        this.vehicleNo = vehicleNo;
        this.supplierName = supplierName;
        this.departDate = departDate;
        this.supplierId = supplierId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_school_mandal, parent, false);
        return new MandalViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){
        // A District Education Officer, or a Mandal Education Officer with designation code 05,
        // sees column 4 and gets MandalDetailsClickListener; every other user sees column 6 and
        // gets SchoolDetailsClickListener2. All three comparisons ignore case.
        if (UserSession.userType.equalsIgnoreCase("District Education Officer") || (UserSession.designationCode.equalsIgnoreCase("05") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer"))){
            ((MandalViewHolder)holder).schoolNameText.setText(rows.get(position).get(4));
            ((MandalViewHolder)holder).cardView.setOnClickListener(new MandalDetailsClickListener(this, position));
        }
        else {
            ((MandalViewHolder)holder).schoolNameText.setText(rows.get(position).get(6));
            ((MandalViewHolder)holder).cardView.setOnClickListener(new SchoolDetailsClickListener2(this, position));
        }
    }

    public class MandalViewHolder extends RecyclerView.ViewHolder {

        public TextView schoolNameText;
        public CardView cardView;

        public MandalViewHolder(View view){
            super(view);
            schoolNameText=view.findViewById(R.id.tv_schoolname);
            cardView=view.findViewById(R.id.card1);
        }
    }
}
