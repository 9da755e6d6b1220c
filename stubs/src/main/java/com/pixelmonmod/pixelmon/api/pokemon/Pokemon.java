// Stand-in for Pixelmon's Pokemon: identity, species and form, nickname, egg flag and held item.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.items.HeldItem;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Pokemon extends PokemonBase {
    private final UUID uuid = UUID.randomUUID();
    private String nickname;
    private boolean egg;
    private String ability;
    private ItemStack heldItem = ItemStack.field_190927_a;

    public Pokemon(Species species) {
        this.species = species;
        this.form = species.getDefaultForm();
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setForm(Stats form) {
        this.form = form;
    }

    public void setSpecies(Species species) {
        this.species = species;
        this.form = species.getDefaultForm();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The nickname, or the species' name when there is none. */
    public String getDisplayName() {
        return nickname == null ? species.getLocalizedName() : nickname;
    }

    public ITextComponent getDisplayNameWithRibbon() {
        return new StringTextComponent(getDisplayName());
    }

    public boolean isEgg() {
        return egg;
    }

    public void setEgg(boolean egg) {
        this.egg = egg;
    }

    public String getAbilityName() {
        return ability;
    }

    public void setAbilityName(String ability) {
        this.ability = ability;
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        this.heldItem = stack == null ? ItemStack.field_190927_a : stack;
    }

    /** The held stack's item when it is a held item, else null. */
    public HeldItem getHeldItemAsItemHeld() {
        return HeldItem.getItemHeld(heldItem);
    }
}
