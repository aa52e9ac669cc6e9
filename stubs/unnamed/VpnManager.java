// Stand-in for the VPN engine: stops the connection. A device service; the
// stand-in only logs.
package unnamed;

import android.util.Log;

/**
 * Controls a running VPN.
 */
public class VpnManager {

    /** Stops the VPN. */
    public static void stopVpn() {
        Log.i("VpnManager", "VPN stopped");
    }
}
