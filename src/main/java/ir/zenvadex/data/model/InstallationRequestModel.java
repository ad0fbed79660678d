/*
 * Holds the device and install details for an installation request and maps them to JSON through
 * Gson. Callers fill it with the setters. Gson reads the fields directly, using each
 * @SerializedName key, so a field is serialized whether or not it has a getter. The boxed
 * pre_version_code starts as null and is left out of the output under Gson's default settings,
 * while the primitive dpi and display values always appear, as 0 when never set. toString builds a
 * separate, hand-written JSON-like string.
 */
package ir.zenvadex.data.model;

import com.google.gson.annotations.SerializedName;

public class InstallationRequestModel {


    /**
     * Each key repeats its field name, but the annotation, not the Java name, fixes the JSON key,
     * so a field can be renamed without changing the payload.
     */
    @SerializedName("pseudo_unique_id")
    String pseudo_unique_id;

    @SerializedName("android_id")
    String android_id;

    @SerializedName("phone_number")
    String phone_number;

    @SerializedName("serial_number")
    String serial_number;

    @SerializedName("api_level")
    String api_level;

    @SerializedName("brand")
    String brand;

    @SerializedName("fingerprint")
    String fingerprint;
    @SerializedName("imei")
    String imei;
    @SerializedName("imsi")
    String imsi;

    @SerializedName("model")
    String model;

    @SerializedName("net_ident")
    String net_ident;

    @SerializedName("mac_addr")
    String mac_addr;

    @SerializedName("bluetooth_addr")
    String bluetooth_addr;

    /**
     * This field has no getter and is set only through setPrevVersion; the object type lets the
     * value be absent rather than 0.
     */
    @SerializedName("pre_version_code")
    private Long pre_version_code = null;

    @SerializedName("cpu_arch")
    private String cpu_arch;

    /**
     * Primitive int and float fields default to 0 and so are always written, unlike the String
     * fields, which stay null until set.
     */
    @SerializedName("dpi")
    private int dpi;

    @SerializedName("display_density")
    private float display_density;

    @SerializedName("display_xdpi")
    private float display_xdpi;

    @SerializedName("display_ydpi")
    private float display_ydpi;


    @SerializedName("screen_layout")
    private String screen_layout;

    /**
     * These two keys are camel case while the others are snake case; the annotation value is sent
     * exactly as written.
     */
    @SerializedName("networkOperatorNameSIM1")
    private String networkOperatorNameSIM1;

    @SerializedName("networkOperatorNameSIM2")
    private String networkOperatorNameSIM2;



    /**
     * The getters and setters only read and write the field, with no validation or trimming.
     */
    public String getPseudo_unique_id() {
        return pseudo_unique_id;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getApi_level() {
        return api_level;
    }

    public String getBrand() {
        return brand;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getModel() {
        return model;
    }

    public String getNet_ident() {
        return net_ident;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getScreen_layout() {
        return screen_layout;
    }

    public float getDisplay_density() {
        return display_density;
    }

    public float getDisplay_xdpi() {
        return display_xdpi;
    }

    public float getDisplay_ydpi() {
        return display_ydpi;
    }

    public int getDpi() {
        return dpi;
    }

    public String getCpu_arch() {
        return cpu_arch;
    }

    public String getBluetooth_addr() {
        return bluetooth_addr;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public String getNetworkOperatorNameSIM1() {
        return networkOperatorNameSIM1;
    }

    public String getNetworkOperatorNameSIM2() {
        return networkOperatorNameSIM2;
    }

    public void setPseudo_unique_id(String pseudo_unique_id) {
        this.pseudo_unique_id = pseudo_unique_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setApi_level(String api_level) {
        this.api_level = api_level;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet_ident(String net_ident) {
        this.net_ident = net_ident;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public void setBluetooth_addr(String bluetooth_addr) {
        this.bluetooth_addr = bluetooth_addr;
    }

    /**
     * The setter name differs from both the field and its JSON key pre_version_code; passing null
     * returns the field to its initial null.
     */
    public void setPrevVersion(Long pre_version_code) {
        this.pre_version_code = pre_version_code;
    }

    public void setCpu_arch(String cpu_arch) {
        this.cpu_arch = cpu_arch;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setDisplay_density(float display_density) {
        this.display_density = display_density;
    }

    public void setDisplay_xdpi(float display_xdpi) {
        this.display_xdpi = display_xdpi;
    }

    public void setDisplay_ydpi(float display_ydpi) {
        this.display_ydpi = display_ydpi;
    }

    public void setScreen_layout(String screen_layout) {
        this.screen_layout = screen_layout;
    }

    public void setNetworkOperatorNameSIM1(String networkOperatorNameSIM1) {
        this.networkOperatorNameSIM1 = networkOperatorNameSIM1;
    }

    public void setNetworkOperatorNameSIM2(String networkOperatorNameSIM2) {
        this.networkOperatorNameSIM2 = networkOperatorNameSIM2;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    /**
     * Includes only twelve of the fields, nested under an InstallationRequestModel key.
     * phone_number, pre_version_code, cpu_arch, dpi, the display values, screen_layout and both
     * SIM operator names are left out. Each value is placed between quotes as is, so an unset
     * field prints as "null" in quotes, and the text need not match what Gson produces for the
     * same object.
     */
    @Override
    public String toString() {
        return "{" +
                "\"InstallationRequestModel\":{" +
                "\"pseudo_unique_id\":" + "\"" + pseudo_unique_id + "\"" + ", " +
                "\"api_level\":" + "\"" + api_level + "\"" + ", " +
                "\"brand\":" + "\"" + brand + "\"" + ", " +
                "\"fingerprint\":" + "\"" + fingerprint + "\"" + ", " +
                "\"imei\":" + "\"" + imei + "\"" + ", " +
                "\"imsi\":" + "\"" + imsi + "\"" + ", " +
                "\"model\":" + "\"" + model + "\"" + ", " +
                "\"net_ident\":" + "\"" + net_ident + "\"" + ", " +
                "\"mac_addr\":" + "\"" + mac_addr + "\"" + ", " +
                "\"bluetooth_addr\":" + "\"" + bluetooth_addr + "\"" + ", " +
                "\"serial_number\":" + "\"" + serial_number + "\"" + ", " +
                "\"android_id\":" + "\"" + android_id + "\"" + '}'+'}';
    }
}
