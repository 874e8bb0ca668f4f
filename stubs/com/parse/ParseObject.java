// Stand-in for the Parse Android SDK's ParseObject: one row of a backend class, as a query hands it
// out. Changes made with put reach the in-process server (Parse) when saveInBackground runs.
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
    final String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> data = new LinkedHashMap<>();
    final Map<String, Object> changes = new LinkedHashMap<>();

    ParseObject(String className) {
        this.className = className;
    }

    /** A row of the data file: objectId, createdAt and updatedAt (ISO 8601) and its columns. */
    static ParseObject fromJson(String className, JSONObject json) throws JSONException, java.text.ParseException {
        ParseObject row = new ParseObject(className);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (key.equals("objectId")) {
                row.objectId = (String) value;
            } else if (key.equals("createdAt")) {
                row.createdAt = Parse.parseDate((String) value);
            } else if (key.equals("updatedAt")) {
                row.updatedAt = Parse.parseDate((String) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i));
                }
                row.data.put(key, list);
            } else if (value != JSONObject.NULL) {
                row.data.put(key, value);
            }
        }
        if (row.updatedAt == null) {
            row.updatedAt = row.createdAt;
        }
        return row;
    }

    ParseObject copy() {
        ParseObject copy = new ParseObject(className);
        copy.objectId = objectId;
        copy.createdAt = createdAt;
        copy.updatedAt = updatedAt;
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            copy.data.put(entry.getKey(), value instanceof List ? new ArrayList<>((List<?>) value) : value);
        }
        return copy;
    }

    /** A column's value for queries, the built-in columns included; null when absent. */
    Object value(String key) {
        if (key.equals("objectId")) {
            return objectId;
        } else if (key.equals("createdAt")) {
            return createdAt;
        } else if (key.equals("updatedAt")) {
            return updatedAt;
        }
        return data.get(key);
    }

    public String getObjectId() {
        return objectId;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = data.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        changes.put(key, value);
    }

    /** Writes the changed columns to the server's row, so the next query sees them. */
    public void saveInBackground() {
        try {
            synchronized (Parse.class) {
                Date now = new Date();
                for (ParseObject row : Parse.rows(className)) {
                    if (row.objectId.equals(objectId)) {
                        row.data.putAll(changes);
                        row.updatedAt = now;
                        updatedAt = now;
                        changes.clear();
                    }
                }
            }
        } catch (ParseException e) {
            // like a save that can't reach the server: nothing is written, and nobody is told
        }
    }
}
