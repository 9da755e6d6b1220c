// Stand-in for Pixelmon's graphics config: the toggles the FPS modes change.
package com.pixelmonmod.pixelmon.api.config;

/**
 * Holds only five graphics toggles; Pixelmon's graphics config has many more options.
 */
public class GraphicsConfig {
    private boolean globalAnimationToggle = true;
    private boolean globalSpriteToggle;
    private boolean enableSmoothPokemonShading = true;
    private boolean useSmoothShadingOnPokeBalls = true;
    private boolean scaleModelsUp;

    public boolean isGlobalAnimationToggle() {
        return globalAnimationToggle;
    }

    public void setGlobalAnimationToggle(boolean value) {
        this.globalAnimationToggle = value;
    }

    public boolean isGlobalSpriteToggle() {
        return globalSpriteToggle;
    }

    public void setGlobalSpriteToggle(boolean value) {
        this.globalSpriteToggle = value;
    }

    public boolean isEnableSmoothPokemonShading() {
        return enableSmoothPokemonShading;
    }

    public boolean isUseSmoothShadingOnPokeBalls() {
        return useSmoothShadingOnPokeBalls;
    }

    /** Sets both smooth shading toggles, as the user's config file does. */
    public void setSmoothShading(boolean pokemon, boolean pokeBalls) {
        this.enableSmoothPokemonShading = pokemon;
        this.useSmoothShadingOnPokeBalls = pokeBalls;
    }

    public boolean isScaleModelsUp() {
        return scaleModelsUp;
    }
}
