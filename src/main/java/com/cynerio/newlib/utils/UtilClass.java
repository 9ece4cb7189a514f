package com.cynerio.newlib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilClass {

    /**
     * 父类的第一个泛型参数；父类没有泛型参数时返回父类本身
     */
    public static Type genericSuperType(Class<?> clz) {
        Type type = clz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return type;
    }

    /**
     * 对象的成员转为 Map
     */
    public static Map<String, Object> toMap(Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    map.put(f.getName(), f.get(obj));
                } catch (IllegalAccessException e) {
                    map.put(f.getName(), null);
                }
            }
        }
        return map;
    }
}
