package com.alespero.expandablecardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

/**
 * Stand-in for the app's fork of ExpandableCardView: a card whose header (title and year) opens
 * and closes its body on a tap. The body shows a history row: type, office and the insured days
 * of the twelve Persian months.
 */
public class ExpandableCardView extends LinearLayout {

    private final TextView title;
    private final TextView side;
    protected final LinearLayout body;

    public ExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        side = new TextView(context);
        side.setPadding(pad, 0, pad, 0);
        header.addView(side);
        addView(header);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(pad, pad / 2, pad, pad / 2);
        body.setVisibility(GONE);
        addView(body);
        header.setOnClickListener(v -> body.setVisibility(body.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public void setTitle(String title, String label) {
        this.title.setText(join(label, title));
    }

    public void setYear(int year, String label) {
        side.setText(join(label, String.valueOf(year)));
    }

    /** The body: type, office, then the days of each month (Farvardin first). */
    public void setData(String type, String office, int[] months) {
        body.removeAllViews();
        addRow(type);
        addRow(office);
        String[] names = new DateFormatSymbols(new PersianCalendar(), new ULocale("fa")).getMonths();
        for (int i = 0; i < months.length && i < names.length; i++) {
            addRow(names[i] + ": " + months[i]);
        }
    }

    protected void setSide(String text) {
        side.setText(text);
    }

    protected void setHeader(String text) {
        title.setText(text);
    }

    protected void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        body.addView(row);
    }

    protected static String join(String label, String value) {
        return label == null || label.isEmpty() ? value : label + " " + value;
    }
}
