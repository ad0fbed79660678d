/*
 * A bound service that gives each client binding to it a new BillingBinder built around this
 * service.
 */
package ir.zenvadex.payment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InAppBillingService2 extends Service {
    @Override
    public IBinder onBind(Intent i) {
        return new BillingBinder(this);
    }

}
