package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for Firebase Realtime Database's DataSnapshot: a node's key and its JSON as read from
 * the server. Beans are filled with Gson; children come in key order (integer keys first, by
 * value, then the others as text).
 */
public class DataSnapshot {
    private static final Gson gson = new Gson();
    private final String key;
    private final JsonElement json;

    DataSnapshot(String key, JsonElement json) {
        this.key = key;
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields by their Java names, private ones too, with no setters and no need of
        // a no-argument constructor, whereas Firebase's own mapper requires that constructor and
        // uses public setters and fields.
        return gson.fromJson(json, valueType);
    }

    /** The value as Map, List, String, Long, Double or Boolean, or null when there is none. */
    public Object getValue() {
        return plain(json);
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, JsonElement> child : children(json).entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }

    static Map<String, JsonElement> children(JsonElement json) {
        Map<String, JsonElement> children = new TreeMap<>((a, b) -> {
            boolean indexA = a.matches("-?\\d{1,9}");
            boolean indexB = b.matches("-?\\d{1,9}");
            if (indexA && indexB) {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            }
            return indexA != indexB ? (indexA ? -1 : 1) : a.compareTo(b);
        });
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : json.getAsJsonObject().entrySet()) {
                children.put(child.getKey(), child.getValue());
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.put(String.valueOf(i), array.get(i));
                }
            }
        }
        return children;
    }

    private static Object plain(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> child : json.getAsJsonObject().entrySet()) {
                map.put(child.getKey(), plain(child.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        if (value.isString()) {
            return value.getAsString();
        }
        double number = value.getAsDouble();
        return number == Math.rint(number) && Math.abs(number) < 9e18 ? (Object) value.getAsLong() : (Object) number;
    }
}
