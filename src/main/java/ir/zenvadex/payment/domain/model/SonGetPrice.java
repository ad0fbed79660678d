package ir.zenvadex.payment.domain.model;

/**
 * Result holding a price lookup, null when the lookup failed, along with the error fields of
 * SonSuccess.
 */
public class SonGetPrice extends SonSuccess {

    private final GetPrice price;

    public SonGetPrice(GetPrice price) {
        this.price = price;
    }

    public GetPrice getPrice() {
        return price;
    }
}
