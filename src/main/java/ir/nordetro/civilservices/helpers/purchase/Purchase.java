package ir.nordetro.civilservices.helpers.purchase;

import android.app.Activity;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.purchase.asanpardakht.AsanpardakhtPurchase;
import ir.nordetro.civilservices.helpers.purchase.cafebazaar.CafebazaarPurchase;
import ir.nordetro.civilservices.helpers.purchase.white.WhitePurchase;
import ir.nordetro.civilservices.helpers.purchase.zenvadex.ZenvadexPurchase;

/**
 * The app's subscription: the payment type (the integer resource payment_type) and the store that
 * init picks for it: 3 carrier billing (Zenvadex), 4 bank gateway (AsanPardakht), 5 to 7
 * Cafebazaar, any other type no billing at all (White).
 */
public final class Purchase {

    private static BasePurchase instance;

    private Purchase() {
    }

    /**
     * Told of every change of the subscribed state.
     */
    public interface OnSubscriptionChangeListener {
        void onChange(boolean isSubscribed);
    }

    public static boolean isPayment(int type) {
        return App.getInstance().getResources().getInteger(R.integer.payment_type) == type;
    }

    /**
     * True when the payment type is either of the two.
     */
    public static boolean isPayment(int type, int otherType) {
        return isPayment(type) || isPayment(otherType);
    }

    public static BasePurchase getInstance() {
        return instance;
    }

    /**
     * Builds the store of the payment type, which sets itself up and queries what the user owns;
     * the callback runs once that is known. A store made before is disposed of.
     */
    public static void init(Activity activity, Runnable callback) {
        if (instance != null) {
            instance.onDestroy();
        }
        if (isPayment(3)) {
            instance = new ZenvadexPurchase(activity, callback);
        } else if (isPayment(4)) {
            instance = new AsanpardakhtPurchase(activity, callback);
        } else if (isPayment(5) || isPayment(6) || isPayment(7)) {
            instance = new CafebazaarPurchase(activity, callback);
        } else if (callback != null) {
            instance = new WhitePurchase(activity, callback);
        } else {
            instance = new WhitePurchase(activity);
        }
    }
}
