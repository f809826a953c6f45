package com.telnetro.chattable.comm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values by dotted path, e.g. "data.items" is the items member of the data object. A missing
 * step anywhere on the path reads as absent.
 */
class DottedJson {
    private final JSONObject root;

    DottedJson(JSONObject root) {
        this.root = root;
    }

    /**
     * The object holding the last step of path, or null when a step is missing.
     */
    private JSONObject parentOf(String path) {
        JSONObject object = root;
        String[] steps = path.split("\\.");
        for (int i = 0; i < steps.length - 1 && object != null; i++) {
            object = object.optJSONObject(steps[i]);
        }
        return object;
    }

    private static String lastStep(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    private Object get(String path) {
        JSONObject parent = parentOf(path);
        if (parent == null || parent.isNull(lastStep(path)))
            return null;
        return parent.opt(lastStep(path));
    }

    int getRequiredInt(String path) throws JsonResponseException {
        JsonResponseException.checkPresent(get(path), path);
        return parentOf(path).optInt(lastStep(path));
    }

    long getRequiredLong(String path) throws JsonResponseException {
        JsonResponseException.checkPresent(get(path), path);
        return parentOf(path).optLong(lastStep(path));
    }

    int getInt(String path) {
        JSONObject parent = parentOf(path);
        return parent == null ? 0 : parent.optInt(lastStep(path));
    }

    long getLong(String path) {
        JSONObject parent = parentOf(path);
        return parent == null ? 0 : parent.optLong(lastStep(path));
    }

    double getDouble(String path) {
        JSONObject parent = parentOf(path);
        return parent == null ? 0 : parent.optDouble(lastStep(path), 0);
    }

    JSONArray getArray(String path) {
        Object value = get(path);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    JSONObject getObject(String path) {
        Object value = get(path);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /**
     * Empty string when the value is absent.
     */
    String getString(String path) {
        Object value = get(path);
        return value == null ? "" : value.toString();
    }

    String getStringOrNull(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }
}
