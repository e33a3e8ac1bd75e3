/*
 * String-to-string configuration store backed by a HashMap. Values are kept as strings. The typed
 * getters read the string and parse it with the matching wrapper class, returning null when the
 * key is absent. Parse failures propagate as exceptions such as NumberFormatException. The map
 * constructor copies each entry, so later changes to the source map do not affect this store.
 */
package com.fensarex.game.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存儲渠道參數，版本配置參數等
 */
public class KtMarketParams {

    private Map<String, String> configs = new HashMap<>();

    public KtMarketParams() {
    }

    public KtMarketParams(Map<String, String> configs) {
        this();
        // A null map gives an empty store.
        if (configs != null) {
            Set<String> keys = configs.keySet();
            for (String key : keys) {
                this.put(key, configs.get(key));
            }
        }
    }

    public boolean contains(String key){
        if (configs.containsKey(key)) {
            return true;
        }
        return false;
    }
    public void put(String key, String value) {
        configs.put(key, value);
    }

    public String getString(String key) {
        // A key mapped to null also returns null, so callers cannot tell it apart from a missing
        // key.
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public Integer getInt(String key) {
        String val = this.getString(key);
        // For example "42" gives 42, while "4.2" or " 42" throws NumberFormatException.
        return val == null ? null : Integer.parseInt(val);
    }

    public Float getFloat(String key) {
        String val = this.getString(key);
        return val == null ? null : Float.parseFloat(val);
    }

    public Double getDouble(String key) {
        String val = this.getString(key);
        return val == null ? null : Double.parseDouble(val);
    }

    public Long getLong(String key) {
        String val = this.getString(key);
        return val == null ? null : Long.parseLong(val);
    }

    public Boolean getBoolean(String key) {
        String val = this.getString(key);
        // Unlike the numeric getters this never throws: any value other than a case-insensitive
        // "true" gives false.
        return val == null ? null : Boolean.parseBoolean(val);
    }

    public Short getShort(String key) {
        String val = this.getString(key);
        return val == null ? null : Short.parseShort(val);
    }

    public Byte getByte(String key) {
        String val = this.getString(key);
        return val == null ? null : Byte.parseByte(val);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = configs.keySet();
        // Each entry becomes one key=value line; the order follows HashMap iteration and is not
        // fixed.
        for (String key : keys) {
            sb.append(key);
            sb.append("=");
            sb.append(configs.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }

}
