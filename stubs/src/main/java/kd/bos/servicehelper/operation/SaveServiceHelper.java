/*
 * Stand-in for the business platform's save service and its database: an in-memory store of bills,
 * keyed by entity name and id. A load returns a copy, so a change reaches the store only when saved.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    private static final Map<String, Map<Object, Map<String, Object>>> STORE = new HashMap<>();
    private static long nextId = 1;

    /** Writes each object's properties into the stored bill with its id; one without an id is new. */
    public static synchronized void save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            if (obj.get("id") == null) {
                obj.set("id", nextId++);
            }
            STORE.computeIfAbsent(obj.getEntityName(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(obj.get("id"), k -> new HashMap<>()).putAll(obj.getValues());
        }
    }

    /** Saves a new bill with the given name and value pairs and returns its id. */
    public static Long saveNew(String entityName, Object... properties) {
        DynamicObject bill = new DynamicObject(entityName);
        for (int i = 0; i < properties.length; i += 2) {
            bill.set((String) properties[i], properties[i + 1]);
        }
        save(new DynamicObject[] {bill});
        return (Long) bill.get("id");
    }

    /** A copy of the stored bill holding id and the listed properties (all where there is no list). */
    public static synchronized DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        Map<String, Object> stored = STORE.getOrDefault(entityName, new HashMap<>()).get(pk);
        if (stored == null) {
            return null;
        }
        DynamicObject copy = new DynamicObject(entityName);
        copy.set("id", pk);
        if (selectProperties == null) {
            copy.getValues().putAll(stored);
        } else {
            for (String name : selectProperties.split(",")) {
                copy.set(name.trim(), stored.get(name.trim()));
            }
        }
        return copy;
    }

    /** Copies of all the stored bills of one entity. */
    public static synchronized List<DynamicObject> loadAll(String entityName) {
        List<DynamicObject> rows = new ArrayList<>();
        for (Object pk : STORE.getOrDefault(entityName, new HashMap<>()).keySet()) {
            rows.add(loadSingle(pk, entityName, null));
        }
        return rows;
    }
}
