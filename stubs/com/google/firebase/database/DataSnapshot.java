// Stand-in for the Realtime Database client (not served here): a value read from the database.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children, in the order the file gives them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Children keep the file's key order here, whereas the Realtime Database client orders
            // them by key.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(object.opt(keys.next())));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }

    /**
     * The value as a new object of the given class: each key sets the public field or the setter
     * of that name, matched ignoring case. Null when there is no object here.
     */
    public <T> T getValue(Class<T> type) {
        // A value that is not an object, such as text, gives null here, whereas the client
        // converts it, so getValue(String.class) on text returns that text.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set(result, key, object.get(key));
            }
            return result;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            // Failures surface as IllegalStateException here, whereas the client throws
            // DatabaseException.
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        for (Field field : target.getClass().getFields()) {
            if (field.getName().equalsIgnoreCase(name)) {
                field.set(target, field.getType() == String.class ? String.valueOf(value) : value);
                return;
            }
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + name)) {
                method.invoke(target, method.getParameterTypes()[0] == String.class ? String.valueOf(value) : value);
                return;
            }
        }
    }
}
