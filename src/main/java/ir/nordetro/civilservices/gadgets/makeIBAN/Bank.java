package ir.nordetro.civilservices.gadgets.makeIBAN;

/**
 * One bank of the asset banks.json: its name, the drawable name of its logo and its three-digit
 * IBAN (sheba) code.
 */
public class Bank {
    private String bankName;
    private String bankLogo;
    private String bankCode;

    public Bank(String bankName, String bankLogo, String bankCode) {
        this.bankName = bankName;
        this.bankLogo = bankLogo;
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankCode() {
        return bankCode;
    }
}
