// Stand-in for Pixelmon's AbilityRegistry: ability classes by their simple name.
package com.pixelmonmod.pixelmon.api.pokemon.ability;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class AbilityRegistry {
    private static final Map<String, Class<? extends AbstractAbility>> ABILITIES = new LinkedHashMap<>();

    private AbilityRegistry() {
    }

    /** Registers the ability class of that fully qualified name under its simple name. */
    public static void register(String className) {
        try {
            Class<? extends AbstractAbility> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .asSubclass(AbstractAbility.class);
            ABILITIES.put(type.getSimpleName(), type);
        } catch (ClassNotFoundException exception) {
            throw new IllegalArgumentException("No ability class " + className, exception);
        }
    }

    /** A new instance of the named ability. */
    public static Optional<AbstractAbility> getAbility(String name) {
        Class<? extends AbstractAbility> type = ABILITIES.get(name);
        if (type == null) {
            return Optional.empty();
        }
        try {
            return Optional.of(type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create ability " + name, exception);
        }
    }

    public static Map<String, Class<? extends AbstractAbility>> getAbilities() {
        return Collections.unmodifiableMap(ABILITIES);
    }
}
