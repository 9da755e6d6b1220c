/*
 * Replaces the duplicate-item battle clause check with one that tells ItemsAdder items apart. Each
 * non-empty held item on the team is reduced to a logical key. Plain items use the value of
 * func_77973_b as their key, and ItemsAdder items use a prefixed string of their own id. The team
 * fails as soon as a key repeats. A result is always set, so the original validateTeam body never
 * runs.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.ItemsAdderItemIdentity;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.type.NoDuplicateItemClause;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = NoDuplicateItemClause.class, remap = false)
public abstract class NoDuplicateItemClauseMixin {

    @Inject(method = "validateTeam", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$validateLogicalItems(List<Pokemon> team, CallbackInfoReturnable<Boolean> callback) {
        // Holds both Item values and strings; a string key never equals an Item key, so a plain
        // item cannot collide with an ItemsAdder item.
        Set<Object> seen = new HashSet<>();
        if (team != null) {
            for (Pokemon pokemon : team) {
                if (pokemon == null) {
                    continue;
                }
                ItemStack held = pokemon.getHeldItem();
                // Null and empty stacks are skipped, so any number of Pokémon without items pass
                // the clause.
                if (held == null || held.func_190926_b()) {
                    continue;
                }

                // ItemsAdder items share a base item, so they are told apart by their own id
                String itemsAdderId = ItemsAdderItemIdentity.readId(held);
                // Two stacks of one base item tagged with ItemsAdder ids a and b give the keys
                // itemsadder:a and itemsadder:b, and they pass. Two untagged stacks of that item
                // give the same key, and they fail.
                Object logicalItem = itemsAdderId == null ? held.func_77973_b() : ("itemsadder:" + itemsAdderId);
                if (!seen.add(logicalItem)) {
                    callback.setReturnValue(false);
                    return;
                }
            }
        }

        // A null team, or one with no repeated key, is valid.
        callback.setReturnValue(true);
    }
}
