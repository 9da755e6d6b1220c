/*
 * Supplies the texture ids used by evolution effects, registering generated textures with the
 * client texture manager on the first call to ensureRegistered. Six textures are built from
 * embedded PNG strings and one, the orb cloud, is drawn pixel by pixel. The attempted flag makes
 * registration a single try, even when it fails. The registered flag then decides whether each
 * getter returns the generated id or a pixelmon fallback, so getters called before
 * ensureRegistered also return fallbacks.
 */
package com.welsatia.teddy.client.evolution;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

final class CobblemonEvolutionTextures {
    private static final ResourceLocation ORB = id("evolution_orb");
    private static final ResourceLocation ORB_CLOUD = id("evolution_orb_cloud");
    private static final ResourceLocation SMOKE = id("evolution_smoke");
    private static final ResourceLocation SPARKLE = id("evolution_sparkle");
    private static final ResourceLocation BIG_SPARKLE = id("evolution_big_sparkle");
    private static final ResourceLocation LIGHT_BEAM = id("evolution_light_beam");
    private static final ResourceLocation STAR = id("evolution_star");

    private static final ResourceLocation FALLBACK_ORB = new ResourceLocation("pixelmon", "textures/particle/orb.png");
    private static final ResourceLocation FALLBACK_SPARKLE = new ResourceLocation("pixelmon", "textures/particle/shiny.png");
    private static final ResourceLocation FALLBACK_WHITE = new ResourceLocation("pixelmon", "textures/fluff/mattewhite.png");

