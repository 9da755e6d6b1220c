// Stand-in for Pixelmon's config access.
package com.pixelmonmod.pixelmon.api.config;

public final class PixelmonConfigProxy {
    /**
     * Defaults only, unlike Pixelmon's loaded config.
     */
    private static final GraphicsConfig GRAPHICS = new GraphicsConfig();

    private PixelmonConfigProxy() {
    }

    public static GraphicsConfig getGraphics() {
        return GRAPHICS;
    }
}
