/*
 * Hooks the start of ClientBattleManager.canMegaEvolve so that client data carrying a custom mega
 * stone id is decided by CustomMegaStoneClientPolicy instead of the default check. Data that lacks
 * the access interface, or whose id is null, falls through to the original method unchanged.
 */
package com.welsatia.teddy.mixin.client.battle;

import com.welsatia.teddy.client.battle.CustomMegaClientDataAccess;
import com.welsatia.teddy.client.battle.CustomMegaStoneClientPolicy;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClientBattleManager.class, remap = false)
public abstract class CustomMegaBattleManagerMixin {

    @Inject(
            method = "canMegaEvolve(Lcom/pixelmonmod/pixelmon/client/gui/battles/PixelmonClientData;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void welsaTia$allowCustomMegaStone(PixelmonClientData data, CallbackInfoReturnable<Boolean> callback) {
        if (!(data instanceof CustomMegaClientDataAccess)) {
            return;
        }

        String stoneId = ((CustomMegaClientDataAccess) data).welsaTia$getCustomMegaStoneId();
        if (stoneId == null) {
            return;
        }

        // The cast goes through Object because this class is not a ClientBattleManager at compile
        // time, though at runtime this is the manager.
        ClientBattleManager manager = (ClientBattleManager) (Object) this;
        callback.setReturnValue(CustomMegaStoneClientPolicy.canUseCustomStone(manager, data, stoneId));
    }
}
