/*
 * Feeds a RecyclerView with resultItem rows from an insurance history lookup. Each row inflates
 * tamin_etelam_bime_result_item and is held by a ViewHolder around its ExpandableCardView. On
 * bind, the card receives the item's type, office name, month array, title and year.
 */
package ir.nordetro.civilservices.fragments.taminEstelamBime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.ExpandableCardView;

import ir.nordetro.civilservices.R;

import java.util.ArrayList;

public  class TaminEstelamBimeResultAdapter extends RecyclerView.Adapter<TaminEstelamBimeResultAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private ArrayList<resultItem> resultItems;

    public class ViewHolder extends RecyclerView.ViewHolder {

        ExpandableCardView card;

        public ViewHolder(@NonNull View view) {
            super(view);
            card = view.findViewById(R.id.expandbleCardView);

        }
    }


    public TaminEstelamBimeResultAdapter(ArrayList<resultItem>  resultItems, Context context ){
        // Keeps the caller's list itself, so later changes to it appear after a notify call.
        this.resultItems = resultItems;
        this.mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate( R.layout.tamin_etelam_bime_result_item,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        resultItem item = resultItems.get(position);
        // The empty strings passed with the title and year are the second argument the card
        // methods take.
        holder.card.setData(item.Type,item.officeNaem,item.IntArray);
        holder.card.setTitle(item.title,"");
        holder.card.setYear(item.year,"");


    }

    @Override
    public int getItemCount() {
        // The size of the list held at construction decides how many rows exist.
        return resultItems.size();
    }


}
