/*
 * Binds search suggestion rows from a cursor that has "text" and "itemId" columns. newView
 * inflates each row and sets its font, and bindView fills it in. Rows with an empty itemId get a
 * delete button and a recent icon. The delete button removes that query from DataLoader, hides the
 * row and asks MainActivity to refresh the suggestions.
 */
package ir.nordetro.civilservices.fragments.searchList;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cursoradapter.widget.CursorAdapter;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.DataLoader;

public class SuggestionCursorAdapter extends CursorAdapter {

    /**
     * These fields are shared by all rows and point at whichever row was inflated or bound last.
     */
    private AppCompatImageView delete;
    private AppCompatImageView recent;
    private TextView text;

    public SuggestionCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, so the cursor must supply both "text"
        // and "itemId".
        final String text = cursor.getString(cursor.getColumnIndex("text"));
        final String itemId = cursor.getString(cursor.getColumnIndex("itemId"));
        // The row's own views: a recycled row is not the one newView made last.
        this.text = view.findViewById(R.id.name);
        delete = view.findViewById(R.id.btnDelete);
        recent = view.findViewById(R.id.icRecent);
        this.text.setText(text);
        // Recycled rows may have been hidden by an earlier delete, so the row is made visible
        // again on every bind.
        view.setVisibility(View.VISIBLE);
        // An empty itemId marks a row that is a past typed query rather than an item, and only
        // such rows can be deleted.
        if(itemId.isEmpty()) {
            delete.setVisibility(View.VISIBLE);
            recent.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataLoader.getInstance().removeSearchedQuery(text);
                    // hide the whole suggestion row, not just the button
                    view.setVisibility(View.GONE);
                    MainActivity.instance.updateSearchSuggestions();
                }
            });
        }
        else
        {
            // INVISIBLE rather than GONE keeps the icons' space, so text stays aligned with
            // deletable rows.
            delete.setVisibility(View.INVISIBLE);
            recent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {


        View v = LayoutInflater.from(context).inflate(R.layout.searchview_item, parent, false);
        text = v.findViewById(R.id.name);
        delete = v.findViewById(R.id.btnDelete);
        recent = v.findViewById(R.id.icRecent);

        Utility.setFont(1, text);
        return v;
    }
}
