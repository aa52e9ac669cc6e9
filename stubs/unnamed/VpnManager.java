// Stand-in for the VPN engine (obfuscated names): stops the connection. A device service; the
// stand-in only logs.
package unnamed;

import android.util.Log;

/**
 * Controls a running VPN.
 */
public class VpnManager {

    /** Stops the VPN. */
    public static void c() {
        Log.i("VpnManager", "VPN stopped");
    }
}
