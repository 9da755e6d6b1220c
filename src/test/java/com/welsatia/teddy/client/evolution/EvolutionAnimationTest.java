/*
 * Renders a one-vertex model through Pixelmon's renderer while ticking an entity through its
 * evolution stages. Each frame's vertex positions and colours, and the textures of the blended
 * effect layers, show the mod's animation timing. Partial ticks are set to zero before each test
 * and restored after it, so every position depends only on the tick count. entity builds an entity
 * whose palette and model holder use the given model, and advance ticks the entity and its
 * animation together. model renders a fresh frame that drawn and effects then read.
 */
package com.welsatia.teddy.client.evolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.battleScreens.MegaEvolution;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelBase;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelHolder;
import com.pixelmonmod.pixelmon.client.render.PixelmonRendering;
import com.pixelmonmod.pixelmon.client.render.entity.renderers.AbstractPokemonRenderer;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.welsatia.teddy.ModStart;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EvolutionAnimationTest {
    private static final ResourceLocation OLD = new ResourceLocation("pixelmon", "textures/pokemon/eevee.png");
    private static final ResourceLocation NEW = new ResourceLocation("pixelmon", "textures/pokemon/vaporeon.png");

    /**
     * An empty subclass of Pixelmon's renderer, used to draw the entities.
     */
    private final AbstractPokemonRenderer renderer = new AbstractPokemonRenderer() { };
    private float partialTicks;
    /**
     * Holds the buffers of the last frame only, because model replaces it before each render.
     */
    private IRenderTypeBuffer.Impl frame;

    /** Draws one vertex at (1, 1, 0) in the colour it is given. */
    static final class Quad extends PixelmonModelBase {
        /**
         * Counts render calls, so the mega test can show that each model was drawn exactly once.
         */
        int draws;

        @Override
        public void renderToBuffer(MatrixStack matrices, IVertexBuilder builder, int light, int overlay, float red,
                float green, float blue, float alpha) {
            draws++;
            // Reading the vertices back, index 0 is x, index 1 is y and index 6 is alpha in 0 to
            // 255.
            builder.func_227888_a_(matrices.func_227866_c_().func_227870_a_(), 1, 1, 0)
                    .func_227885_a_(red, green, blue, alpha).func_227886_a_(light).func_181675_d();
        }
    }

    @BeforeEach
    void start() {
        ModStart.client();
        partialTicks = Minecraft.func_71410_x().func_184121_ak();
        // Zero partial ticks keep the interpolation between ticks out of every measured position.
        Minecraft.func_71410_x().setRenderPartialTicks(0.0F);
    }

    @AfterEach
    void restore() {
        Minecraft.func_71410_x().setRenderPartialTicks(partialTicks);
    }

    static PixelmonEntity entity(Quad model, ResourceLocation texture) {
        Pokemon pokemon = new Pokemon(new Species(133, "Eevee", new Stats("", Collections.emptyList())));
        // The palette and the model holder use the same model, so the entity has one look until a
        // test swaps it.
        pokemon.setPalette(new PaletteProperties(texture, new PixelmonModelHolder<>(model)));
        PixelmonEntity entity = new PixelmonEntity(new World(true), pokemon);
        entity.setModelHolder(new PixelmonModelHolder<>(model));
        return entity;
    }

    /** The game ticks the entity and its evolution animation. */
    static void advance(PixelmonEntity entity, int ticks) {
        // At 20 ticks a second, the 90 ticks below are 4.5 s.
        for (int i = 0; i < ticks; i++) {
            entity.tick();
            entity.tickEvolveAnimation();
        }
    }

    /** Renders a frame; the vertices of the model drawn in that texture. */
    private List<float[]> model(PixelmonEntity entity, ResourceLocation texture) {
        frame = new IRenderTypeBuffer.Impl();
        // A fresh buffer per frame means drawn and effects see only this render.
        renderer.render(entity, 0.0F, 0.0F, new MatrixStack(), frame, 0xF000F0);
        return drawn(texture);
    }

    private List<float[]> drawn(ResourceLocation texture) {
        BufferBuilder builder = frame.builders.get(PixelmonRendering.getSMDCulledRenderType(texture));
        // No builder means nothing was drawn in that texture this frame, so the list is empty
        // rather than null.
        return builder == null ? Collections.emptyList() : builder.vertices;
    }

    /** The textures of the last frame's effects (blended render types) that got vertices. */
    private Set<String> effects() {
        Set<String> textures = new TreeSet<>();
        frame.builders.forEach((type, builder) -> {
            // Only render types with a transparency state and at least one vertex count as
            // effects.
            if (type.getState().transparency != null && !builder.vertices.isEmpty()) {
                textures.add(type.getState().getTexture().toString());
            }
        });
        return textures;
    }

    @Test
    void evolutionDrawsItsEffectSequenceInsteadOfPixelmonsVisuals() {
        PixelmonEntity entity = entity(new Quad(), NEW);
        entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        advance(entity, 90);
        // 4.5 s: shrunk to 0.775 about the pivot 1.501 up; no native scale, glow pass, beams or dust.
        float[] vertex = model(entity, NEW).get(0);
        // The vertex starts at x = 1, so its x equals the scale.
        assertEquals(0.775F, vertex[0], 1e-3);
        // Scaling y = 1 about the pivot gives 1.501 + (1 - 1.501) * 0.775, about 1.113.
        assertEquals(1.501F - 0.501F * 0.775F, vertex[1], 1e-3);
        // Nothing drawn in the white texture, no light beams and no dust, so the sum must be zero.
        assertEquals(0, drawn(new ResourceLocation("pixelmon", "textures/fluff/mattewhite.png")).size()
                + renderer.shimLayer.lightBeamsDrawn + entity.evolutionDust);
        Set<String> effects = effects();
        // The cloud gathers around the body's middle (0.9 up for a 1.8 high entity).
        float[] centre = {0.0F, -0.9F, 0.0F};
        List<float[]> cloud = frame.builders.get(CobblemonEvolutionRenderTypes.blended(
                new ResourceLocation("welsatia", "dynamic/evolution_orb_cloud"))).vertices;
        cloud.forEach(corner -> {
            for (int axis = 0; axis < 3; axis++) {
                // Adds the corners' mean to the start of (0, -0.9, 0), so the sum is near zero
                // only if the cloud's mean lies near 0.9 up.
                centre[axis] += corner[axis] / cloud.size();
            }
        });
        assertEquals(0.0F, Math.abs(centre[0]) + Math.abs(centre[1]) + Math.abs(centre[2]), 0.3F);

        advance(entity, 7);
        // At 97 ticks, 4.85 s, the model is hidden.
        assertEquals(0, model(entity, NEW).size());
        advance(entity, 53);
        model(entity, NEW);
        // A frame at 7.5 s adds its effects to those seen at 4.5 s.
        effects.addAll(effects());
        entity.setEvolutionAnimationStage(EvolutionStage.PostAnimation);
        // Switching to PostAnimation hides the model at once.
        assertEquals(0, model(entity, NEW).size());
        advance(entity, 5);
        // 10.25 s: fading in at 30% and growing back.
        vertex = model(entity, NEW).get(0);
        // 30% of 255 is 76.5, stored as 76.
        assertEquals(76, vertex[6]);
        assertEquals(0.2698F, vertex[0], 1e-3);
        effects.addAll(effects());
        // All seven registered textures, none of Pixelmon's fallbacks.
        assertEquals(7, effects.size());
        // Every effect must come from the mod's dynamic evolution textures.
        assertTrue(effects.stream().allMatch(texture -> texture.startsWith("welsatia:dynamic/evolution_")));

        entity.setEvolutionAnimationStage(EvolutionStage.End);
        vertex = model(entity, NEW).get(0);
        // The End stage draws no effects and restores full size and opacity.
        assertEquals(Collections.emptySet(), effects());
        assertEquals(1.0F, vertex[0], 1e-6);
        assertEquals(255, vertex[6]);
    }

    @Test
    void megaEvolutionTargetShowsItsOldLookUntilTheReveal() {
        Quad oldModel = new Quad();
        Quad newModel = new Quad();
        PixelmonEntity entity = entity(oldModel, OLD);
        // The shared manager is saved and restored in finally.
        ClientBattleManager battle = ClientProxy.battleManager;
        ClientBattleManager manager = ClientProxy.battleManager = new ClientBattleManager();
        try {
            manager.megaEvolution = entity.getPokemon().getUUID();
            manager.entities.put(manager.megaEvolution, entity);
            // selectEntity is called while the entity still has its old palette and model; only
            // then are both swapped.
            MegaEvolution.selectEntity();
            entity.getPokemon().setPalette(new PaletteProperties(NEW, new PixelmonModelHolder<>(newModel)));
            entity.setModelHolder(new PixelmonModelHolder<>(newModel));

            entity.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
            advance(entity, 20);
            // 1 s into the animation the old texture is drawn and the new one is not.
            assertEquals(1, model(entity, OLD).size());
            assertEquals(0, drawn(NEW).size());
            entity.setEvolutionAnimationStage(EvolutionStage.PostAnimation);
            advance(entity, 4);
            // 0.2 s after PostAnimation the new look replaces the old.
            assertEquals(1, model(entity, NEW).size());
            assertEquals(0, drawn(OLD).size());
            assertEquals(1, oldModel.draws);
            // Each model is drawn exactly once across the two frames, never both in one frame.
            assertEquals(1, newModel.draws);
        } finally {
            // Ending the animation in finally keeps a failed run from leaving the entity
            // mid-animation.
            entity.setEvolutionAnimationStage(EvolutionStage.End);
            ClientProxy.battleManager = battle;
        }
    }

    @Test
    void eachEntityKeepsItsOwnEvolutionClock() {
        // The three entities share one model, so any difference between them comes from each
        // entity's own clock.
        Quad model = new Quad();
        PixelmonEntity first = entity(model, NEW);
        PixelmonEntity second = entity(model, NEW);
        PixelmonEntity late = entity(model, NEW);
        first.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        advance(first, 90);
        second.setEvolutionAnimationStage(EvolutionStage.PreAnimation);
        // The first entity reaches 100 ticks (5 s) while the second starts and reaches 10 ticks
        // (0.5 s).
        advance(first, 10);
        advance(second, 10);
        // 5 s in for the first (hidden), 0.5 s for the second (whole).
        assertEquals(0, model(first, NEW).size());
        assertEquals(1.0F, model(second, NEW).get(0)[0], 1e-6);
        // PostAnimation seen without PreAnimation starts at 10 s: hidden, then whole at 10.6 s.
        late.setEvolutionAnimationStage(EvolutionStage.PostAnimation);
        assertEquals(0, model(late, NEW).size());
        // 12 ticks are 0.6 s, which brings the clock to 10.6 s.
        advance(late, 12);
        float[] vertex = model(late, NEW).get(0);
        assertEquals(255, vertex[6]);
        // By 10.6 s the alpha is already full, while the scale is still growing at 0.7667.
        assertEquals(0.7667F, vertex[0], 1e-3);
    }
}
