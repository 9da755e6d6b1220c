// Stand-in for Pixelmon's AttackRegistry: moves by name, the JSON reader for move files, and object
// holders whose Optional fields are bound to moves by name as they are added.
package com.pixelmonmod.pixelmon.api.battles.attack;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pixelmonmod.pixelmon.battles.attacks.EffectBase;
import com.pixelmonmod.pixelmon.battles.attacks.EffectTypeAdapter;
import com.pixelmonmod.pixelmon.battles.attacks.ImmutableAttack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.ResourceLocation;

public final class AttackRegistry {
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(EffectBase.class, new EffectTypeAdapter())
            .create();

    /**
     * Holds only moves added at run time plus Thousand Arrows; Pixelmon's registry holds its full
     * move list.
     */
    private static final Map<String, ImmutableAttack> ATTACKS = new LinkedHashMap<>();
    private static final Map<String, ResourceLocation> SOURCES = new LinkedHashMap<>();
    private static final List<Class<?>> HOLDERS = new ArrayList<>();

    /** One of Pixelmon's own moves. */
    public static final Optional<ImmutableAttack> THOUSAND_ARROWS = Optional.of(addAttack(GSON.fromJson(
            "{\"name\":\"Thousand Arrows\",\"type\":\"GROUND\",\"category\":\"PHYSICAL\",\"power\":90,"
                    + "\"accuracy\":100,\"pp\":10}", ImmutableAttack.class),
            new ResourceLocation("pixelmon", "moves/thousand_arrows.json"), null));

    private AttackRegistry() {
    }

    public static void registerNewObjectHolder(Class<?> holder) {
        HOLDERS.add(holder);
        ATTACKS.values().forEach(AttackRegistry::bindHolders);
    }

    public static ImmutableAttack addAttack(ImmutableAttack attack, ResourceLocation source, String json) {
        ATTACKS.put(attack.getAttackName().toLowerCase(Locale.ROOT), attack);
        SOURCES.put(attack.getAttackName(), source);
        bindHolders(attack);
        return attack;
    }

    public static Optional<ImmutableAttack> getAttackBase(String name) {
        return Optional.ofNullable(ATTACKS.get(name.toLowerCase(Locale.ROOT)));
    }

    public static Map<String, ResourceLocation> getSources() {
        return SOURCES;
    }

    /** Sets each holder's static Optional field named like the move ("Grav Apple" binds GRAV_APPLE). */
    private static void bindHolders(ImmutableAttack attack) {
        String fieldName = attack.getAttackName().toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        for (Class<?> holder : HOLDERS) {
            try {
                Field field = holder.getDeclaredField(fieldName);
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == Optional.class) {
                    setStatic(field, Optional.of(attack));
                }
            } catch (NoSuchFieldException ignored) {
                // This holder has no field for the move.
            }
        }
    }

    /** Writes a static field, final or not, as the loader's object-holder injection does. */
    private static void setStatic(Field field, Object value) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Class<?> type = unsafe.getClass();
            Object base = type.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
            long offset = (Long) type.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
            Method put = type.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
            put.invoke(unsafe, base, offset, value);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot bind " + field, exception);
        }
    }
}
