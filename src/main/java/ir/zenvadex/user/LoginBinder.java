package ir.zenvadex.user;

import android.os.Binder;

/**
 * What LoginService2 gives the clients that bind to it: the service itself.
 */
public class LoginBinder extends Binder {

    private final LoginService2 service;

    public LoginBinder(LoginService2 service) {
        this.service = service;
    }

    public LoginService2 getService() {
        return service;
    }
}
