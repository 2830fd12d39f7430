/*
 * Loads properties files from the app's assets into a static cache keyed by file name, then
 * answers key lookups from that cache. loadProperties must run first, since getProperty returns
 * null for any file not yet cached.
 */
package app.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesLoader {
    private static Map<String, Properties> cache = new HashMap<String, Properties>() {};

    public static void loadProperties(Context mContext, String propertiesFileName) {
        InputStreamReader inputStream = null;
        try {
            // Once loaded, a file is never re-read; the stream opened here is closed below.
            if (!cache.containsKey(propertiesFileName)) {
                Properties properties = new Properties();
                inputStream = new InputStreamReader(mContext.getAssets().open(propertiesFileName), StandardCharsets.UTF_8);
                properties.load(inputStream);
                cache.put(propertiesFileName, properties);
            }
        } catch (IOException e) {
            // On a read failure nothing is cached, so a later loadProperties call for the same
            // name tries again.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //读方法
    public static String getProperty(String propertiesFileName, String key) {
        if (cache.containsKey(propertiesFileName)) {
            Properties properties = cache.get(propertiesFileName);
            // Returns null when the key is absent from a loaded file.
            return properties.getProperty(key);
        }
        return null;
    }
}