    private static final String ORB_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAgCAYAAAAv8DnQAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsIAAA7CARUoSoAAAACJSURBVDhP3ZFNDkAwEIVfxXncwILzOIIdR3AeFnasnGj0NWNSJGxExLd589dm+oo7nCo6kVLDQOVcTw0DWzMHCuoIDFQOpQwImxlQa2pDScgusBu2EySOb5d8gd0OsQ+nHRaRRhTGWn7Ah09BHyb/vOOfGGzSA6qWAubD5J82Ay1VS3/l6ME3AFbETkaWr2YDVAAAAABJRU5ErkJggg==";
    private static final String SMOKE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAwCAYAAAAsJjtLAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHMSURBVDhPzVM9TwJBEF3uhEYSAomNCdDYGX6ADfaUJJZ0FsbGXkykAHp/w5UWxAY7mrOxVxssjIWNAUKCCXd8uW/grYugdMaXcDO783Zn580Quex0qkfxeHnXddVVv1/bazYvnguFKqwCuuPxDHgIghl8HKD1PE9FEASxN5mopL7FtrhRCNz8jscwVA4+PAHQEg4+9rW8CQevB4Oag8+bDqwLohL3OJdr3WWz0fsg8HdcN/+uiQyCLCls2EHAgSgQ6iyRKO/HYrKJPXE0HKpoVwIySZICgtAiyLUAEgfTKfQSUGrKLWV+TKcqnCuuKqlUGem2nfn7TYr2aKQq3W4N7wC53utJNRF0zH41wVKF8Bu2FnblliUlEcTj4EMXWAOUsqhQgDVK50QZAiz1gAYkSQpqgNLg20pKu2/S6Sgk7jQah/AR0I3LP4Wh7xaLRZVqt1u3mUwUlj/MiBHqNxgdAFuLJR0OXl+WtFiZB+/kVKYKzcKanQTMyKHt58mk3IByJaphphoLfzj0QUZ5a7vJvAwCG8v8es0P2EhYOzB8Q6lU0hroN9gzwNYLU0NS4AR14L+LMClAqhcKxhdHY6lZdoDYWMVfw67//0CpT7KNlZ8bAPFDAAAAAElFTkSuQmCC";
    private static final String SPARKLE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAgCAYAAAAv8DnQAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADr8AAA6/ATgFUyQAAABcSURBVDhPY0AG/7/m/ocysYP//y/jVgDSDQbopkAkLkMk4QDIx64QCNAlkAE2NzBBaQj4NgvKoBnA60AQwBlQqGGBJQxgYDB4k3KAPyZhYUFIEZQ5nMHg9CYDAwCEtW/9F0t+ZAAAAABJRU5ErkJggg==";
    private static final String BIG_SPARKLE_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAABgCAYAAAAU0fKgAAABg0lEQVRYhe1YQY7DMAjE0f7/Y9sfbJ/Syr0UaToBjE0qtavMqYkNjDGM3Yic+GD8/t26/u6992hu6GTZWCMjk2ljZLLM4sSJErI9sHkDl+td+hOH9EOaAUfD51R76wSdzEjRZiiLVPSI8lIyR1HdbcToZUUqCeuJIpaaiY2nz0c0QMO0LrCROuWxobEXNXTCnRfBNPbALe4ysOTMWpbrACdYibOMf/iFynlrrbHjy/UeBt8xwUTmLQ1Hy8b/CFEezHbmMtZ3S9G4vUNHFlWuA3c5lmevkHBuC70CsLSx1DccjGp9mMSsmHCLm7RWlrWjaKnRcDm8Xd624vNLJaqY4DMbp0TFSuL0LeVLhcTrxLKwYgA3mVkJd8ezFFFcXOOp8vWi67up/wgcMcrJCyOPXlTGKVbR3Sh0kEmiuQuzWynyvGDwZWJk6GpC+asNRvJ24H06EZXqYUs7zNEOFa+bSHyovjW6iMhWOtJHWD6VNPohcj4qsJLzErsP/aawvGWzjnDsARKOYu2U/KF2AAAAAElFTkSuQmCC";
    private static final String LIGHT_BEAM_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAYAAACACAYAAAAoJRiNAAAACXBIWXMAAA7EAAAOxAGVKw4bAAABuUlEQVRIie2VsarkMAxFj2UnjgfcGPXz/7/0uumFG7OwLCzZYuTB+948ttwmAhfxlXRyLYeE8zx5F+nxeCRA7vc7AGOM8+Pj40zA1loT3wQIqvpbzGwHMpBrrRnYzWxLwAbswAnQewcIyTfzClZVRFV34JirtXYAeTKOMUaZopllAXLvvdRaD6D42pK3Kg4PjvmVvG9ZfKCqP8XM8mxRay1AMbMjObDMV+29B+BHcg+3Tz6yLPACFOdlMbMC3NzHzRlZgN19lIWXk6pm3wjzIIGcgPzGR/7OR57Hfiw+APYvgrfap4/sa85jX+dxzAQz2wXYeu/Z5zEr97S0WmOb92p3HwE4VTWJmb1uSq114x/3aktABNLSP6hqFFWdVZvzEpDEzCKQxhjJKzcziwLE3nuqtU4hAjGpqvjDiwHEBEhrLQJhjHH6IYbJEEBqrREQM5M0S5d5nIAkz47LvIOqiqhq8CoBon+PQcwsADLGEE/AzIIAofdOrXV93SCqyrsQgNYaPg/cB2Jmr6zZzsyeFWv4PL4Kr1af4ZP3YkzwX4xPPp4Vl4//4SN89/94y7iES7iES7iES3jGH7Wr3gqmdTUiAAAAAElFTkSuQmCC";
    private static final String STAR_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAgCAYAAAAbifjMAAABJklEQVRIie2VPW6DQBCF3zouKCxR+ArxDYgs34A+B8gBcgiUQ1BRUbikswTiApG13GBzBQpLFC42mlRLlv0zwYqUIq9c5r35ZhYE8KdFRFRUNd0VwIVcFlBUNSktouBCjgGzKIqqJi4k6UZT6rmXKGSeTaPPbmr2Llwks2/jpwTMPCCisaj7+AQAJI8P3wbGLI8TXe+mUwVHuVWgGngD/mWLC0lZXgaXtroVctg/B597A1TnbRwhROF9q5puoG0cAQD6yxVpsnHWjodZXpLCVUZT/eUKAHg/V3h7fWEWgd7VJ5NmsoM02bBTe/SaT+3RGsU5l4vEtwfrFrK8dI7huw0rUf8a1dL0wKfdeuKZEDTdMJrVvOZe9BpLXEgKFTTdsPxP9Wv6Age/XcVjjHHJAAAAAElFTkSuQmCC";

    /**
     * Set on the first call and never reset, so later calls do nothing.
     */
    private static boolean attempted;
    /**
     * True only after all seven textures register without an exception.
     */
    private static boolean registered;

    private CobblemonEvolutionTextures() {
    }

    // Registers the dynamic textures once; on failure the getters fall back to Pixelmon textures.
    static void ensureRegistered() {
        // Marking the attempt before any work means a failure is never retried, and the fallbacks
        // stay in use for the rest of the session.
        if (attempted) {
            return;
        }

        attempted = true;

        try {
            Minecraft minecraft = Minecraft.func_71410_x();
            // With no client or texture manager yet, this still counts as the one attempt.
            if (minecraft == null || minecraft.func_110434_K() == null) {
                registered = false;
                return;
            }

            TextureManager manager = minecraft.func_110434_K();
            // If a later registration throws, the earlier ones stay in the manager, but registered
            // is false, so every getter returns its fallback.
            register(manager, ORB, ORB_PNG);
            register(manager, ORB_CLOUD, createOrbCloud());
            register(manager, SMOKE, SMOKE_PNG);
            register(manager, SPARKLE, SPARKLE_PNG);
            register(manager, BIG_SPARKLE, BIG_SPARKLE_PNG);
            register(manager, LIGHT_BEAM, LIGHT_BEAM_PNG);
            register(manager, STAR, STAR_PNG);
            registered = true;
        } catch (IOException | RuntimeException ignored) {
            registered = false;
        }
    }

