package ir.zenvadex.payment.domain.model;

import java.io.Serializable;

/**
 * The price of a product on one payment gateway, and its introductory price when it has one.
 */
public class GetPrice implements Serializable {

    private final String introductoryPrice;
    private final int price;

    public GetPrice(String introductoryPrice, int price) {
        this.introductoryPrice = introductoryPrice;
        this.price = price;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public int getPrice() {
        return price;
    }
}
