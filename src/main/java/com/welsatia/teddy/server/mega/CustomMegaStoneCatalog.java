/*
 * Holds the fixed table of custom Mega Stones, keyed by lowercased ItemsAdder ID and built once
 * when the class loads. Each entry ties an ID to a species name, a Pixelmon form string, a display
 * name and the native stone that clients are shown. It can also hold a form the Pokémon must
 * already be in. findById is the lookup the resolver uses, and all feeds the battle adapter, which
 * builds one held item per definition.
 */
package com.welsatia.teddy.server.mega;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class CustomMegaStoneCatalog {

    /**
     * Insertion order is kept, so all() returns stones in the order they are added below. Each
     * value is the only instance for its ID, which lets callers compare definitions with ==.
     */
    private static final Map<String, CustomMegaStoneDefinition> DEFINITIONS = createDefinitions();

    private CustomMegaStoneCatalog() {
    }

    /**
     * Normalizes the same way as add, so "Starminite_Stone" and "starminite_stone" find the same
     * entry. A null ID is normalized rather than passed to the map; no entry is stored under the
     * result, so the lookup gives null, as it does for unknown IDs.
     */
    static CustomMegaStoneDefinition findById(String itemsAdderId) {
        return DEFINITIONS.get(normalizeId(itemsAdderId));
    }

    static Collection<CustomMegaStoneDefinition> all() {
        // A read-only view of the map's values in insertion order, holding the same definition
        // objects the lookup returns.
        return DEFINITIONS.values();
    }

    private static Map<String, CustomMegaStoneDefinition> createDefinitions() {
        // Each add call writes into this map and fails on a repeated ID, so an accidental
        // duplicate stops class loading instead of silently replacing an entry.
        Map<String, CustomMegaStoneDefinition> definitions = new LinkedHashMap<String, CustomMegaStoneDefinition>();

        // The first seven stones each use a different native marker. For example,
        // raichunitex_stone becomes a Raichu in form "megax", shown to clients as Charizardite X,
        // and raichunitey_stone is the same species in "megay", shown as Charizardite Y.
        add(definitions, "chandelurite_stone", "Chandelure", "mega", "Chandelurite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "darkranite_stone", "Darkrai", "mega", "Darkranite", CustomMegaStoneDefinition.NativeMarker.HOUNDOOMINITE);
        add(definitions, "dragoninite_stone", "Dragonite", "mega", "Dragoninite", CustomMegaStoneDefinition.NativeMarker.SALAMENCITE);
        add(definitions, "greninjite_stone", "Greninja", "mega", "Greninjite", CustomMegaStoneDefinition.NativeMarker.ABOMASITE);
        add(definitions, "raichunitex_stone", "Raichu", "megax", "Raichunite X", CustomMegaStoneDefinition.NativeMarker.CHARIZARDITE_X);
        add(definitions, "raichunitey_stone", "Raichu", "megay", "Raichunite Y", CustomMegaStoneDefinition.NativeMarker.CHARIZARDITE_Y);
        add(definitions, "starminite_stone", "Starmie", "mega", "Starminite", CustomMegaStoneDefinition.NativeMarker.SLOWBRONITE);

        // All stones from here on share the Banettite marker, so clients see the same native item
        // for each; only the identity tag and its CustomModelData tell them apart. The three Z
        // stones use the form string "megaz".
        add(definitions, "absolite_z_stone", "Absol", "megaz", "Absolite Z", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "barbaracite_stone", "Barbaracle", "mega", "Barbaracite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "baxcalibrite_stone", "Baxcalibur", "mega", "Baxcalibrite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "chesnaughtite_stone", "Chesnaught", "mega", "Chesnaughtite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "chimechite_stone", "Chimecho", "mega", "Chimechite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "clefablite_stone", "Clefable", "mega", "Clefablite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "crabominite_stone", "Crabominable", "mega", "Crabominite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "delphoxite_stone", "Delphox", "mega", "Delphoxite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "dragalgite_stone", "Dragalge", "mega", "Dragalgite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "drampanite_stone", "Drampa", "mega", "Drampanite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "eelektrossite_stone", "Eelektross", "mega", "Eelektrossite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "emboarite_stone", "Emboar", "mega", "Emboarite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "excadrite_stone", "Excadrill", "mega", "Excadrite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "falinksite_stone", "Falinks", "mega", "Falinksite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "feraligite_stone", "Feraligatr", "mega", "Feraligite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "floettite_stone", "Floette", "mega", "Floettite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "froslassite_stone", "Froslass", "mega", "Froslassite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "garchompite_z_stone", "Garchomp", "megaz", "Garchompite Z", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "glimmoranite_stone", "Glimmora", "mega", "Glimmoranite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "golisopite_stone", "Golisopod", "mega", "Golisopite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "golurkite_stone", "Golurk", "mega", "Golurkite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "hawluchanite_stone", "Hawlucha", "mega", "Hawluchanite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "heatranite_stone", "Heatran", "mega", "Heatranite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "lucarionite_z_stone", "Lucario", "megaz", "Lucarionite Z", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "magearnite_stone", "Magearna", "mega", "Magearnite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "malamarite_stone", "Malamar", "mega", "Malamarite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "meganiumite_stone", "Meganium", "mega", "Meganiumite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "meowsticite_stone", "Meowstic", "mega", "Meowsticite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "pyroarite_stone", "Pyroar", "mega", "Pyroarite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "scolipite_stone", "Scolipede", "mega", "Scolipite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "scovillainite_stone", "Scovillain", "mega", "Scovillainite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "scraftinite_stone", "Scrafty", "mega", "Scraftinite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "skarmorite_stone", "Skarmory", "mega", "Skarmorite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "staraptite_stone", "Staraptor", "mega", "Staraptite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "tatsugirinite_stone", "Tatsugiri", "mega", "Tatsugirinite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "victreebelite_stone", "Victreebel", "mega", "Victreebelite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);
        add(definitions, "zeraorite_stone", "Zeraora", "mega", "Zeraorite", CustomMegaStoneDefinition.NativeMarker.BANETTITE);

        // Zygardite is the only entry with a required form: its definition matches only a Pokémon
        // whose current form equals "complete", ignoring case.
        add(definitions, "zygardite_stone", "Zygarde", "mega", "Zygardite", CustomMegaStoneDefinition.NativeMarker.BANETTITE, "complete");

        // Wrapped so that neither this class nor callers of all() can change the table after
        // loading.
        return Collections.unmodifiableMap(definitions);
    }

    /**
     * Overload for stones with no form requirement. It passes null, which matchesForm treats as
     * matching any form.
     */
    private static void add(
            Map<String, CustomMegaStoneDefinition> definitions,
            String itemsAdderId,
            String speciesName,
            String form,
            String displayName,
            CustomMegaStoneDefinition.NativeMarker nativeMarker) {
        add(definitions, itemsAdderId, speciesName, form, displayName, nativeMarker, null);
    }

    private static void add(
            Map<String, CustomMegaStoneDefinition> definitions,
            String itemsAdderId,
            String speciesName,
            String form,
            String displayName,
            CustomMegaStoneDefinition.NativeMarker nativeMarker,
            String requiredForm) {
        // The normalized ID is used both as the map key and as the definition's stored ID, so
        // catalog definitions report their ID in lowercase.
        String normalizedId = normalizeId(itemsAdderId);
        CustomMegaStoneDefinition previous = definitions.put(
                normalizedId,
                new CustomMegaStoneDefinition(
                        normalizedId,
                        speciesName,
                        form,
                        displayName,
                        nativeMarker,
                        requiredForm));

        // The new entry has already replaced the old one when this throws, but the exception
        // aborts map creation, so the half-built map is never published.
        if (previous != null) {
            throw new IllegalStateException("Duplicate custom Mega Stone ID: " + normalizedId);
        }
    }

    private static String normalizeId(String value) {
        // Locale.ROOT keeps lowercasing independent of the server's default locale, where rules
        // such as the Turkish dotted and dotless i would otherwise change the key.
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
