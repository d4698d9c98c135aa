/*
 * Lets Gson store a RealmList of RealmString wrappers as a flat JSON array of strings and rebuild
 * it. serialize emits each wrapper's value in list order, and deserialize wraps each array element
 * in a new RealmString. For example ["x","y"] becomes a two-item list holding x and y.
 */
package org.dordevan.femm.model.conversion;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

import org.dordevan.femm.model.generics.RealmString;

public class RealmStringListConverter implements JsonSerializer<RealmList<RealmString>>, JsonDeserializer<RealmList<RealmString>>  {
    @Override
    public JsonElement serialize(RealmList<RealmString> src, Type type, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for(RealmString realmString : src){
            // The wrapper itself does not appear in the JSON; only its string does.
            array.add(realmString.getValue());
        }
        return array;
    }

    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A RealmList built with new is unmanaged, held only in memory.
        RealmList<RealmString> realmStringList = new RealmList<>();
        JsonArray array = json.getAsJsonArray();
        for(JsonElement str : array){
            // A JSON number or boolean element is read as its text.
            String item = str.getAsString();
            RealmString realmString = new RealmString();
            realmString.setValue(item);

            realmStringList.add(realmString);
        }
        return realmStringList;
    }
}
