// Stand-in for Pixelmon's PixelmonClientData: a battler as the client sees it, written to and read from a buffer.
package com.pixelmonmod.pixelmon.client.gui.battles;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.items.HeldItem;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

public class PixelmonClientData {
    public UUID pokemonUUID;
    public Species species;
    public String form;
    public String nickname;
    public HeldItem heldItem;
    private ItemStack heldStack = ItemStack.field_190927_a;

    public PixelmonClientData() {
    }

    public PixelmonClientData(UUID pokemonUUID, Species species, String form, String nickname, ItemStack heldStack) {
        this.pokemonUUID = pokemonUUID;
        this.species = species;
        this.form = form;
        this.nickname = nickname;
        this.heldStack = heldStack;
        this.heldItem = HeldItem.getItemHeld(heldStack);
    }

    /** A battler as the server sends it: its held item as its Pokémon reads it. */
    public PixelmonClientData(PixelmonWrapper wrapper) {
        this(wrapper.pokemon.getUUID(), wrapper.getSpecies(), wrapper.getForm().getName(), wrapper.getNickname(),
                wrapper.pokemon.getHeldItem());
        this.heldItem = wrapper.pokemon.getHeldItemAsItemHeld();
    }

    /** The form's stats, or null when the species or form is unknown. */
    public Stats getBaseStats() {
        return species == null ? null : species.getForm(form);
    }

    public void encodeInto(PacketBuffer buffer) {
        buffer.writeUniqueId(pokemonUUID);
        buffer.writeString(nickname == null ? "" : nickname);
        buffer.writeString(form == null ? "" : form);
        buffer.func_150788_a(heldStack);
    }

    /** Reads what encodeInto wrote; the species is not sent, the client keeps it. */
    public void decodeFrom(PacketBuffer buffer) {
        pokemonUUID = buffer.readUniqueId();
        nickname = buffer.readString();
        form = buffer.readString();
        heldStack = buffer.func_150791_c();
        heldItem = HeldItem.getItemHeld(heldStack);
    }
}
