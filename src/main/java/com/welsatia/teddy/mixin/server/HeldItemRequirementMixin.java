/*
 * Intercepts the building of held-item requirements from spec key and value pairs, so that ids in
 * the mcbr namespace resolve to this mod's mega stone definitions. Only the keys helditem and hi,
 * in any case, are handled. The value is trimmed, and an optional leading copy of the key prefix
 * is stripped. An mcbr id then becomes a single CustomMegaStoneRequirement, or an empty list when
 * no definition matches. Any other key or value falls through to Pixelmon's own createSimple.
 */
package com.welsatia.teddy.mixin.server;

import com.welsatia.teddy.server.mega.CustomMegaStoneDefinition;
import com.welsatia.teddy.server.mega.CustomMegaStoneRequirement;
import com.welsatia.teddy.server.mega.CustomMegaStoneResolver;
import com.pixelmonmod.api.pokemon.requirement.impl.HeldItemRequirement;
import com.pixelmonmod.api.requirement.Requirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HeldItemRequirement.class, remap = false)
public abstract class HeldItemRequirementMixin {

    @Inject(method = "createSimple", at = @At("HEAD"), cancellable = true, remap = false)
    private void pixelmonExtension$resolveCustomMegaStone(String key, String value, CallbackInfoReturnable<List<Requirement<Pokemon, PixelmonEntity, ?>>> callback) {
        if (key == null || value == null || !("helditem".equalsIgnoreCase(key) || "hi".equalsIgnoreCase(key))) {
            return;
        }

        String configuredId = value.trim();
        // The prefix uses the key exactly as given but is matched ignoring case. For example, key
        // hi with value " HI:mcbr:ruby " gives configuredId mcbr:ruby.
        String prefix = key + ":";
        if (configuredId.regionMatches(true, 0, prefix, 0, prefix.length())) {
            configuredId = configuredId.substring(prefix.length());
        }
        // Only custom mega stone ids are handled here; everything else goes to Pixelmon
        if (!configuredId.regionMatches(true, 0, "mcbr:", 0, "mcbr:".length())) {
            return;
        }

        // The resolver receives the id with its mcbr: prefix still attached.
        CustomMegaStoneDefinition definition = CustomMegaStoneResolver.findBySpecificationId(configuredId);
        if (definition != null) {
            callback.setReturnValue(Collections.singletonList(
                    new CustomMegaStoneRequirement(definition)
            ));
        } else {
            // An unknown mcbr id still cancels Pixelmon's parsing and yields an empty list; it is
            // never handed on to Pixelmon.
            callback.setReturnValue(Collections.emptyList());
        }
    }
}
