package ir.nordetro.civilservices.helpers.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldedex.android.utildroid.Cache;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A store behind Purchase: holds the subscribed state and tells the listeners of its changes.
 * Building one starts its purchase service (set-up, then the inventory query).
 */
public abstract class BasePurchase {

    private static final List<Purchase.OnSubscriptionChangeListener> listeners = new ArrayList<>();
    private final Context context;
    private boolean subscribed = false;
    private String onetimeactive = "";

    public BasePurchase(Context context, Runnable callback) {
        this.context = context;
        setupPurchaseService(callback);
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * A free item is open to everyone; any other item needs the subscription.
     */
    public boolean isSubscribed(Item item) {
        return item.isFree() || isSubscribed();
    }

    public void setSubscribed(boolean subscribed) {
        boolean changed = this.subscribed != subscribed;
        this.subscribed = subscribed;
        if (changed) {
            for (Purchase.OnSubscriptionChangeListener listener : new ArrayList<>(listeners)) {
                listener.onChange(subscribed);
            }
        }
    }

    public void addOnSubscriptionChangeListener(Purchase.OnSubscriptionChangeListener listener) {
        listeners.add(listener);
    }

    public void setOnetimeactive(String onetimeactive) {
        this.onetimeactive = onetimeactive;
    }

    /**
     * The end of the bought plan in milliseconds: the cached purchase time plus the plan's length.
     */
    protected long getPurchaseExpireTime() {
        return Cache.get("KEY_PLAN_PURCHASE", 0L) + getPlanExpireTime();
    }

    public void subscribe() {
        subscribe(null);
    }

    protected abstract void setupPurchaseService(Runnable callback);

    public abstract void onDestroy();

    public abstract void onActivityResult(MainActivity mainActivity, int requestCode, int resultCode, Intent data);

    public abstract String getProductSKU();

    public abstract void subscribe(Runnable callback);

    public abstract void subscribe(Runnable callback, boolean flag);

    public abstract void unsubscribe(Runnable onSuccess, Runnable onError);

    public abstract String getPlanName();

    public abstract long getPlanExpireTime();

    public abstract boolean isUnsubscribeEnabled();
}
