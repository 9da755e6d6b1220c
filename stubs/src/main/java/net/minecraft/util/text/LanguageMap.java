// Stand-in for Minecraft's LanguageMap: the English strings of every assets/*/lang/en_us.json on the class
// path; an unknown key reads as itself.
package net.minecraft.util.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class LanguageMap {
    private static LanguageMap instance;

    private final Map<String, String> entries = new HashMap<>();

    public static synchronized LanguageMap getInstance() {
        if (instance == null) {
            instance = new LanguageMap();
            instance.load();
        }
        return instance;
    }

    public String translate(String key) {
        return entries.getOrDefault(key, key);
    }

    /** The pattern for the key, formatted with the arguments; a malformed pattern is shown as is. */
    public String format(String key, Object... args) {
        String pattern = translate(key);
        try {
            // Any java.util.Formatter pattern works here, such as %d, while Minecraft's
            // translation text reads only %s, %n$s and %%.
            return args.length == 0 ? pattern : String.format(pattern, args);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    private void load() {
        try {
            Enumeration<URL> roots = LanguageMap.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> files = jar.entries(); files.hasMoreElements(); ) {
                        JarEntry file = files.nextElement();
                        if (file.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            read(jar.getInputStream(file));
                        }
                    }
                } else {
                    File[] namespaces = new File(root.toURI()).listFiles();
                    for (File namespace : namespaces == null ? new File[0] : namespaces) {
                        File file = new File(namespace, "lang/en_us.json");
                        if (file.isFile()) {
                            read(file.toURI().toURL().openStream());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot read the language files", exception);
        }
    }

    private void read(InputStream stream) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonObject strings = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : strings.entrySet()) {
                entries.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
