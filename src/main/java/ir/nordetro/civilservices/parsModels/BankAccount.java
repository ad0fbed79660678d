package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;

/**
 * A bank account card of the user: bank name, card, account and sheba numbers.
 */
@ParseClassName("BankAccount")
public class BankAccount extends UserCard {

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
