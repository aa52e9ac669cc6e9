package unnamed;

/**
 * A VPN server: its country name, flag image, profile address and login.
 */
public class VpnProfile {
    private final String name;
    private final String flag;
    private final String url;
    private final String user;
    private final String password;

    public VpnProfile(String name, String flag, String url, String user, String password) {
        this.name = name;
        this.flag = flag;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    /** The country name. */
    public String getName() {
        return this.name;
    }

    public String getUser() {
        return this.user;
    }

    public String getPassword() {
        return this.password;
    }
}
