// Stand-in for Pixelmon's SetHeldItemPacket: the party screen asks the server to give a Pokémon the item on
// the cursor (or take its held item).
package com.pixelmonmod.pixelmon.comm.packetHandlers;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;

public class SetHeldItemPacket {
    private StoragePosition position;
    private UUID pokemon;
    private Item item;

    public SetHeldItemPacket() {
    }

    public SetHeldItemPacket(StoragePosition position, UUID pokemon, Item item) {
        this.position = position;
        this.pokemon = pokemon;
        this.item = item;
    }

    public void encode(PacketBuffer buffer) {
        buffer.writeInt(position.box);
        buffer.writeInt(position.order);
        buffer.writeUniqueId(pokemon);
        buffer.writeString(item == null || item.getRegistryName() == null ? "minecraft:air" : item.getRegistryName().toString());
    }

    public void decode(PacketBuffer buffer) {
        position = new StoragePosition(buffer.readInt(), buffer.readInt());
        pokemon = buffer.readUniqueId();
        item = Item.byName(new ResourceLocation(buffer.readString()));
    }

    /** Pixelmon's own handling: the Pokémon takes one of the carried item and its old item goes on the cursor. */
    public void handlePacket(NetworkEvent.Context context) {
        ServerPlayerEntity player = context.getSender();
        PokemonStorage storage = StorageProxy.getStorage(player, position);
        if (storage == null || !storage.validate(position, pokemon)) {
            return;
        }
        Pokemon target = storage.get(position);
        ItemStack carried = player.field_71071_by.func_70445_o();
        ItemStack previous = target.getHeldItem();
        if (!carried.func_190926_b() && carried.func_77973_b() == item) {
            ItemStack held = carried.func_77946_l();
            held.func_190920_e(1);
            carried.func_190918_g(1);
            target.setHeldItem(held);
            if (carried.func_190926_b()) {
                player.field_71071_by.func_70437_b(previous);
            } else if (!previous.func_190926_b()) {
                player.field_71071_by.func_70441_a(previous);
            }
        } else if (carried.func_190926_b()) {
            target.setHeldItem(ItemStack.field_190927_a);
            player.field_71071_by.func_70437_b(previous);
        }
        storage.notifyListener(player, position, target, EnumUpdateType.HeldItem);
    }
}
