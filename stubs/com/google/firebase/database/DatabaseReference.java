// Stand-in for the Firebase Realtime Database client (not served here): a path in the in-memory
// tree that writes. Objects are stored as their getter properties: getTips_title gives key
// tips_title, whole numbers are stored as Long, and null leaves a property out or removes a node.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    private static long pushed;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, -1);
    }

    public DatabaseReference child(String path) {
        List<String> segments = new ArrayList<>(this.path);
        segments.addAll(database.getReference(path).path);
        return new DatabaseReference(database, segments);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        // Keys come from a per-process counter (third push: "-0000000000000000003"), unlike real
        // push IDs built from a timestamp and random characters.
        return child(String.format("-%019d", ++pushed));
    }

    public String getKey() {
        return key();
    }

    /**
     * Returns nothing and writes the in-memory tree at once, where the real client returns a Task.
     */
    public void setValue(Object value) {
        set(database.root, 0, toStored(value));
    }

    /**
     * Entries are set one at a time, not as one atomic update.
     */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            child(entry.getKey()).setValue(entry.getValue());
        }
    }

    /** Writes below parent at path[depth..]; returns whether parent is left empty. */
    @SuppressWarnings("unchecked")
    private boolean set(TreeMap<String, Object> parent, int depth, Object value) {
        if (depth == path.size()) {
            parent.clear();
            if (value instanceof Map) parent.putAll((Map<String, Object>) value);
            return parent.isEmpty();
        }
        String key = path.get(depth);
        if (depth == path.size() - 1 && !(value instanceof Map)) {
            if (value == null) parent.remove(key);
            else parent.put(key, value);
        } else {
            Object child = parent.get(key);
            if (!(child instanceof TreeMap)) {
                child = new TreeMap<String, Object>();
                parent.put(key, child);
            }
            if (set((TreeMap<String, Object>) child, depth + 1, value)) parent.remove(key);
        }
        return parent.isEmpty();
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        TreeMap<String, Object> stored = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toStored(entry.getValue());
                if (child != null) stored.put(String.valueOf(entry.getKey()), child);
            }
            return stored;
        }
        // Reads only public get-prefixed getters, while the real mapper also reads public fields
        // and is-getters.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                    && !Modifier.isStatic(getter.getModifiers()) && !name.equals("getClass")) {
                try {
                    Object child = toStored(getter.invoke(value));
                    if (child != null) {
                        stored.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), child);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + name, e);
                }
            }
        }
        return stored;
    }
}
