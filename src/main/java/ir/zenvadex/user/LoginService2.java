/*
 * Bound service that answers each bind request with a new LoginBinder holding this service.
 */
package ir.zenvadex.user;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LoginService2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new LoginBinder(this);
    }
}
