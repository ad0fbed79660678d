package com.alespero.expandablecardview;

/** Stand-in for the app's fork of ExpandableCardView: one item of a prescription. */
public class InsuranceItem {

    private final String name;
    private final String qty;
    private final String share;
    private final String price;

    public InsuranceItem(String name, String qty, String share, String price) {
        this.name = name;
        this.qty = qty;
        this.share = share;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getShare() {
        return share;
    }

    public String getPrice() {
        return price;
    }
}
