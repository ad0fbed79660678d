/*
 * A purchase backend with no store behind it. Every lifecycle and subscription hook is empty, and
 * the user always counts as subscribed. Unsubscribing is reported as disabled, and there is no SKU
 * and no expiry time.
 */
package ir.nordetro.civilservices.helpers.purchase.white;

import android.content.Context;
import android.content.Intent;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.helpers.purchase.BasePurchase;

public class WhitePurchase extends BasePurchase {
    public WhitePurchase(Context context) {
        super(context, null);
    }

    public WhitePurchase(Context context, Runnable runnable) {
        // The given callback runs at once, right after the base class is set up. It does not wait
        // for any load.
        super(context, runnable);
        runnable.run();
    }

    @Override
    protected void setupPurchaseService(Runnable onLoadPurchases) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(MainActivity mainActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getProductSKU() {
        return null;
    }

    @Override
    public void subscribe(Runnable onSuccess) {

    }

    @Override
    public void subscribe(Runnable onSuccess, boolean fly) {

    }

    @Override
    public void unsubscribe(Runnable onSuccess, Runnable onError) {

    }

    @Override
    public String getPlanName() {
        return "\u0631\u0627\u06cc\u06af\u0627\u0646";
    }

    @Override
    public long getPlanExpireTime() {
        return 0;
    }

    @Override
    public boolean isSubscribed() {
        // Returned unconditionally, so every subscription check against this backend passes.
        return true;
    }

    @Override
    public boolean isUnsubscribeEnabled() {
        return false;
    }
}
