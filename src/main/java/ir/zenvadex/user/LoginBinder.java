package ir.zenvadex.user;

import android.os.Binder;

/**
 * What LoginService2 gives the clients that bind to it.
 */
public class LoginBinder extends Binder {

    public LoginBinder(LoginService2 service) {
    }
}
