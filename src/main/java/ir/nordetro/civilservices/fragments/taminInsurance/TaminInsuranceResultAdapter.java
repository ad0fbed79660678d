/*
 * Binds each parsed prescription record to one expandable card in the result list, filling the
 * card's province, type, item rows, doctor and date.
 */
package ir.nordetro.civilservices.fragments.taminInsurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.InsuranceExpandableCardView;

import ir.nordetro.civilservices.R;

import java.util.ArrayList;

public class TaminInsuranceResultAdapter extends RecyclerView.Adapter<TaminInsuranceResultAdapter.ViewHolder> {

    private ArrayList<insuranceresultItem> insuranceresultItems;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list is kept by reference, so the count and bindings follow whatever list the result
     * fragment passed in.
     */
    public TaminInsuranceResultAdapter(ArrayList<insuranceresultItem> insuranceresultItems, Context context) {
        this.insuranceresultItems = insuranceresultItems;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tamin_insurence_result_item, parent, false);
        TaminInsuranceResultAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        insuranceresultItem item = insuranceresultItems.get(position);
        // Province and type go into setData together with the record's item rows and the context.
        holder.card.setData(item.state, item.Type,item.getInsuranceItems(), mContext);
        // Doctor and date are each passed with an empty string as the second argument.
        holder.card.setDoctor(item.doctor, "");
        holder.card.setDate(item.date, "");
    }

    @Override
    public int getItemCount() {
        return insuranceresultItems.size();
    }


    /**
     * Holds the expandable card found by id in tamin_insurence_result_item, so binding does not
     * repeat the lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        InsuranceExpandableCardView card;

        public ViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.expandbleCardView);


        }


    }
}
