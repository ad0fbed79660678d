/*
 * Holds the shared constants of the payment code: integer result codes, string keys and values,
 * two request codes, and two enums that map between an integer id and a lowercase string.
 * ErrorHandler takes its error codes from here, and SKUDetail and SkuDetails resolve item and
 * subscription types through the enums. Every member is static, so there is no instance state.
 */
package ir.zenvadex.payment.domain;

import java.util.Locale;

public class PaymentVariable {


    /**
     * These result codes are zero or positive, and zero means success. ErrorHandler.mapSuccess
     * writes the same value 0 as a literal.
     */
    public final static int RESPONSE_RESULT_OK = 0;
    public final static int RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public final static int RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    /**
     * ErrorHandler.mapError returns this code for a source code of 500 or of 601 to 699.
     */
    public final static int RESPONSE_RESULT_ERROR = 6;
    public final static int RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public final static int RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public final static int RESPONSE_RESULT_BAD_RESPONSE_RECEIVED = -1002;
    /**
     * Both ErrorHandler.mapErrorClientAccess and mapErrorToken return this code, with the detail
     * "Missing token".
     */
    public final static int RESPONSE_RESULT_MISSING_TOKEN = -1007;
    public final static int RESPONSE_RESULT_INVALID_CONSUMPTION_ATTEMPT = -1010;



    public static final String SKUTypeKey = "SKUType";
    public static final String SKUKey = "SKU";
    public static final String DeveloperPayloadKey = "DeveloperPayload";
    public static final String PackageNameKey = "PackageName";

    public static final String GET_BUY_PHONE = "BUY_PHONE";
    public static final String GET_BUY_PHONE_EDITABLE = "BUY_PHONE_EDITABLE";

    public static final String GET_SKU_DETAILS_ITEM_TYPE_LIST = "ITEM_TYPE_LIST";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    public static final String REQUEST_INTENT_PURCHASE_TOKEN = "INTENT_PURCHASE_TOKEN";
    public static final String REQUEST_INTENT_IS_POST_PAID = "INTENT_IS_POST_PAID";


    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_GET_PURCHASE_BY_SKU_PRICE = "PRICE";
    public static final String RESPONSE_GET_PURCHASE_BY_SKU_INTRODUCTORY_PRICE ="INTRODUCTORY_PRICE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_CANCEL_SUBSCRIBE_INTENT = "CANCEL_SUBSCRIBE__INTENT";

    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_USER_INFO = "INAPP_DATA_USER_INFO";
    public static final String RESPONSE_INAPP_USER_TOKEN = "INAPP_DATA_USER_TOKEN";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String RESPONSE_SUB_EXPIRATION_LIST = "INAPP_EXTRA_DATA_LIST";

    public static final String RESPONSE_PAYMENT_GATEWAY = "PAYMENT_GATEWAY";
    public static final String RESPONSE_PAYMENT_GATEWAY_LIST = "PAYMENT_GATEWAY_LIST";

    /**
     * These texts equal the stringValue of SKUTypeEnum.inApp and SKUTypeEnum.subs, so
     * SKUTypeEnum.get(String) resolves either one.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    public static final String PhoneKey = "phone";
    public static final String PhoneEditableKey = "phoneEditable";

    public static final int RC_REQUEST_PARSIAN_PAYMENT = 2001;
    public static final int RC_REQUEST_CAFE_BAZAAR_PAYMENT = 3001;

    /**
     * Pairs each item type with an integer id and a lowercase name. SKUDetail and SkuDetails
     * resolve the numeric type of a server model through get(int).
     */
    public enum SKUTypeEnum {

        inApp(0, "inapp"),
        subs(1, "subs");

        int intValue;
        String stringValue;

        SKUTypeEnum(int intValue, String stringValue) {

            this.intValue = intValue;
            this.stringValue = stringValue;

        }

        /**
         * Scans both constants in order: 0 gives inApp, 1 gives subs, and any other value returns
         * null, which callers must handle.
         */
        public static SKUTypeEnum get(int type) {
            for (SKUTypeEnum keyGroup : SKUTypeEnum.values()) {
                if (keyGroup.getIntValue() == type)
                    return keyGroup;
            }
            return null;
        }

        /**
         * Lowercases the input with the default locale before an exact comparison, so "SUBS" and
         * "Subs" both give subs. Null or an unmatched name returns null.
         */
        public static SKUTypeEnum get(String type) {
            if (type == null) {
                return null;
            }

            for (SKUTypeEnum keyGroup : SKUTypeEnum.values()) {
                if (keyGroup.getStringValue().compareTo(type.toLowerCase(Locale.getDefault())) == 0 )
                    return keyGroup;
            }
            return null;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStringValue() {
            return stringValue;
        }

    }

    /**
     * Uses the same id-and-name mapping as SKUTypeEnum. SKUDetail maps a missing subscription type
     * to id 0 and so to prePayed.
     */
    public enum SubscriptionTypeEnum {


        prePayed(0, "post-payed"),
        postPayed(1, "pre-payed");

        int intValue;
        String stringValue;

        SubscriptionTypeEnum(int intValue, String stringValue) {

            this.intValue = intValue;
            this.stringValue = stringValue;

        }

        /**
         * 0 gives prePayed, 1 gives postPayed, and anything else gives null.
         */
        public static SubscriptionTypeEnum get(int type) {
            for (SubscriptionTypeEnum keyGroup : SubscriptionTypeEnum.values()) {
                if (keyGroup.getIntValue() == type)
                    return keyGroup;
            }
            return null;
        }

        /**
         * Matches against stringValue after lowercasing with the default locale. Null or no match
         * returns null.
         */
        public static SubscriptionTypeEnum get(String type) {
            if (type == null) {
                return null;
            }

            for (SubscriptionTypeEnum keyGroup : SubscriptionTypeEnum.values()) {
                if (keyGroup.getStringValue().compareTo(type.toLowerCase(Locale.getDefault())) == 0)
                    return keyGroup;
            }
            return null;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStringValue() {
            return stringValue;
        }

    }

    // error codes
    public final static int RESPONSE_RESULT_PURCHASE_SIGNATURE_VERIFICATION_FAILED = -1003;
    /**
     * Together with the three negative codes declared above, these fill every value from -1002 to
     * -1011 exactly once. ErrorHandler uses only -1007 of them.
     */
    public final static int RESPONSE_RESULT_SEND_INTENT_FAILED = -1004;
    public final static int RESPONSE_RESULT_USER_CANCELLED = -1005;
    public final static int RESPONSE_RESULT_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public final static int RESPONSE_RESULT_UNKNOWN_ERROR = -1008;
    public final static int RESPONSE_RESULT_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public final static int RESPONSE_RESULT_NOT_FOUND_CAFE_BAZAAR = -1011;

}
