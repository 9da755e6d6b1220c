// Stand-in for Minecraft's LanguageMap: English strings by key; an unknown key reads as itself.
package net.minecraft.util.text;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class LanguageMap {
    private static final LanguageMap INSTANCE = new LanguageMap();

    private final Map<String, String> entries = new HashMap<>();

    public static LanguageMap getInstance() {
        return INSTANCE;
    }

    public Map<String, String> entries() {
        return entries;
    }

    public String translate(String key) {
        return entries.getOrDefault(key, key);
    }

    /** The pattern for the key, formatted with the arguments; a malformed pattern is shown as is. */
    public String format(String key, Object... args) {
        String pattern = translate(key);
        try {
            return args.length == 0 ? pattern : String.format(pattern, args);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }
}
