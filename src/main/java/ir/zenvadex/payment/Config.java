/*
 * Holds payment settings for the whole process in one lazily created instance. Payment.initialize
 * writes the Charkhoone flag and key, the OTP flag, the Cafebazaar key and the gateway list, and
 * other code reads them later. Until initialize runs, the flags read false and the keys and list
 * read null.
 */
package ir.zenvadex.payment;

import ir.zenvadex.Zenvadex;

import java.util.List;

public class Config {
    private static Config instance;
    /**
     * Set to true only after the Charkhoone SDK's initSdk call made through reflection in
     * Payment.initialize returns without an exception.
     */
    private boolean charkhooneInit = false;
    private String charKhoonePublic = null;
    private String cafebazaarPublicKey = null;
    private boolean activeConfirmOTP = false;
    /**
     * Stays null until initialize stores a list. Payment.initialize stores a new empty list on
     * each call.
     */
    private List<Zenvadex.GatewayEnum> gateways = null;

    public static Config getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public String getCafebazaarPublicKey() {
        return cafebazaarPublicKey;
    }

    public void setCafebazaarPublicKey(String cafebazaarPublicKey) {
        this.cafebazaarPublicKey = cafebazaarPublicKey;
    }

    public boolean isActiveConfirmOTP() {
        return activeConfirmOTP;
    }

    public void setActiveConfirmOTP(boolean activeConfirmOTP) {
        this.activeConfirmOTP = activeConfirmOTP;
    }

    public List<Zenvadex.GatewayEnum> getGateways() {
        return gateways;
    }

    public void setGateways(List<Zenvadex.GatewayEnum> gateways) {
        this.gateways = gateways;
    }

    public boolean isCharkhooneInit() {
        return charkhooneInit;
    }

    public void setCharkhooneInit(boolean charkhooneInit) {
        this.charkhooneInit = charkhooneInit;
    }

    /**
     * Delegates to ir.zenvadex.Config, a separate class with the same simple name. This class keeps
     * no debug flag of its own.
     */
    public boolean isDeveloperDebugMode() {
        return ir.zenvadex.Config.getInstance().isDeveloperDebugMode();
    }

    public String getCharKhoonePublic() {
        return charKhoonePublic;
    }

    public void setCharKhoonePublic(String charKhoonePublic) {
        this.charKhoonePublic = charKhoonePublic;
    }

}
