package com.galvovex.houdaoshangang.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads of the article maps (values parsed from JSON or URL parameters): a missing or null value
 * reads as "" or 0. Callers name the two reads several ways.
 */
public class MapUtils {

    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return "";
        }
        Object value = map.get(key);
        return value != null ? value.toString() : "";
    }

    public static String getStringValue(Map<String, ?> map, String key) { return getString(map, key); }
    public static String getValue(Map<String, ?> map, String key) { return getString(map, key); }

    /** The value as a whole number ("12" and "12.0" both read 12); 0 when missing or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        String value = getString(map, key).trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int getIntValue(Map<String, ?> map, String key) { return getInt(map, key); }

    /** The bean's own fields (static ones left out) as text, by field name; null fields are left out. */
    public static Map<String, String> beanToMap(Object bean) {
        HashMap<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
