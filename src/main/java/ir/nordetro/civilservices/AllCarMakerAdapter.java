package ir.nordetro.civilservices;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over a list of strings (the calendar's reminder period, hour and minute).
 */
public class AllCarMakerAdapter extends ArrayAdapter<String> {

    public AllCarMakerAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
