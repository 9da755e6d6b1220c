// Stand-in for Pixelmon's model holder: the model of one species and form.
package com.pixelmonmod.pixelmon.client.models;

import net.minecraft.client.renderer.model.Model;

public class PixelmonModelHolder<M extends Model> {
    private final M model;

    public PixelmonModelHolder(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }
}
