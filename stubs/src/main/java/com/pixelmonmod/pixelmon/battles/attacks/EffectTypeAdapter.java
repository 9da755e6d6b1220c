// Stand-in for Pixelmon's EffectTypeAdapter: reads a move file's effect names into effect instances.
package com.pixelmonmod.pixelmon.battles.attacks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EffectTypeAdapter implements JsonDeserializer<EffectBase> {
    public static final Map<String, Class<? extends EffectBase>> EFFECTS = new HashMap<>();

    /** An effect is written as its name, or as an object with a "type" name. */
    @Override
    public EffectBase deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String name = json.isJsonObject() ? json.getAsJsonObject().get("type").getAsString() : json.getAsString();
        Class<? extends EffectBase> effect = EFFECTS.get(name);
        if (effect == null) {
            throw new JsonParseException("Unknown effect " + name);
        }
        try {
            return effect.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new JsonParseException("Cannot create effect " + name, exception);
        }
    }
}
