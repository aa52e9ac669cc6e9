// Stand-in for Firebase Remote Config: a small working replacement that reads key=value lines
// from the URL in the system property remoteconfig.url instead of the Firebase server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds fetched and active values. fetch() reads the source named by the system property
 * remoteconfig.url (a file: or http://localhost URL) on a background thread; activate makes the
 * fetched values the active ones, and the getters read active values. Nothing is built in.
 */
public class FirebaseRemoteConfig {
    private static final String URL_PROPERTY = "remoteconfig.url";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> fetched = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Fails when the property is missing or the source can't be read.
     */
    public Task<Void> fetch() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final String url = System.getProperty(URL_PROPERTY);
        new Thread(() -> {
            if (url == null || url.isEmpty()) {
                source.setException(new IOException(URL_PROPERTY + " is not set"));
                return;
            }
            try {
                fetched = read(url);
                source.setResult(null);
            } catch (IOException e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    /** Lines without '=' are skipped; the first '=' splits key and value. */
    private static Map<String, String> read(String url) throws IOException {
        Map<String, String> values = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        return values;
    }

    public boolean activateFetched() {
        active = fetched;
        return true;
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(activateFetched());
    }

    public boolean getBoolean(String key) {
        return "true".equals(active.get(key));
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
