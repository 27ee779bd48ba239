/*
 * Static settings read once when the class loads, plus a server address looked up on every call.
 * CHANNEL comes from a channel.properties resource on the classpath, falling back to "default"
 * when the file or the key is missing.
 */
package config;

import java.io.InputStream;
import java.util.Properties;

/**
 * Build settings: the channel (from the build's channel.properties) and the contact and ad ids.
 */
public class ChannelConfig {

    /** The build channel; "vivo" shows the lottery wheels on page 2. */
    public static String CHANNEL = read("channel", "default");

    public static final String QQ = "10001";
    public static final String EMAIL = "support@app-maker.example";
    public static final String interactionExpressCodeId = "945000001";

    /** Base address of the app's server (UserUtil, VersionActivity): System property "randomnumber.server", default this machine. */
    public static String serverUrl() {
        // Read on every call, so setting the property at run time changes the address used by the
        // next request.
        return System.getProperty("randomnumber.server", "http://127.0.0.1:8090");
    }

    private static String read(String key, String defaultValue) {
        // A missing resource makes getResourceAsStream return null; load then throws, and the
        // catch returns the default.
        try (InputStream in = ChannelConfig.class.getResourceAsStream("/channel.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
