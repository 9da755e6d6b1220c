/*
 * Records which Pokémon is the target of a battle Mega Evolution or Ultra Burst whenever
 * MegaEvolution.selectEntity is entered. The chosen UUID, or null when there is no battle manager
 * or no pending target, goes to CobblemonEvolutionRenderer. A non-null target also starts the
 * renderer's battle evolution for the matching client entity.
 */
package com.welsatia.teddy.mixin.client.evolution;

import com.welsatia.teddy.client.evolution.CobblemonEvolutionRenderer;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.battleScreens.MegaEvolution;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MegaEvolution.class, remap = false)
public abstract class CobblemonBattleEvolutionMixin {

    /**
     * Injected at HEAD, so the target is captured before selectEntity itself runs; remap = false
     * keeps the target names exactly as written.
     */
    @Inject(method = "selectEntity", at = @At("HEAD"), remap = false)
    private static void minecraftbrasilpixelcompanion$captureBattleEvolutionTarget(CallbackInfo ci) {
        ClientBattleManager battleManager = ClientProxy.battleManager;
        if (battleManager == null) {
            CobblemonEvolutionRenderer.setBattleEvolutionTarget(null);
            return;
        }

        // An Ultra Burst target takes precedence; the Mega Evolution UUID is used only when
        // ultraBurst is null.
        UUID target = battleManager.ultraBurst != null ? battleManager.ultraBurst : battleManager.megaEvolution;
        if (target == null) {
            CobblemonEvolutionRenderer.setBattleEvolutionTarget(null);
            return;
        }

        // The target is stored before beginBattleEvolution is called with the entity that the
        // battle manager resolves from the same UUID.
        CobblemonEvolutionRenderer.setBattleEvolutionTarget(target);
        CobblemonEvolutionRenderer.beginBattleEvolution(battleManager.getEntity(target));
    }
}
