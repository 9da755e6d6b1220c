/*
 * Reads and writes the NBT tag that marks a stack as a given ItemsAdder item. The tag is a
 * compound under the "itemsadder" key holding a namespace and an ID, plus an optional
 * CustomModelData integer at the root. readId only accepts tags whose namespace equals NAMESPACE.
 * createTag and createPersistentStack write the same layout, so stacks built here read back to
 * their lowercased ID.
 */
package com.welsatia.teddy.server.mega;

import java.util.Locale;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class ItemsAdderItemIdentity {

    /**
     * Only identity tags with exactly this namespace are recognized. The resolver also strips it
     * as a prefix from specification IDs.
     */
    public static final String NAMESPACE = "mcbr";

    private static final String ROOT_TAG = "itemsadder";

    private ItemsAdderItemIdentity() {
    }

    public static String readId(ItemStack itemStack) {
        // A null stack, an empty stack, or one without a tag has no identity.
        if (itemStack == null || itemStack.func_190926_b() || !itemStack.func_77942_o()) {
            return null;
        }

        CompoundNBT root = itemStack.func_77978_p();
        // A non-compound value under the key is ignored.
        if (root == null || !root.func_150297_b(ROOT_TAG, Constants.NBT.TAG_COMPOUND)) {
            return null;
        }

        CompoundNBT identity = root.func_74775_l(ROOT_TAG);
        // A missing namespace fails this check just like a foreign one.
        if (!NAMESPACE.equals(identity.func_74779_i("namespace"))) {
            return null;
        }

        // The ID is returned as stored, not lowercased; the catalog lowercases it before lookup.
        // An empty or missing ID counts as no identity.
        String id = identity.func_74779_i("id");
        return id.isEmpty() ? null : id;
    }

    static CompoundNBT createTag(String itemsAdderId) {
        CompoundNBT identity = new CompoundNBT();
        identity.func_74778_a("namespace", NAMESPACE);
        // Lowercased to match catalog keys. A null ID is written as empty, which readId then
        // reports as no identity.
        identity.func_74778_a("id", itemsAdderId == null ? "" : itemsAdderId.toLowerCase(Locale.ROOT));

        CompoundNBT root = new CompoundNBT();
        root.func_218657_a(ROOT_TAG, identity);

        // Passed the original argument; customModelData lowercases it itself, so case does not
        // change the result.
        Integer customModelData = customModelData(itemsAdderId);
        if (customModelData != null) {
            // Stored at the root beside the identity compound, and left out entirely for IDs
            // without a value.
            root.func_74768_a("CustomModelData", customModelData);
        }

        return root;
    }

    public static ItemStack createPersistentStack(String itemsAdderId) {
        // Uses a plain vanilla item as the carrier. The stone's identity lives only in the tag,
        // which readId reads back.
        ItemStack stack = new ItemStack(Items.field_151119_aD);
        stack.func_77982_d(createTag(itemsAdderId));
        return stack;
    }

    private static Integer customModelData(String itemsAdderId) {
        if (itemsAdderId == null) {
            return null;
        }

        // Fixed value per ID. Each ID in the catalog has a case here; any other ID returns null
        // and its tag gets no CustomModelData.
        switch (itemsAdderId.toLowerCase(Locale.ROOT)) {
            case "raichunitex_stone": return 10034;
            case "raichunitey_stone": return 10035;
            case "starminite_stone": return 10036;
            case "chandelurite_stone": return 10037;
            case "darkranite_stone": return 10038;
            case "dragoninite_stone": return 10039;
            case "greninjite_stone": return 10040;
            case "absolite_z_stone": return 10041;
            case "barbaracite_stone": return 10042;
            case "baxcalibrite_stone": return 10043;
            case "chesnaughtite_stone": return 10044;
            case "chimechite_stone": return 10045;
            case "clefablite_stone": return 10046;
            case "crabominite_stone": return 10047;
            case "delphoxite_stone": return 10048;
            case "dragalgite_stone": return 10049;
            case "drampanite_stone": return 10050;
            case "eelektrossite_stone": return 10051;
            case "emboarite_stone": return 10052;
            case "excadrite_stone": return 10053;
            case "falinksite_stone": return 10054;
            case "feraligite_stone": return 10055;
            case "floettite_stone": return 10056;
            case "froslassite_stone": return 10057;
            case "garchompite_z_stone": return 10058;
            case "glimmoranite_stone": return 10059;
            case "golisopite_stone": return 10060;
            case "golurkite_stone": return 10061;
            case "hawluchanite_stone": return 10062;
            case "heatranite_stone": return 10063;
            case "lucarionite_z_stone": return 10064;
            case "magearnite_stone": return 10065;
            case "malamarite_stone": return 10066;
            case "meganiumite_stone": return 10067;
            case "meowsticite_stone": return 10068;
            case "pyroarite_stone": return 10069;
            case "scolipite_stone": return 10070;
            case "scovillainite_stone": return 10071;
            case "scraftinite_stone": return 10072;
            case "skarmorite_stone": return 10073;
            case "staraptite_stone": return 10074;
            case "tatsugirinite_stone": return 10075;
            case "victreebelite_stone": return 10076;
            case "zeraorite_stone": return 10077;
            case "zygardite_stone": return 10078;
            default: return null;
        }
    }
}
