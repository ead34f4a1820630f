// Part of the small working replacement for the Firebase Realtime Database (see FirebaseDatabase):
// the value at one path, mapped to a class by Gson; null where nothing is stored.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps fields, while Firebase uses public getters and setters.
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}
