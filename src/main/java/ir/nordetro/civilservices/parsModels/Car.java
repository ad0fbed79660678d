package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;

/**
 * A car card of the user: plate and postal barcode.
 */
@ParseClassName("Car")
public class Car extends UserCard {

    public String getPlate() {
        return getString("plate");
    }

    public void setPlate(String plate) {
        put("plate", plate);
    }

    public String getBarcode() {
        return getString("barcode");
    }

    public void setBarcode(String barcode) {
        put("barcode", barcode);
    }
}
