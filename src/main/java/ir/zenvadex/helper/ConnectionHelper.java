package ir.zenvadex.helper;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state that the SDK needs.
 */
public class ConnectionHelper {

    /**
     * True when a VPN tunnel (a tun or ppp interface) is up.
     */
    public static boolean isEnableVpn() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            DebugHelper.e("ConnectionHelper", e);
        }
        return false;
    }
}
