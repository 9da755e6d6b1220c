/*
 * Decides whether an ItemStack counts as an allowed ItemsAdder held item. A stack passes only if
 * it is non-empty and carries an "itemsadder" compound tag. That tag's namespace must equal "mcbr"
 * exactly, and its id, after lowercasing, must be in a fixed set of names. The payload writer in
 * the same package calls isAllowed and writes the carried stack only when it returns true. The set
 * is unmodifiable and built once, so lookups share it safely across calls.
 */
package com.welsatia.teddy.client.helditem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class ItemsAdderHeldItemPolicy {
    /**
     * All entries are lowercase because isAllowed lowercases the id before lookup. An id such as
     * "Starminite_Stone" therefore matches "starminite_stone".
     */
    private static final Set<String> ALLOWED_ITEMS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "raichunitex_stone",
            "raichunitey_stone",
            "starminite_stone",
            "chandelurite_stone",
            "darkranite_stone",
            "dragoninite_stone",
            "greninjite_stone",
            "absolite_z_stone",
            "barbaracite_stone",
            "baxcalibrite_stone",
            "chesnaughtite_stone",
            "chimechite_stone",
            "clefablite_stone",
            "crabominite_stone",
            "delphoxite_stone",
            "dragalgite_stone",
            "drampanite_stone",
            "eelektrossite_stone",
            "emboarite_stone",
            "excadrite_stone",
            "falinksite_stone",
            "feraligite_stone",
            "floettite_stone",
            "froslassite_stone",
            "garchompite_z_stone",
            "glimmoranite_stone",
            "golisopite_stone",
            "golurkite_stone",
            "hawluchanite_stone",
            "heatranite_stone",
            "lucarionite_z_stone",
            "magearnite_stone",
            "malamarite_stone",
            "meganiumite_stone",
            "meowsticite_stone",
            "pyroarite_stone",
            "scolipite_stone",
            "scovillainite_stone",
            "scraftinite_stone",
            "skarmorite_stone",
            "staraptite_stone",
            "tatsugirinite_stone",
            "victreebelite_stone",
            "zeraorite_stone",
            "zygardite_stone")));

    private ItemsAdderHeldItemPolicy() {
    }

    public static boolean isAllowed(ItemStack stack) {
        // Null, empty and tagless stacks are rejected before any NBT is read.
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o()) {
            return false;
        }

        CompoundNBT root = stack.func_77978_p();
        // A non-compound itemsadder entry is rejected.
        if (root == null || !root.func_150297_b("itemsadder", Constants.NBT.TAG_COMPOUND)) {
            return false;
        }

        CompoundNBT itemsAdder = root.func_74775_l("itemsadder");
        // The namespace comparison is case-sensitive, unlike the id, so "MCBR" is rejected.
        // Locale.ROOT keeps the id's lowercasing independent of the system language.
        return "mcbr".equals(itemsAdder.func_74779_i("namespace"))
                && ALLOWED_ITEMS.contains(itemsAdder.func_74779_i("id").toLowerCase(Locale.ROOT));
    }
}
