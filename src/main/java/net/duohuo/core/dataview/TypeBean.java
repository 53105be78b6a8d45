/*
 * A module's type string and its parsed data, plus a registry from each type to its DataView class
 * and data class, which register fills and TypeBeanDeserializer and ModuleAdapter read.
 */
package net.duohuo.core.dataview;

import java.util.HashMap;
import java.util.Map;

public class TypeBean {

    static final Map<String, Class<?>[]> types = new HashMap<>();

    String type;
    Object data;

    public static void register(String type, Class<? extends DataView> dataView, Class<?> dataClass) {
        types.put(type, new Class<?>[]{dataView, dataClass});
    }
}
