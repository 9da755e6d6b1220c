// Stand-in for Pixelmon's evolve screen: shown while the player's Pokémon evolves.
package com.pixelmonmod.pixelmon.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

public class EvolveScreen extends Screen {
    /** The evolving Pokémon. */
    public static PixelmonEntity currentPokemon;
    public int framesDrawn;

    public EvolveScreen(PixelmonEntity pokemon) {
        super(new StringTextComponent("evolve"));
        currentPokemon = pokemon;
    }

    @Override
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        // Only counts frames here; Pixelmon's screen also draws the evolution.
        framesDrawn++;
        super.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        return super.func_231044_a_(mouseX, mouseY, button);
    }
}
