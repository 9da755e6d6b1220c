// Stand-in for Pixelmon's palette: a Pokémon's texture and the model it is drawn with.
package com.pixelmonmod.pixelmon.api.pokemon.species.palette;

import com.pixelmonmod.pixelmon.client.models.PixelmonModelHolder;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import net.minecraft.util.ResourceLocation;

public class PaletteProperties {
    private final ResourceLocation texture;
    private final PixelmonModelHolder<?> model;

    public PaletteProperties(ResourceLocation texture, PixelmonModelHolder<?> model) {
        this.texture = texture;
        this.model = model;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public PixelmonModelHolder<?> getModel(AbstractClientEntity entity) {
        return model;
    }
}
