/*
 * Lets Gson write a RealmMap as a plain JSON object and read it back. serialize turns each stored
 * StringIntPair into a property named by the pair's key with its integer as the value, and
 * deserialize walks the object's entries to rebuild the pairs in the same order. For example
 * {"a":3,"b":5} becomes pairs (a,3) then (b,5).
 */
package org.dordevan.femm.model.conversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

import org.dordevan.femm.model.generics.RealmMap;
import org.dordevan.femm.model.generics.StringIntPair;

public class RealmMapConverter implements JsonSerializer<RealmMap>, JsonDeserializer<RealmMap> {
    @Override
    public JsonElement serialize(RealmMap map, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject obj = new JsonObject();
        for(int i = 0; i < map.realmGet$realmMap().size(); i++){
            StringIntPair pair = map.realmGet$realmMap().get(i);
            // Pairs sharing a key collapse to one property, keeping the later pair's value.
            obj.addProperty(pair.realmGet$key(), pair.realmGet$value());
        }
        return obj;
    }

    @Override
    public RealmMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        RealmMap realmMap = new RealmMap();
        // Input must be a JSON object; an array or primitive throws here.
        JsonObject obj = jsonElement.getAsJsonObject();
        for (Map.Entry<String,JsonElement> kv : obj.entrySet()){
            String key = kv.getKey();
            // getAsInt throws for values that are not numbers, so the whole parse fails rather
            // than skipping the entry.
            int value = kv.getValue().getAsInt();
            realmMap.realmGet$realmMap().add(new StringIntPair(key, value));
        }
        return realmMap;

    }
}
