package ir.nordetro.civilservices.gadgets.currency;

import java.util.Date;

/**
 * One row of the rates feed: a currency, gold or oil price with its day's high, low and change.
 */
public class CurrencyModel {
    private String name;
    private String price;
    private String highPrice;
    private String lowPrice;
    private String difference;
    private Float differencePercent;
    private int differenceType;
    private String time;
    private String timeEn;
    private Date date;
    private boolean dollar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public Float getDifferencePercent() {
        return differencePercent;
    }

    public void setDifferencePercent(Float differencePercent) {
        this.differencePercent = differencePercent;
    }

    /**
     * 1 when the price went up, -1 when it went down, 0 when unchanged.
     */
    public int getDifferenceType() {
        return differenceType;
    }

    /**
     * Takes the feed's "dt": "high" (up) or "low" (down); anything else counts as unchanged.
     */
    public void setDifferenceType(String differenceType) {
        this.differenceType = "high".equals(differenceType) ? 1 : "low".equals(differenceType) ? -1 : 0;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeEn(String timeEn) {
        this.timeEn = timeEn;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDollar(boolean dollar) {
        this.dollar = dollar;
    }
}
