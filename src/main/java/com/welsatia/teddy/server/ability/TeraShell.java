/*
 * Tera Shell for Terapagos: while it is in Terastal form at full HP, damaging hits are scaled as
 * if not very effective, and its form reverts at battle end, on fainting or when the ability is
 * lost. TeraShift extends this class and adds the transformation, and PixelmonEvents uses isActive
 * so the reported effectiveness matches the damage.
 */
package com.welsatia.teddy.server.ability;

import com.welsatia.teddy.server.species.ModSpecies;
import com.welsatia.teddy.server.species.TerapagosForms;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class TeraShell extends AbstractAbility {
    private static final double NOT_VERY_EFFECTIVE_MULTIPLIER = 0.5D;

    @Override
    public int modifyDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (damage <= 0 || attack == null || !isActive(target)) {
            return damage;
        }

        double effectiveness = attack.getTypeEffectiveness(user, target);
        // Immune hits keep their damage, which also avoids dividing by zero.
        if (effectiveness <= 0.0D) {
            return damage;
        }

        // Divides out the real effectiveness and applies 0.5: a 2x hit for 120 becomes 30, a
        // neutral 100 becomes 50, and a 0.5x hit for 40 stays 40; Math.max keeps at least 1.
        int modifiedDamage = (int) (damage * (NOT_VERY_EFFECTIVE_MULTIPLIER / effectiveness));
        return Math.max(1, modifiedDamage);
    }

    @Override
    public void applyEndOfBattleEffect(PixelmonWrapper pokemon) {
        revert(pokemon);
    }

    @Override
    public void onSelfFaint(PixelmonWrapper pokemon, PixelmonWrapper source) {
        revert(pokemon);
    }

    @Override
    public void onAbilityLost(PixelmonWrapper pokemon) {
        revert(pokemon);
    }

    @Override
    public boolean canBeDisabled() {
        return false;
    }

    public static boolean isActive(PixelmonWrapper pokemon) {
        // Full HP is checked on every call, so once a hit lands the effect is off for later hits.
        return isActiveTerapagos(pokemon) && pokemon.getHealth() == pokemon.getMaxHealth();
    }

    private static boolean isActiveTerapagos(PixelmonWrapper pokemon) {
        return pokemon != null
                && ModSpecies.isTerapagos(pokemon.getSpecies())
                && pokemon.getForm() != null
                && pokemon.getForm().isForm(TerapagosForms.TERASTAL);
    }

    private void revert(PixelmonWrapper pokemon) {
        // Does nothing unless the Pokémon is a Terapagos in Terastal form.
        if (!isActiveTerapagos(pokemon)) {
            return;
        }

        // Prefers the form TeraShift saved before transforming, falling back to NORMAL when none
        // was stored.
        Stats previous = pokemon.getPrevForm();
        if (previous != null) {
            pokemon.setForm(previous);
        } else {
            pokemon.setForm(TerapagosForms.NORMAL);
        }
    }
}
