package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A bank account card of the user: bank name, card, account and sheba numbers.
 */
@ParseClassName("BankAccount")
public class BankAccount extends ParseObject {

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public boolean isFavorite() {
        return getBoolean("favorite");
    }

    public void setFavorite(boolean favorite) {
        put("favorite", favorite);
    }

    /** The owner: ParseQueryManager's getUser* queries look cards up by it. */
    public void setUserId(ParseUser user) {
        put("userId", user);
    }

    public String getBank() {
        return getString("bank");
    }

    public void setBank(String bank) {
        put("bank", bank);
    }

    public String getCardNumber() {
        return getString("cardNumber");
    }

    public void setCardNumber(String cardNumber) {
        put("cardNumber", cardNumber);
    }

    public String getAccountNumber() {
        return getString("accountNumber");
    }

    public void setAccountNumber(String accountNumber) {
        put("accountNumber", accountNumber);
    }

    public String getSheba() {
        return getString("sheba");
    }

    public void setSheba(String sheba) {
        put("sheba", sheba);
    }
}
