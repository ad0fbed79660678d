package ir.zenvadex.payment.domain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result holding the SkuDetails JSON of the asked products, along with the error fields of
 * SonSuccess. The list stays null until set.
 */
public class SonSkuDetails extends SonSuccess {

    private List<String> skus;

    public List<String> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }
}
