// Stand-in for the VPN engine: starts an OpenVPN connection. A device service;
// the stand-in only logs.
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Starts the VPN with a downloaded profile.
 */
public class VpnConnector {

    /**
     * Refuses an empty profile with RemoteException; otherwise "starts" the connection.
     */
    public static void startVpn(Context context, String profile, String country, String user, String password) throws RemoteException {
        if (profile == null || profile.isEmpty()) {
            throw new RemoteException("empty VPN profile");
        }
        Log.i("VpnConnector", "VPN started: " + country);
    }
}
