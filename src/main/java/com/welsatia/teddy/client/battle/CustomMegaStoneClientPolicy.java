/*
 * Decides on the client whether a battle participant may Mega Evolve with a custom stone
 * identified by ItemsAdder NBT. readItemsAdderId extracts a lowercase id from a stack's itemsadder
 * compound. canUseCustomStone looks that id up in a fixed, unmodifiable table that maps each id to
 * a species and an optional form. A match also needs the battle to allow Mega Evolution and the
 * local player's Pixelmon mega item to permit it. Table keys and queried ids go through the same
 * lowercasing, so lookups ignore case.
 */
package com.welsatia.teddy.client.battle;

import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.enums.EnumMegaItem;
import com.pixelmonmod.pixelmon.listener.EntityPlayerExtension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class CustomMegaStoneClientPolicy {
    /**
     * A stack's compound under this key must have a namespace equal to ITEMSADDER_NAMESPACE; any
     * other namespace yields null.
     */
    private static final String ITEMSADDER_TAG = "itemsadder";
    private static final String ITEMSADDER_NAMESPACE = "mcbr";
    /**
     * Built once during static initialisation; because the map is unmodifiable, later puts throw.
     */
    private static final Map<String, Definition> DEFINITIONS = createDefinitions();

    private CustomMegaStoneClientPolicy() {
    }

    /**
     * Returns the lowercase ItemsAdder id of a stack in the mcbr namespace, or null.
     */
    public static String readItemsAdderId(ItemStack stack) {
        // Null stacks, and stacks that fail either check on the stack itself, return null before
        // any NBT is read.
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o()) {
            return null;
        }

        CompoundNBT root = stack.func_77978_p();
        // The itemsadder entry must be a compound; a string or another type under that key is
        // treated as absent.
        if (root == null || !root.func_150297_b(ITEMSADDER_TAG, Constants.NBT.TAG_COMPOUND)) {
            return null;
        }

        CompoundNBT itemsAdder = root.func_74775_l(ITEMSADDER_TAG);
        if (!ITEMSADDER_NAMESPACE.equals(itemsAdder.func_74779_i("namespace"))) {
            return null;
        }

        String id = itemsAdder.func_74779_i("id");
        // An empty id becomes null. Otherwise Locale.ROOT keeps the lowercasing the same across
        // system locales, e.g. Raichunitex_Stone becomes raichunitex_stone.
        return id.isEmpty() ? null : id.toLowerCase(Locale.ROOT);
    }

    public static boolean canUseCustomStone(
            ClientBattleManager battle,
            PixelmonClientData data,
            String customStoneId
    ) {
        // Missing data, or a battle that disallows Mega Evolution, fails before any table lookup.
        if (battle == null || data == null || data.species == null || !battle.canMegaEvolve()) {
            return false;
        }

        // A null id normalizes to the empty string, which has no entry. Species names are compared
        // ignoring case. For example, zygardite_stone passes only for Zygarde whose form equals
        // complete in any case, while raichunitex_stone accepts Raichu in any form.
        Definition definition = DEFINITIONS.get(normalize(customStoneId));
        if (definition == null || !definition.species.equalsIgnoreCase(data.species.getName()) || !definition.matchesForm(data.form)) {
            return false;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        // With no client instance or no local player there is no mega item to check, so the answer
        // is false.
        ClientPlayerEntity player = minecraft == null ? null : minecraft.field_71439_g;
        if (player == null) {
            return false;
        }

        // Pixelmon decides whether the player's mega item allows Mega Evolution.
        EnumMegaItem megaItem = EntityPlayerExtension.getPlayerMegaItem(player);
        return megaItem != null && megaItem.canMega();
    }

    private static Map<String, Definition> createDefinitions() {
        Map<String, Definition> definitions = new HashMap<>();
        add(definitions, "raichunitex_stone", "Raichu");
        add(definitions, "raichunitey_stone", "Raichu");
        add(definitions, "starminite_stone", "Starmie");
        add(definitions, "chandelurite_stone", "Chandelure");
        add(definitions, "darkranite_stone", "Darkrai");
        add(definitions, "dragoninite_stone", "Dragonite");
        add(definitions, "greninjite_stone", "Greninja");
        add(definitions, "absolite_z_stone", "Absol");
        add(definitions, "barbaracite_stone", "Barbaracle");
        add(definitions, "baxcalibrite_stone", "Baxcalibur");
        add(definitions, "chesnaughtite_stone", "Chesnaught");
        add(definitions, "chimechite_stone", "Chimecho");
        add(definitions, "clefablite_stone", "Clefable");
        add(definitions, "crabominite_stone", "Crabominable");
        add(definitions, "delphoxite_stone", "Delphox");
        add(definitions, "dragalgite_stone", "Dragalge");
        add(definitions, "drampanite_stone", "Drampa");
        add(definitions, "eelektrossite_stone", "Eelektross");
        add(definitions, "emboarite_stone", "Emboar");
        add(definitions, "excadrite_stone", "Excadrill");
        add(definitions, "falinksite_stone", "Falinks");
        add(definitions, "feraligite_stone", "Feraligatr");
        add(definitions, "floettite_stone", "Floette");
        add(definitions, "froslassite_stone", "Froslass");
        add(definitions, "garchompite_z_stone", "Garchomp");
        add(definitions, "glimmoranite_stone", "Glimmora");
        add(definitions, "golisopite_stone", "Golisopod");
        add(definitions, "golurkite_stone", "Golurk");
        add(definitions, "hawluchanite_stone", "Hawlucha");
        add(definitions, "heatranite_stone", "Heatran");
        add(definitions, "lucarionite_z_stone", "Lucario");
        add(definitions, "magearnite_stone", "Magearna");
        add(definitions, "malamarite_stone", "Malamar");
        add(definitions, "meganiumite_stone", "Meganium");
        add(definitions, "meowsticite_stone", "Meowstic");
        add(definitions, "pyroarite_stone", "Pyroar");
        add(definitions, "scolipite_stone", "Scolipede");
        add(definitions, "scovillainite_stone", "Scovillain");
        add(definitions, "scraftinite_stone", "Scrafty");
        add(definitions, "skarmorite_stone", "Skarmory");
        add(definitions, "staraptite_stone", "Staraptor");
        add(definitions, "tatsugirinite_stone", "Tatsugiri");
        add(definitions, "victreebelite_stone", "Victreebel");
        add(definitions, "zeraorite_stone", "Zeraora");
        // This is the only entry with a required form; every other entry passes any form,
        // including null.
        add(definitions, "zygardite_stone", "Zygarde", "complete");
        return Collections.unmodifiableMap(definitions);
    }

    private static void add(Map<String, Definition> definitions, String id, String species) {
        add(definitions, id, species, null);
    }

    private static void add(
            Map<String, Definition> definitions,
            String id,
            String species,
            String requiredForm
    ) {
        // Keys are normalized when stored, matching the normalize call in lookups; a repeated id
        // would replace the earlier definition.
        definitions.put(normalize(id), new Definition(species, requiredForm));
    }

    private static String normalize(String id) {
        // Null maps to the empty string, so looking up a null id finds no entry instead of calling
        // toLowerCase on null.
        return id == null ? "" : id.toLowerCase(Locale.ROOT);
    }

    private static final class Definition {
        private final String species;
        private final String requiredForm;

        private Definition(String species, String requiredForm) {
            this.species = species;
            this.requiredForm = requiredForm;
        }

        private boolean matchesForm(String form) {
            // A null required form accepts any form; otherwise the form must be non-null and equal
            // ignoring case. Because && binds tighter than ||, the null check guards only the
            // comparison.
            return requiredForm == null || form != null && requiredForm.equalsIgnoreCase(form);
        }
    }
}
