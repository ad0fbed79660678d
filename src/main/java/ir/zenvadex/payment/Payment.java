/*
 * Creates the intents that launch the optional payment modules and the intent those modules return
 * on success, and stores payment settings in the payment Config. The three launchers look up each
 * module's activity class by name at runtime, so this library needs no compile-time link to any
 * module. A missing module surfaces as a RuntimeException when its launcher is called. All three
 * launchers put the same six extras under the same keys. initialize attempts Charkhoone SDK setup
 * through reflection and then records the remaining settings whatever the outcome.
 */
package ir.zenvadex.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.payment.domain.model.SKUDetail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Payment {
    static final String TAG = "Payment";

    public static Intent getInstanceCarrierBilling(Context context, String sku_id,
                                                    String DeveloperPayload, String phone, boolean phoneEditable, String SKUType,String packageName) {
        Intent intent;
        Bundle args;
        try {
            // Class.forName fails when the carrier-billing module is not on the classpath, and
            // that failure is rethrown unchecked.
            intent = new Intent(context, Class.forName("ir.zenvadex.carrierBilling.module.billing.CarrierBillingActivity"));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("You should to implement carrier-billing module");
        }
        args = new Bundle();
        // These key strings are the hand-off contract with the launched activity. The same six
        // keys are repeated in each launcher, so renaming one means changing all three and the
        // receiving module.
        args.putString("SKU", sku_id);
        args.putString("phone", phone);
        args.putBoolean("phoneEditable", phoneEditable);
        args.putString("DeveloperPayload", DeveloperPayload);
        args.putString("SKUType", SKUType);
        args.putString("PackageName", packageName);
        intent.putExtras(args);
        return intent;
    }

    public static Intent getInstanceCafebazaar(Context context, String sku_id,
                                               String DeveloperPayload, String phone, boolean phoneEditable, String SKUType,String packageName) {
        Intent intent;
        Bundle args;
        try {
            // The same lookup as the carrier launcher, aimed at the Cafebazaar module's activity.
            intent = new Intent(context, Class.forName("ir.zenvadex.cafebazaar.module.billing.CafebazaarPaymentActivity"));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("You should to implement cafebazaar module");
        }
        args = new Bundle();
        args.putString("SKU", sku_id);
        args.putString("phone", phone);
        args.putBoolean("phoneEditable", phoneEditable);
        args.putString("DeveloperPayload", DeveloperPayload);
        args.putString("SKUType", SKUType);
        args.putString("PackageName", packageName);
        intent.putExtras(args);
        return intent;
    }

    public static Intent getInstanceIPG(Context context, String sku_id,
                                                    String DeveloperPayload, String phone, boolean phoneEditable, String SKUType,String packageName) {
        Intent intent;
        Bundle args;
        try {
            // The same lookup, aimed at the bank-payment module's IPG activity; the extras that
            // follow are identical.
            intent = new Intent(context, Class.forName("ir.zenvadex.bankPayment.module.billing.IPGBillingActivity"));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("You should to implement bank-payment module");
        }
        args = new Bundle();
        args.putString("SKU", sku_id);
        args.putString("phone", phone);
        args.putBoolean("phoneEditable", phoneEditable);
        args.putString("DeveloperPayload", DeveloperPayload);
        args.putString("SKUType", SKUType);
        args.putString("PackageName", packageName);

        intent.putExtras(args);
        return intent;
    }

    /**
     * The result of a payment module's screen once the user owns the SKU, in the form that
     * ir.zenvadex.util.IabHelper.handleActivityResult reads.
     */
    public static Intent purchaseResult(SKUDetail owned, String userToken) {
        Intent data = new Intent();
        // The response code is set to OK unconditionally; this method is only for a SKU the user
        // already owns.
        data.putExtra(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_OK);
        // owned and its purchase are both dereferenced here, so neither may be null.
        data.putExtra(PaymentVariable.RESPONSE_INAPP_PURCHASE_DATA, owned.getPurchase().toJson());
        data.putExtra(PaymentVariable.RESPONSE_INAPP_SIGNATURE, owned.getSignature());
        data.putExtra(PaymentVariable.RESPONSE_INAPP_USER_TOKEN, userToken);
        return data;
    }

    /**
     * Initialize the library based on the given config.
     *
     * @param context                 the android context instance.
     */
    private static void initialize(Context context, String[] charKhoonePublicKeyList, String charKhoonePublic, boolean activeOTP, String cafebazaarPublicKey) {
        // Context can not be null
        PreconditionsHelper.checkNotNull(context, "PaymentInit:" +
                "You must initialize Zenvadex first. Make sure your Application  call init directly.");
        // Charkhoone setup is attempted only when both the key list and the public key are given.
        // Otherwise the flag is reset to false, so an earlier successful setup is not left
        // recorded.
        if(charKhoonePublicKeyList!=null && charKhoonePublic !=null){
        try {
            // The SDK is reached by reflection so it stays an optional dependency.
            // initSdk(Context, String[]) is looked up by its exact parameter types.
            Class charkhooneSdkAppClass = Class.forName("net.jhoobin.jhub.CharkhoneSdkApp");
            Class[] paramTypesInit = {Context.class, String[].class};
            Object[] paramsCaller = {context, charKhoonePublicKeyList};
            Method init = charkhooneSdkAppClass.getDeclaredMethod("initSdk", paramTypesInit);
            // A null receiver is passed because initSdk is invoked as a static method.
            init.invoke(null, paramsCaller);
            // This line is reached only if the lookup and the invoke both complete, so the flag
            // means the SDK setup call actually returned.
            Config.getInstance().setCharkhooneInit(true);

        } catch (Exception e) {
                DebugHelper.i(TAG, "not found charkhooneh");
                Config.getInstance().setCharkhooneInit(false);
        }
        }else{
            Config.getInstance().setCharkhooneInit(false);
        }
        // Each call replaces the gateway list with a new empty one, dropping any gateways stored
        // before.
        List<Zenvadex.GatewayEnum> gateways = new ArrayList<>();
        Config.getInstance().setGateways(gateways);
        // These settings are stored whether or not Charkhoone setup ran, so charKhoonePublic is
        // kept even when setup was skipped.
        Config.getInstance().setActiveConfirmOTP(activeOTP);
        Config.getInstance().setCharKhoonePublic(charKhoonePublic);
        Config.getInstance().setCafebazaarPublicKey(cafebazaarPublicKey);
    }
}
