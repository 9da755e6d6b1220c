// Stand-in for Pixelmon's AbstractClientEntity: the Pokémon entity's client state (evolution stage and
// animation ticks, model, sizes, transformation).
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelHolder;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;

import java.util.Random;

import net.minecraft.client.renderer.model.Model;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public abstract class AbstractClientEntity extends LivingEntity {
    /** The Pokémon this one looks like while transformed, or null. */
    public Object transformed;
    public int evoAnimTicks;
    /** Dust particles spawned by the native evolution animation. */
    public int evolutionDust;
    protected Pokemon pokemon;
    private EvolutionStage evoStage;
    private PixelmonModelHolder<?> modelHolder;
    private float dynamaxScale;
    private final Random random = new Random();

    protected AbstractClientEntity(World world) {
        super(world);
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public EvolutionStage getEvoStage() {
        return evoStage;
    }

    public boolean isEvolving() {
        return evoStage != null && evoStage != EvolutionStage.End;
    }

    public void setEvolutionAnimationStage(EvolutionStage stage) {
        this.evoStage = stage;
        this.evoAnimTicks = 0;
    }

    /** One tick of the native evolution animation: counts its ticks and sometimes spawns dust. */
    public void tickEvolveAnimation() {
        if (!isEvolving()) {
            return;
        }
        evoAnimTicks++;
        if (random.nextInt(3) != 0) {
            evolutionDust++;
        }
    }

    public void setModelHolder(PixelmonModelHolder<?> modelHolder) {
        this.modelHolder = modelHolder;
    }

    public Model getModel() {
        return modelHolder == null ? null : modelHolder.getModel();
    }

    public float getScaleFactor() {
        return 1.0F;
    }

    public float getPixelmonScale() {
        return 1.0F;
    }

    public float getDynamaxScale() {
        return dynamaxScale;
    }

    public void setDynamaxScale(float dynamaxScale) {
        this.dynamaxScale = dynamaxScale;
    }
}
