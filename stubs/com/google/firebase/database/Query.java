// Stand-in for the Firebase Realtime Database client (not served here): a read of one node of the
// in-memory tree, answered on the main looper after the call returns, as the real client answers.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(
                new DataSnapshot(key(), copy(node(), limit))));
    }

    /** The last segment of the path, or null at the root. */
    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The stored value at this path, or null. */
    Object node() {
        Object node = database.root;
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** A deep copy, so that a snapshot keeps the value it was taken with; limit keeps the first children. */
    static Object copy(Object value, int limit) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (copy.size() == limit) break;
            copy.put((String) entry.getKey(), copy(entry.getValue(), -1));
        }
        return copy;
    }
}
