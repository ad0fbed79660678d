package com.alespero.expandablecardview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Stand-in for the app's fork of ExpandableCardView for one prescription: the header shows the
 * physician and the date, the body the province, the type and each item's name, quantity,
 * insurance share and price.
 */
public class InsuranceExpandableCardView extends ExpandableCardView {

    public InsuranceExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoctor(String doctor, String label) {
        setHeader(join(label, doctor));
    }

    public void setDate(String date, String label) {
        setSide(join(label, date));
    }

    public void setData(String state, String type, ArrayList<InsuranceItem> items, Context context) {
        body.removeAllViews();
        addRow(state);
        addRow(type);
        for (InsuranceItem item : items) {
            addRow(item.getName() + " - تعداد: " + item.getQty() + " - سهم بیمه: " + item.getShare() + " - مبلغ: " + item.getPrice());
        }
    }
}