    static ResourceLocation orb() {
        return registered ? ORB : FALLBACK_ORB;
    }

    static ResourceLocation smoke() {
        // Smoke, the orb cloud and the light beam share the plain white fallback, while the
        // sparkle and star textures share the shiny fallback.
        return registered ? SMOKE : FALLBACK_WHITE;
    }

    static ResourceLocation orbCloud() {
        return registered ? ORB_CLOUD : FALLBACK_WHITE;
    }

    static ResourceLocation sparkle() {
        return registered ? SPARKLE : FALLBACK_SPARKLE;
    }

    static ResourceLocation bigSparkle() {
        return registered ? BIG_SPARKLE : FALLBACK_SPARKLE;
    }

    static ResourceLocation lightBeam() {
        return registered ? LIGHT_BEAM : FALLBACK_WHITE;
    }

    static ResourceLocation star() {
        return registered ? STAR : FALLBACK_SPARKLE;
    }

    private static void register(TextureManager manager, ResourceLocation id, String png) throws IOException {
        // Decoding the embedded string is the only call here that can raise the declared
        // IOException.
        manager.func_229263_a_(id, new DynamicTexture(NativeImage.func_216511_b(png)));
    }

    private static void register(TextureManager manager, ResourceLocation id, NativeImage image) {
        // Used for the procedurally built image, which needs no decoding and so throws no
        // IOException.
        manager.func_229263_a_(id, new DynamicTexture(image));
    }

    // Builds a vertical strip of soft-edged white circles, one per animation frame, with slightly varying radius.
    private static NativeImage createOrbCloud() {
        int frameSize = 64;
        int frameCount = 6;
        // The strip is 64 pixels wide and 384 tall, and frame f occupies rows f*64 through
        // f*64+63.
        NativeImage image = new NativeImage(frameSize, frameSize * frameCount, true);

        for (int frame = 0; frame < frameCount; frame++) {
            // Frame 0 gives 0.96, and frame 1 gives about 0.96 + 0.025*sin(1.7) ≈ 0.985, so the
            // radius stays within 0.935 to 0.985.
            float radius = 0.96F + 0.025F * (float) Math.sin(frame * 1.7F);
            for (int y = 0; y < frameSize; y++) {
                for (int x = 0; x < frameSize; x++) {
                    // Pixel centres map to about -0.984 through 0.984 across the frame; for
                    // example x = 0 gives (0.5 - 32) / 32.
                    float dx = (x + 0.5F - 32.0F) / 32.0F;
                    float dy = (y + 0.5F - 32.0F) / 32.0F;
                    // Dividing by the radius scales the circle, so a smaller radius pushes every
                    // pixel relatively further out and shrinks the visible disc.
                    float distance = (float) Math.sqrt(dx * dx + dy * dy) / radius;
                    // The edge factor is 1 inside 0.62 of the radius and fades smoothly to zero at
                    // the radius.
                    float edge = 1.0F - smoothstep(0.62F, 1.0F, distance);
                    // Body is 1.0 at the centre and falls to 0.82 at the radius, giving a slightly
                    // brighter core. The centre pixel gets alpha of about 253, and corner pixels,
                    // beyond the radius, get 0.
                    float body = 0.82F + 0.18F * (1.0F - clamp(distance, 0.0F, 1.0F));
                    int alpha = Math.round(255.0F * edge * body);
                    // The low 24 bits are all ones, so only the top byte changes between pixels.
                    // The channel order within those bits does not matter, and alpha 255 yields a
                    // negative int with the intended bits.
                    image.func_195700_a(x, frame * frameSize + y, (alpha << 24) | 0x00FFFFFF);
                }
            }
        }

        return image;
    }

    private static float smoothstep(float edge0, float edge1, float value) {
        // Values at or below edge0 give 0, and values at or above edge1 give 1. For example,
        // distance 0.81 gives t = 0.19 / 0.38 = 0.5, which maps to 0.5. The edges must differ, or
        // the division is by zero.
        float t = clamp((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private static float clamp(float value, float min, float max) {
        // Expects min to be no greater than max; otherwise the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    private static ResourceLocation id(String name) {
        // These ids only resolve to an image after ensureRegistered has put the textures into the
        // manager.
        return new ResourceLocation("welsatia", "dynamic/" + name);
    }
}
