/*
 * Holds app settings behind one lazily created instance. putValue, getValue and deleteValue pass
 * keys straight to Hawk, which keeps values across restarts. putValueInMemory and getValueInMemory
 * use a plain map that lasts only as long as this instance.
 */
package com.common.bleutils;

import com.orhanobut.hawk.Hawk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class ValueStoreUtil {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_AUTO_PRINT = "autoPrint";
    public static final String KEY_BLUETOOTH = "connectedBluetooth";
    public static final String KEY_PRINT_COUNT = "printCount";
    public static final String KEY_USER_ACCOUNT = "userAccount";
    public static final String KEY_ACTIVATION_INFO = "activationInfo";
    public static final String KEY_AUTO_RECEIVE_ORDER = "autoReceiveOrder";
    public static final String KEY_IGNORE_PRINT_SETTING = "ignorePrintSetting";
    public static final String KEY_IGNORE_VOLUME = "ignoreVolume";
    public static final String KEY_MARK = "mark";


    /**
     * SOURCE retention drops this annotation at compile time, so it marks the intended keys but
     * checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyLimit {

    }

    private final HashMap<String, Object> memoryStore = new HashMap<>();

    private static ValueStoreUtil instance;

    private ValueStoreUtil() {

    }

    public static ValueStoreUtil getInstance() {
        if (instance == null) {
            instance = new ValueStoreUtil();
        }
        return instance;
    }

    public <T> void putValue(@KeyLimit String key, T value) {
        Hawk.put(key, value);
    }

    /**
     * The result is cast to whatever type the caller assigns it to. A mismatch with the stored
     * type fails with ClassCastException at that call site.
     */
    public <T> T getValue(@KeyLimit String key) {
        return Hawk.get(key);
    }

    public boolean deleteValue(@KeyLimit String key) {
        return Hawk.delete(key);
    }

    public <T> void putValueInMemory(String key, T value) {
        memoryStore.put(key, value);
    }

    public <T> T getValueInMemory(String key) {
        // This is an unchecked cast as well, so a wrong T only fails where the caller uses the
        // value.
        return (T) memoryStore.get(key);

    }
}
