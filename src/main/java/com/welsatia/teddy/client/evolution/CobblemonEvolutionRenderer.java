/*
 * Plays a timed evolution effect on the client. Each entity's evolution is tracked by a tick clock
 * that stage changes start, and the clock is turned into one timeline: 0 to 10 s over the PRE
 * stage, then 10 s plus 20 ticks per second in POST. Every frame, each particle layer works out
 * its particles from that time and a deterministic hash of the emission index, so no particle
 * state is stored between frames. The same timeline also drives the model's shrink, opacity and
 * reveal. For battle evolutions, a snapshot of the pre-evolution Pokémon keeps the old model and
 * texture on screen until the reveal. All state sits in static weak maps and one target UUID, and
 * it is cleared on the End stage, when the target changes, or by clearTransientState.
 */
package com.welsatia.teddy.client.evolution;

import com.welsatia.teddy.common.network.WelsaTiaNetwork;
import com.welsatia.teddy.server.evolution.network.EvolutionVisualCompletePacket;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.pixelmonmod.pixelmon.api.config.PixelmonConfigProxy;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonBase;
import com.pixelmonmod.pixelmon.client.ClientProxy;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelBase;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelHolder;
import com.pixelmonmod.pixelmon.client.models.PixelmonModelSmd;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Static-only holder that cannot be instantiated. The public methods read and write the shared
 * maps below, so every call for a given entity sees the same clock, metrics, skip flag and
 * snapshot.
 */
public final class CobblemonEvolutionRenderer {
    private static final float TWO_PI = (float) (Math.PI * 2.0D);

    /**
     * Timeline second at which the obscuring cloud appears. With the two ages below, the cloud is
     * drawn from 4.2 s to 10.55 s and fades out between 9.75 s and 10.55 s.
     */
    private static final float OBSCURING_START = 4.2F;
    /**
     * Age, measured from OBSCURING_START, at which the cloud's fade-out begins.
     */
    private static final float OBSCURING_HOLD_END_AGE = 5.55F;
    /**
     * Age after which the cloud is no longer drawn; by this point cloudFade has reached 0.
     */
    private static final float OBSCURING_END_AGE = 6.35F;
    /**
     * Timeline second at which the new model starts fading in. battleVisualForRender also stops
     * returning the old snapshot at this same second, so the model swap and the fade-in begin
     * together.
     */
    private static final float MODEL_REVEAL_START = 10.05F;
    private static final float MODEL_REVEAL_END = 10.6F;
    /**
     * Multiplies the width and height given to drawWorldSprite. drawSprite uses the results as
     * half-extents, so a width of 0.3 gives a quad 0.4 units wide.
     */
    private static final float SNOWSTORM_BILLBOARD_SCALE = 2.0F / 3.0F;

    /**
     * Packed light value with both block and sky light at 15, so effect vertices ignore world
     * lighting.
     */
    private static final int FULL_BRIGHTNESS = LightTexture.func_228451_a_(15, 15);
    /**
     * Mask that keeps the RGB bits of an ARGB colour. Callers pass alpha separately, so the alpha
     * byte is stripped with this mask before the colour is split into channels.
     */
    private static final int WHITE = 0x00FFFFFF;

    /**
     * Each gradient maps a position in 0..1 to an ARGB colour, with stops ascending and one colour
     * per stop. Most layers sample by life (age over lifetime); a few sample a per-particle random
     * value so colours vary between particles.
     */
    private static final Gradient OPENING_GRADIENT = new Gradient(
            new float[]{0.0F, 0.38F, 0.73F, 1.0F},
            new int[]{0xFFFF9BAF, 0xFFFFF864, 0xFFB63EFB, 0x006EFFEC});

    private static final Gradient CLOUD_GRADIENT = new Gradient(
            new float[]{0.0F, 0.22F, 0.56F, 0.77F, 1.0F},
            new int[]{0xFFFFFFFF, 0xFFCCFFFC, 0xFFDCE5FE, 0xFFFADDFE, 0xFF86FBFF});

    private static final Gradient SMALL_RAY_GRADIENT = new Gradient(
            new float[]{0.0F, 0.24F, 0.5F, 0.8F, 1.0F},
            new int[]{0x0037FFF7, 0xFFFF9BAF, 0xFFFFF864, 0xFFB63EFB, 0x0082F8FF});

    private static final Gradient MAIN_RAY_GRADIENT = new Gradient(
            new float[]{0.0F, 0.24F, 0.5F, 0.8F, 1.0F},
            new int[]{0x0037FFF7, 0xFFC9FFF4, 0xFFE9FFFD, 0x94C2FFFD, 0x0082F8FF});

    private static final Gradient FLYING_GRADIENT = new Gradient(
            new float[]{0.0F, 0.22F, 0.51F, 0.78F, 1.0F},
            new int[]{0xFFFFFFFF, 0xFF2EFFF4, 0xFFEBFF41, 0xFFD743FF, 0x006E5CFF});

    private static final Gradient BIG_SPARKLE_GRADIENT = new Gradient(
            new float[]{0.0F, 0.59F, 1.0F}, new int[]{0xFF5AF4FF, 0xFFFFFFFF, 0x00FFFFFF});

    private static final Gradient SMOKE_BURST_GRADIENT = new Gradient(
            new float[]{0.0F, 0.22F, 0.56F, 0.77F, 1.0F},
            new int[]{0xFFFFFFFF, 0xFFCCFFFC, 0xFFD0DAFE, 0xFFFAD8FF, 0xFFFFFFFF});

    private static final Gradient SPARKLE_BURST_GRADIENT = new Gradient(
            new float[]{0.0F, 0.22F, 0.56F, 0.77F, 1.0F},
            new int[]{0xFFFFFFFF, 0xFF2EFFF4, 0xFF6C90FF, 0xFFF5A9FF, 0xFF86FBFF});

    private static final Gradient SPARKLEFETTI_GRADIENT = new Gradient(
            new float[]{0.0F, 0.32F, 0.36F, 0.66F, 0.69F, 1.0F},
            new int[]{0xFF9DF7FF, 0xFFA9F9FF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFAFFA4, 0xFFF6FFA9});

    /**
     * Unit vectors spread evenly over the sphere, built once. Each array has its own salt so the
     * layers do not share directions, and each length is at least the largest index its layer can
     * reach: for example, flying sparkles emit at most 15 per second for 3.5 s, giving a highest
     * index of 52, which is below 64.
     */
    private static final Direction[] BUILDUP_DIRECTIONS = createDirections(160, 10);
    private static final Direction[] CLOUD_DIRECTIONS = createDirections(1800, 30);
    private static final Direction[] FLYING_DIRECTIONS = createDirections(64, 60);
    private static final Direction[] IMPLOSION_DIRECTIONS = createDirections(64, 70);
    private static final Direction[] SMOKE_BURST_DIRECTIONS = createDirections(260, 81);
    private static final Direction[] SPARKLE_BURST_DIRECTIONS = createDirections(70, 91);
    private static final Direction[] SPARKLEFETTI_DIRECTIONS = createDirections(60, 101);

    // Keyframes (seconds, degrees) for the obscuring cloud's spin around the vertical axis.
    private static final float[] ROTATION_TIMES = {
            5.0F, 5.25F, 5.5F, 5.75F, 6.0F, 6.25F, 6.5F, 6.75F, 7.0F,
            7.5F, 8.0F, 8.5F, 9.0F, 9.5F, 10.0F, 10.125F};

    /**
     * Degrees paired index by index with ROTATION_TIMES. The last value, 3600, is ten full turns.
     */
    private static final float[] ROTATION_DEGREES = {
            0.0F, 48.0F, 159.0F, 307.0F, 480.0F, 669.0F, 872.0F, 1082.0F, 1300.0F,
            1744.0F, 2227.0F, 2624.0F, 3027.0F, 3371.0F, 3587.0F, 3600.0F};

    /**
     * The maps are weak-keyed, so an entity that is dropped without ever reaching the End stage
     * does not stay reachable through them. This map holds the latest PRE-stage metrics so POST
     * can blend from them.
     */
    private static final Map<AbstractClientEntity, EffectMetrics> EVOLUTION_METRICS = new WeakHashMap<>();
    /**
     * Per-entity tick marks for the starts of PRE and POST, which evolutionSeconds uses.
     */
    private static final Map<AbstractClientEntity, EvolutionClock> EVOLUTION_CLOCKS = new WeakHashMap<>();
    /**
     * Presence of a key marks the visual as skipped. While the key is present, isAnimationStage is
     * false for that entity, so every effect and transform turns off.
     */
    private static final Map<AbstractClientEntity, Boolean> SKIPPED_VISUALS = new WeakHashMap<>();
    /**
     * Per-entity snapshot of the pre-evolution Pokémon and model, used only for battle evolutions
     * or transformed entities.
     */
    private static final Map<AbstractClientEntity, BattleEvolutionVisual> BATTLE_VISUALS = new WeakHashMap<>();

    /**
     * UUID of the Pokémon whose evolution is treated as a battle evolution; it is compared with
     * entity.getPokemon().getUUID().
     */
    private static UUID battleEvolutionTarget;

    private CobblemonEvolutionRenderer() {
    }

    /**
     * Lifecycle hook for stage changes. PRE starts a fresh clock, POST records its start tick, and
     * End or a null stage drops everything kept for the entity. A null entity is ignored.
     */
    public static void onEvolutionStageChanged(AbstractClientEntity entity, EvolutionStage stage) {
        if (entity == null) {
            return;
        }
        if (stage == EvolutionStage.PreAnimation) {
            // A PRE arriving after a skip leaves the skip in force, so the skipped animation does
            // not restart; only End or null clears it.
            if (SKIPPED_VISUALS.containsKey(entity)) {
                return;
            }
            EVOLUTION_CLOCKS.put(entity, new EvolutionClock(entity.field_70173_aa));
            // Drops metrics from any earlier evolution so PRE records new ones from this frame on.
            EVOLUTION_METRICS.remove(entity);
            if (isBattleTarget(entity) || hasBattleTransformation(entity)) {
                ensureBattleVisualSnapshot(entity);
            }
            SKIPPED_VISUALS.remove(entity);
        } else if (stage == EvolutionStage.PostAnimation) {
            // POST can arrive without a PRE having been seen; in that case a clock is created here
            // so evolutionSeconds still has a base.
            EvolutionClock clock = EVOLUTION_CLOCKS.computeIfAbsent(
                    entity, ignored -> new EvolutionClock(entity.field_70173_aa));
            clock.postStartTick = entity.field_70173_aa;
        } else if (stage == null || stage == EvolutionStage.End) {
            EVOLUTION_CLOCKS.remove(entity);
            EVOLUTION_METRICS.remove(entity);
            SKIPPED_VISUALS.remove(entity);
            // Dropping the snapshot is enough to clear the target. Otherwise the target is cleared
            // only if it names this entity's Pokémon, so a target held for another entity is kept.
            boolean hadBattleVisual = BATTLE_VISUALS.remove(entity) != null;
            if (hadBattleVisual || entity.getPokemon() != null && battleEvolutionTarget != null
                    && battleEvolutionTarget.equals(entity.getPokemon().getUUID())) {
                battleEvolutionTarget = null;
            }
        }
    }

    /**
     * Skips the remaining visual of a running evolution and tells the server
     * that the visual has finished.
     */
    public static void skipVisual(AbstractClientEntity entity) {
        // canSkipVisual refuses when the entity is not animating, is already skipped, or is
        // transformed or dynamaxed, so the server is notified at most once per skip.
        if (!canSkipVisual(entity)) {
            return;
        }
        // The flag is set before the clock is removed. With the flag present, isAnimationStage is
        // false, so evolutionSeconds is never called for this entity and cannot rebuild a clock
        // from evoAnimTicks.
        SKIPPED_VISUALS.put(entity, Boolean.TRUE);
        EVOLUTION_CLOCKS.remove(entity);
        EVOLUTION_METRICS.remove(entity);
        finishSkippedEvolution(entity);
    }

    /**
     * Transformed or dynamaxed entities cannot skip because their render path relies on the battle
     * snapshot.
     */
    public static boolean canSkipVisual(AbstractClientEntity entity) {
        return isAnimationStage(entity) && !SKIPPED_VISUALS.containsKey(entity)
                && !hasBattleTransformation(entity);
    }

    /**
     * True while the custom animation runs or after its visual was skipped,
     * so the native evolution scale should not be applied.
     */
    public static boolean shouldSkipNativeEvolutionScale(AbstractClientEntity entity) {
        // Unlike isCustomEvolutionStage, the skip flag alone makes this true whatever the current
        // stage is, until End or null removes the flag.
        return entity != null && (isAnimationStage(entity) || SKIPPED_VISUALS.containsKey(entity));
    }

    /**
     * Applies the config, entity, model and Pixelmon scales of the normal
     * render path.
     */
    public static void applyBaseRenderScale(AbstractClientEntity entity,
                                            MatrixStack matrices) {
        if (entity == null || matrices == null) {
            return;
        }

        // The factors multiply. For example, with the config scale-up on, a scale factor of 1, a
        // model scale of 0.8 and a Pixelmon scale of 1.2, the result is 1.3 × 0.8 × 1.2 = 1.248.
        float scale = 1.0F;
        if (PixelmonConfigProxy.getGraphics() != null
                && PixelmonConfigProxy.getGraphics().isScaleModelsUp()) {
            scale *= 1.3F;
        }
        scale *= entity.getScaleFactor();

        // Uses modelForRender so the scale comes from the snapshotted pre-evolution model while
        // that model is the one being drawn.
        Model model = modelForRender(entity);
        // An SMD model adds its own scale only once getTheModel is non-null; other
        // PixelmonModelBase models always add theirs, and any other model type adds nothing.
        if (model instanceof PixelmonModelBase
                && (!(model instanceof PixelmonModelSmd)
                || ((PixelmonModelSmd) model).getTheModel() != null)) {
            scale *= ((PixelmonModelBase) model).getScale();
        }

        scale *= entity.getPixelmonScale();
        // Applies the same uniform scale on all three axes.
        matrices.func_227862_a_(scale, scale, scale);
    }

    /**
     * Requires a real PRE or POST stage, so a skip flag left on an entity whose stage has moved on
     * gives false here.
     */
    public static boolean isCustomEvolutionStage(AbstractClientEntity entity) {
        if (!isEvolutionStage(entity)) {
            return false;
        }
        return isAnimationStage(entity) || SKIPPED_VISUALS.containsKey(entity);
    }

    /**
     * Marks the entity's Pokémon as the battle evolution target and snapshots
     * its current model and texture.
     */
    public static void beginBattleEvolution(AbstractClientEntity entity) {
        if (entity == null || entity.getPokemon() == null) {
            return;
        }
        // Overwrites any previous target without clearing old snapshots; setBattleEvolutionTarget
        // is the path that clears them.
        battleEvolutionTarget = entity.getPokemon().getUUID();
        ensureBattleVisualSnapshot(entity);
    }

    public static void setBattleEvolutionTarget(UUID target) {
        // A different target, including null, invalidates every snapshot. Setting the same target
        // again keeps them.
        if (!Objects.equals(battleEvolutionTarget, target)) {
            BATTLE_VISUALS.clear();
        }
        battleEvolutionTarget = target;
        if (target == null) {
            clearTransientState();
        }
    }

    /**
     * Resets every map and the target. Running clocks are lost, so an entity still in PRE or POST
     * gets a clock rebuilt from evoAnimTicks the next time evolutionSeconds runs for it.
     */
    public static void clearTransientState() {
        EVOLUTION_CLOCKS.clear();
        EVOLUTION_METRICS.clear();
        SKIPPED_VISUALS.clear();
        BATTLE_VISUALS.clear();
        battleEvolutionTarget = null;
    }

    /**
     * Returns the snapshotted pre-evolution model while it should be shown,
     * otherwise the entity's own model.
     */
    public static Model modelForRender(AbstractClientEntity entity) {
        if (entity == null) {
            return null;
        }
        // Snapshots lazily for transformed or dynamaxed entities, whether or not they are the
        // battle target. Because ensureBattleVisualSnapshot returns early once an entry exists,
        // the first snapshot taken is the one kept.
        if (isEvolutionStage(entity) && hasBattleTransformation(entity)) {
            ensureBattleVisualSnapshot(entity);
        }
        BattleEvolutionVisual visual = battleVisualForRender(entity);
        // A snapshot whose model lookup failed still falls through to the entity's own model here,
        // while textureForRender may still use the snapshot's texture.
        if (visual != null && visual.oldModel != null) {
            return visual.oldModel;
        }
        return entity.getModel();
    }

    public static ResourceLocation textureForRender(AbstractClientEntity entity,
                                                    ResourceLocation current) {
        if (entity == null) {
            return current;
        }
        BattleEvolutionVisual visual = battleVisualForRender(entity);
        // A snapshot without a palette is never returned here, because battleVisualForRender
        // filters it out. The fallback to current covers a snapshot whose palette has no texture.
        if (visual != null && visual.oldPokemon.getPalette() != null) {
            // Reading the palette twice depends on getPalette returning the same non-null value
            // both times, which is checked just above.
            ResourceLocation oldTexture = visual.oldPokemon.getPalette().getTexture();
            return oldTexture != null ? oldTexture : current;
        }
        return current;
    }

    /**
     * Shrinks the model around its center while the effect builds up and
     * grows it back during the reveal.
     */
    public static void applyModelTransform(AbstractClientEntity entity,
                                           MatrixStack matrices) {
        // Does nothing after a skip or outside PRE and POST, so the model keeps its base scale.
        if (matrices == null || !isAnimationStage(entity)) {
            return;
        }

        float seconds = evolutionSeconds(entity);
        // Scaling happens between a translate up by 1.501 and the matching translate down, so the
        // model shrinks toward a point 1.501 units above its origin instead of toward its feet.
        matrices.func_227861_a_(0.0D, 1.501F, 0.0D);

        float scale = 1.0F;
        if (seconds < 4.0F) {
            scale = 1.0F;
        } else if (seconds < 5.0F) {
            // Quadratic ease-in. At 4.5 s, progress is 0.5 and scale = 1 − 0.9 × 0.25 = 0.775; at
            // 5 s it reaches 0.1.
            float progress = inverseLerp(4.0F, 5.0F, seconds);
            scale = 1.0F - 0.9F * progress * progress;
        } else if (seconds < 10.0F) {
            scale = 0.1F;
        } else if (seconds < 10.9F) {
            // From 10.0 to 10.9 s the scale grows back from 0.1 to 1 along a smoothstep. After
            // 10.9 s none of the branches match, so scale keeps its starting value of 1.
            scale = 0.1F + 0.9F * smoothstep(10.0F, 10.9F, seconds);
        }

        matrices.func_227862_a_(scale, scale, scale);
        matrices.func_227861_a_(0.0D, -1.501F, 0.0D);
    }

    /**
     * PRE keeps the source model opaque until 4.8 s, then hides it; POST
     * fades the new model back in.
     */
    public static float modelOpacity(AbstractClientEntity entity) {
        if (!isAnimationStage(entity)) {
            return 1.0F;
        }
        float seconds = evolutionSeconds(entity);
        // In PRE, opacity is a hard cut at 4.8 s rather than a fade, which is partway through the
        // 4 to 5 s shrink.
        if (entity.getEvoStage() == EvolutionStage.PreAnimation) {
            return seconds < 4.80F ? 1.0F : 0.0F;
        }
        // At 10.325 s, halfway through the reveal window, smoothstep gives 0.5. Before 10.05 s it
        // is 0 and after 10.6 s it is 1.
        return smoothstep(MODEL_REVEAL_START, MODEL_REVEAL_END, seconds);
    }

    /**
     * Draws all particle layers around the entity's origin in the current matrix space. Each layer
     * returns at once outside its own time window, so only a few layers draw on any given frame.
     */
    public static void render(AbstractClientEntity entity,
                              MatrixStack matrices,
                              IRenderTypeBuffer buffer) {
        if (matrices == null || buffer == null || !isAnimationStage(entity)) {
            return;
        }
        // Texture registration has to happen before any texture getter below is called.
        CobblemonEvolutionTextures.ensureRegistered();
        float seconds = evolutionSeconds(entity);
        if (!isAnimationStage(entity)) {
            return;
        }
        // Must run every frame in PRE: that is how the PRE metrics get stored for POST to blend
        // from.
        EffectMetrics metrics = evolutionMetrics(entity, seconds);
        Minecraft minecraft = Minecraft.func_71410_x();
        // The camera orientation is needed to billboard every sprite, so without a game renderer
        // or camera nothing is drawn.
        if (minecraft == null || minecraft.field_71460_t == null
                || minecraft.field_71460_t.func_215316_n() == null) {
            return;
        }
        ActiveRenderInfo camera = minecraft.field_71460_t.func_215316_n();

        // A single push/pop pair encloses all layers, so each sprite's own push/pop inside
        // drawWorldSprite leaves the caller's matrix unchanged.
        matrices.func_227860_a_();
        renderOpeningSparkles(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.sparkle()),
                camera, seconds, metrics);
        renderBuildup(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.orb()),
                camera, seconds, metrics);
        renderObscuringCloud(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.orbCloud()),
                camera, seconds, metrics);

        // Both ray layers share one buffer because they use the same texture. The main layer is
        // drawn first, then the small one.
        IVertexBuilder lightBeam = blendedBuffer(buffer, CobblemonEvolutionTextures.lightBeam());
        renderGodRays(matrices, lightBeam, camera, seconds, metrics, false);
        renderGodRays(matrices, lightBeam, camera, seconds, metrics, true);

        renderFlyingSparkles(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.sparkle()),
                camera, seconds, metrics);
        renderBigSparkle(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.bigSparkle()),
                camera, seconds, metrics);
        renderImplosion(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.orb()),
                camera, seconds, metrics);
        renderSmokeBurst(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.smoke()),
                camera, seconds, metrics);
        renderSparkleBurst(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.sparkle()),
                camera, seconds, metrics);
        renderSparklefetti(matrices, blendedBuffer(buffer, CobblemonEvolutionTextures.star()),
                camera, seconds, metrics);
        matrices.func_227865_b_();
    }

    private static void renderOpeningSparkles(MatrixStack matrices, IVertexBuilder builder,
                                              ActiveRenderInfo camera, float seconds,
                                              EffectMetrics metrics) {
        // Sparkles are emitted at a steady rate over 0 to 5 s. With an entity size of 1.5, the
        // rate is 15 per second.
        float start = 0.0F;
        float stop = 5.0F;
        float rate = 10.0F * clamp(metrics.entitySize, 1.0F, 2.0F);
        float lifetime = 1.0F;
        int last = emittedUntil(seconds, start, stop, rate);
        // The window goes back ceil(rate × lifetime) + 1 emissions from the newest one, which is
        // enough to cover every sparkle still alive; older indices would fail the age check
        // anyway.
        int first = Math.max(0, last - (int) Math.ceil(rate * lifetime) - 1);
        for (int emission = first; emission <= last; emission++) {
            float birth = start + emission / rate;
            float age = seconds - birth;
            if (age < 0.0F || age > lifetime) {
                continue;
            }
            float life = age / lifetime;
            // Sparkles spawn on a ring around the body and rise with increasing speed.
            float birthAge = emission / rate;
            // The spawn angle advances three turns per second of birth time plus a random offset,
            // so successive sparkles spiral around the ring.
            float angle = (birthAge * 3.0F + random01(emission, 1)) * TWO_PI;
            float orbit = clamp(metrics.entitySize, 1.0F, 2.0F) + 0.1F;
            float x = (float) Math.cos(angle) * orbit;
            float z = (float) Math.sin(angle) * orbit;
            // Each sparkle starts below the effect centre and rises by 0.25·age + 2·age². At age 1
            // it has risen 2.25 units.
            float y = effectCenterY(seconds, metrics) - Math.max(metrics.entitySize, 1.0F) / 2.2F
                    + 0.25F * age + 2.0F * age * age;
            int color = OPENING_GRADIENT.sample(life);
            // Cycles through four atlas rows, each a quarter of the texture in v, at 24 frames per
            // second.
            int frame = ((int) (age * 24.0F)) & 3;
            float v0 = frame / 4.0F;
            // The roll is one of 90, 180, 270 or 360 degrees, taken from emission % 4.
            drawWorldSprite(matrices, builder, camera, x, y, z, 0.1F, 0.1F,
                    (1 + emission % 4) * 90.0F, color & WHITE, alpha(color), 0.0F, v0, 1.0F, v0 + 0.25F);
        }
    }

    private static void renderBuildup(MatrixStack matrices, IVertexBuilder builder,
                                      ActiveRenderInfo camera, float seconds, EffectMetrics metrics) {
        float emitterAge = seconds - 2.0F;
        if (emitterAge < 0.0F || emitterAge > 5.75F) {
            return;
        }
        float lifetime = 0.75F;
        // The emission count grows as 5·t², capped at t = 5 and at the array length. At t = 2,
        // last = 20, and emission n is born at sqrt(n / 5), so n = 20 is born at exactly 2 s.
        int last = Math.min(BUILDUP_DIRECTIONS.length - 1, (int) Math.floor(5.0F * Math.min(emitterAge, 5.0F) * Math.min(emitterAge, 5.0F)));
        // Fifty-six indices are enough to cover every particle still alive. At t = 5, only births
        // after 4.25 s are still living, which is indices 91 to 125, or 35 particles.
        int first = Math.max(0, last - 55);
        for (int emission = first; emission <= last; emission++) {
            float birthAge = (float) Math.sqrt(emission / 5.0F);
            float age = emitterAge - birthAge;
            if (age < 0.0F || age > lifetime) {
                continue;
            }
            Direction direction = BUILDUP_DIRECTIONS[emission];
            // Particles start on a sphere of twice the entity size and accelerate inward.
            float radius = Math.max(metrics.entitySize, 1.0F) * 2.0F;
            float speed = 0.275F * clamp(metrics.entitySize, 1.0F, 4.0F);
            // The exponential travel speeds up over time. For size 1 at age 0.75: (e^3.375 − 1) /
            // 4.5 × 0.275 ≈ 1.72, so the particle sits about 0.28 from the centre. The max(0, …)
            // on the next line stops it from passing through.
            float travel = speed * ((float) Math.exp(4.5F * age) - 1.0F) / 4.5F;
            float distance = Math.max(0.0F, radius - travel);
            float particleSize = clamp(metrics.entitySize, 1.0F, 2.0F) / 8.0F;
            // Steps backwards through the atlas frames as the particle ages.
            int frame = 3 - (int) (age * 3.0F) % 3;
            float v0 = frame / 4.0F;
            drawWorldSprite(matrices, builder, camera,
                    direction.x * distance,
                    effectCenterY(seconds, metrics) + direction.y * distance,
                    direction.z * distance,
                    particleSize, particleSize, emission * 19.0F, WHITE, 1.0F, 0.0F, v0, 1.0F, v0 + 0.25F);
        }
    }

    private static void renderObscuringCloud(MatrixStack matrices, IVertexBuilder builder,
                                             ActiveRenderInfo camera, float seconds,
                                             EffectMetrics metrics) {
        float age = seconds - OBSCURING_START;
        if (age < 0.0F || age > OBSCURING_END_AGE) {
            return;
        }
        float size = metrics.entitySize;
        // Size 1 gives a base of 350 particles, 420 after the 1.2 factor. Sizes of 2 or more are
        // capped at 600 and then tripled, then limited to the 1800 precomputed directions.
        int baseCount = (int) clamp(350.0F * Math.max(size, 1.0F), 10.0F, 600.0F);
        int count = Math.min(CLOUD_DIRECTIONS.length, Math.round(baseCount * (size >= 2.0F ? 3.0F : 1.2F)));
        // Steps through six atlas rows from row 5 down to row 0, three rows per second, and stays
        // on row 0 from age 1.67 s onward.
        int frame = Math.max(0, 5 - Math.min(5, (int) (age * 3.0F)));
        float v0 = frame / 6.0F;
        float v1 = (frame + 1) / 6.0F;
        // Starting radius of the cloud around the body.
        float radius = clamp(metrics.bodyRadius, 0.1F, 3.0F) * 3.0F
                / (metrics.entityScale + (metrics.entityScale <= 1.0F
                ? 0.3F : (metrics.entityScale >= 1.79F ? 0.1F : 0.9F)));
        radius = Math.max(radius, 0.720F);
        // Each particle moves inward by speed × response, and response approaches 1/drag. For size
        // 1, speed is 10 and drag is 10.5, so particles close in by about 0.95 and a 1.15 radius
        // ends near 0.2.
        float speed = clamp(size, 0.5F, 2.0F) * (size >= 2.0F ? 5.0F : 10.0F);
        float drag = size >= 1.79F ? 18.0F : (size <= 0.5F ? 8.0F : 10.5F);
        // Motion is frozen after an age of 5 s; from there until the cloud ends at age 6.35 only
        // the fade and spin keep changing.
        float motionAge = Math.min(age, 5.0F);
        float response = (1.0F - (float) Math.exp(-drag * motionAge)) / drag;
        // Closed-form drift under the same drag for a constant push. It is scaled below by a
        // per-axis random sign and the entity size, which breaks up the perfect sphere.
        float accelerationResponse = (motionAge - response) / drag;
        float cloudFade = 1.0F - smoothstep(OBSCURING_HOLD_END_AGE, OBSCURING_END_AGE, age);
        float particleSize = 0.175F * clamp(size, 1.0F, 2.0F) * 1.5F;
        // The whole cloud spins around the vertical axis following the keyframe table, which gives
        // ten turns between 5 and 10.125 s.
        float rotation = (float) Math.toRadians(evolutionRotation(seconds));
        float rotationCos = (float) Math.cos(rotation);
        float rotationSin = (float) Math.sin(rotation);
        for (int i = 0; i < count; i++) {
            Direction direction = CLOUD_DIRECTIONS[i];
            float localX = direction.x * (radius - speed * response)
                    + randomSigned(i, 37) * size * accelerationResponse;
            float localY = direction.y * (radius - speed * response)
                    + randomSigned(i, 38) * size * accelerationResponse;
            float localZ = direction.z * (radius - speed * response)
                    + randomSigned(i, 39) * size * accelerationResponse;
            // A standard 2D rotation of the x/z plane; y is left unrotated.
            float x = localX * rotationCos - localZ * rotationSin;
            float z = localX * rotationSin + localZ * rotationCos;
            int color = CLOUD_GRADIENT.sample(random01(i, 35));
            drawWorldSprite(matrices, builder, camera, x,
                    effectCenterY(seconds, metrics) + localY, z,
                    particleSize, particleSize, (1 + i % 4) * 90.0F, color & WHITE,
                    alpha(color) * cloudFade, 0.0F, v0, 1.0F, v1);
        }
    }

    private static void renderGodRays(MatrixStack matrices, IVertexBuilder builder,
                                      ActiveRenderInfo camera, float seconds,
                                      EffectMetrics metrics, boolean small) {
        float start = small ? 5.01F : 5.10F;
        float active = small ? 3.0F : 4.0F;
        float rate = 12.0F;
        float lifetime = 1.0F;
        // Twelve rays per second: main rays for 4 s from 5.10 s, small rays for 3 s from 5.01 s.
        int last = emittedUntil(seconds, start, start + active, rate);
        // With a rate of 12 and a lifetime of 1, at most 13 rays can be alive at once, so the
        // window goes back 13 indices.
        int first = Math.max(0, last - 13);
        for (int emission = first; emission <= last; emission++) {
            float age = seconds - (start + emission / rate);
            if (age < 0.0F || age > lifetime) {
                continue;
            }
            float life = age / lifetime;
            // Main rays may scale with entity size up to 10, small rays only up to 2.
            float size = clamp(metrics.entitySize, 1.0F, small ? 2.0F : 10.0F);
            // Each ray grows from nothing: long and thin, with height (2 or 4) × age × size and
            // width 0.046875 × age × size. Since drawWorldSprite skips zero width, a ray at age 0
            // is not drawn.
            float snowstormWidth = 0.046875F * age * size;
            float snowstormHeight = (small ? 2.0F : 4.0F) * age * size;
            float birthAge = emission / rate;
            // The base angle depends on birth time, each ray gets a random offset, and a small
            // random drift of up to 20 degrees per second is added on top. Different salts keep
            // the small and main layers apart.
            float spin = birthAge * 360.0F * 9.141593F
                    + random01(emission, small ? 41 : 51) * 360.0F
                    + randomSigned(emission, small ? 42 : 52) * 20.0F * age;
            int color = (small ? SMALL_RAY_GRADIENT : MAIN_RAY_GRADIENT).sample(life);
            // Rays all sit at the effect centre; only their roll differs, so they fan out around
            // the centre.
            drawWorldSprite(matrices, builder, camera, 0.0F, effectCenterY(seconds, metrics), 0.0F,
                    snowstormWidth, snowstormHeight, spin, color & WHITE, alpha(color),
                    0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    private static void renderFlyingSparkles(MatrixStack matrices, IVertexBuilder builder,
                                             ActiveRenderInfo camera, float seconds,
                                             EffectMetrics metrics) {
        float start = 6.0F;
        float stop = 9.5F;
        float size = clamp(metrics.entitySize, 1.0F, 2.0F);
        // The rate runs from 10 per second at size 1 to 15 per second at size 2.
        float rate = 10.0F * (size / 2.0F) + 5.0F;
        float lifetime = 1.0F;
        int last = emittedUntil(seconds, start, stop, rate);
        int first = Math.max(0, last - (int) Math.ceil(rate * lifetime) - 1);
        for (int emission = first; emission <= last; emission++) {
            float age = seconds - (start + emission / rate);
            if (age < 0.0F || age > lifetime) {
                continue;
            }
            Direction direction = FLYING_DIRECTIONS[emission];
            float speed = lerp(4.0F, 6.0F, random01(emission, 63)) * size;
            // Particles start at a distance of size and slow down under a drag of 2. With a speed
            // of 5 at size 1, they approach 1 + 5/2 = 3.5 units out.
            float distance = size + dampedDistance(speed, 2.0F, age);
            float particleSize = 0.2F * size;
            float life = age / lifetime;
            int frame = ((int) (age * 24.0F)) & 3;
            float v0 = frame / 4.0F;
            int color = FLYING_GRADIENT.sample(life);
            drawWorldSprite(matrices, builder, camera,
                    direction.x * distance,
                    effectCenterY(seconds, metrics) + direction.y * distance,
                    direction.z * distance, particleSize, particleSize,
                    (1 + emission % 4) * 90.0F, color & WHITE, alpha(color),
                    0.0F, v0, 1.0F, v0 + 0.25F);
        }
    }

    private static void renderBigSparkle(MatrixStack matrices, IVertexBuilder builder,
                                         ActiveRenderInfo camera, float seconds,
                                         EffectMetrics metrics) {
        float start = 7.0F;
        float stop = 9.0F;
        float lifetime = 0.3F;
        float size = clamp(metrics.entitySize, 1.0F, 2.0F);
        // At size 1, eight sparkles per second for 2 s; each lasts 0.3 s, so about three overlap.
        float rate = 8.0F * size;
        int last = emittedUntil(seconds, start, stop, rate);
        int first = Math.max(0, last - (int) Math.ceil(rate * lifetime) - 1);
        for (int emission = first; emission <= last; emission++) {
            float age = seconds - (start + emission / rate);
            if (age < 0.0F || age > lifetime) {
                continue;
            }
            float life = age / lifetime;
            // Plays the six atlas rows once over the sparkle's life, holding row 5 at the end.
            int frame = Math.min(5, (int) (life * 6.0F));
            float v0 = frame / 6.0F;
            float v1 = (frame + 1) / 6.0F;
            float angle = random01(emission, 67) * TWO_PI;
            // Placed on a ring between 1.7 and 2.5 times size out from the centre, at a random
            // height within ±size of it.
            float distance = size * (1.5F + lerp(0.2F, 1.0F, random01(emission, 68)));
            int color = BIG_SPARKLE_GRADIENT.sample(life);
            drawWorldSprite(matrices, builder, camera,
                    (float) Math.cos(angle) * distance,
                    effectCenterY(seconds, metrics) + randomSigned(emission, 69) * size,
                    (float) Math.sin(angle) * distance,
                    0.30F * clamp(metrics.entitySize, 1.0F, 4.0F),
                    0.30F * clamp(metrics.entitySize, 1.0F, 4.0F),
                    emission * 47.0F,
                    color & WHITE, alpha(color), 0.0F, v0, 1.0F, v1);
        }
    }

    private static void renderImplosion(MatrixStack matrices, IVertexBuilder builder,
                                        ActiveRenderInfo camera, float seconds,
                                        EffectMetrics metrics) {
        // A single burst from 9.58 s to 9.88 s, just before the reveal.
        float age = seconds - 9.58F;
        float lifetime = 0.3F;
        if (age < 0.0F || age > lifetime) {
            return;
        }
        // Exactly 64 particles, one per entry of IMPLOSION_DIRECTIONS.
        for (int i = 0; i < IMPLOSION_DIRECTIONS.length; i++) {
            Direction direction = IMPLOSION_DIRECTIONS[i];
            float life = age / lifetime;
            float size = Math.max(metrics.entitySize, 1.0F);
            // The inward pull grows exponentially: at age 0.3, (e^1.35 − 1) / 4.5 × 4 ≈ 2.54 size,
            // so particles starting 3 size out end about 0.46 size from the centre.
            float distance = Math.max(0.0F, size * 3.0F - 4.0F * size * ((float) Math.exp(4.5F * age) - 1.0F) / 4.5F);
            float particleSize = clamp(metrics.entitySize, 1.0F, 2.0F) / 8.0F;
            // frameV0 walks four rows forward over the 0.3 s life.
            float v0 = frameV0(life, 4);
            drawWorldSprite(matrices, builder, camera, direction.x * distance,
                    effectCenterY(seconds, metrics) + direction.y * distance,
                    direction.z * distance, particleSize, particleSize, i * 17.0F,
                    WHITE, 1.0F, 0.0F, v0, 1.0F, v0 + 0.25F);
        }
    }

    private static void renderSmokeBurst(MatrixStack matrices, IVertexBuilder builder,
                                         ActiveRenderInfo camera, float seconds,
                                         EffectMetrics metrics) {
        float eventAge = seconds - 10.0F;
        if (eventAge < 0.0F || eventAge > 0.70F) {
            return;
        }
        // Each particle also has its own lifetime, but the whole burst fades between 0.48 and 0.70
        // s, so every particle is gone by 0.70 s.
        float eventFade = 1.0F - smoothstep(0.48F, 0.70F, eventAge);
        float size = clamp(metrics.entitySize, 1.0F, 2.0F);
        // 130 particles at size 1 and 260 at size 2, which is exactly the array length.
        int count = Math.min(SMOKE_BURST_DIRECTIONS.length, Math.round(130.0F * size));
        for (int i = 0; i < count; i++) {
            // Each particle's lifetime is fixed between 0.1 and 1.2 s by its hash. Those with
            // lifetimes under 0.70 s disappear before the burst ends.
            float lifetime = lerp(0.1F, 1.2F, random01(i, 80));
            if (eventAge > lifetime) {
                continue;
            }
            float life = eventAge / lifetime;
            Direction direction = SMOKE_BURST_DIRECTIONS[i];
            float radius = size * 0.5F;
            // The entity size is used here unclamped, so large entities can reach the cap of 20.
            float speed = clamp(lerp(10.0F, 12.5F, random01(i, 84)) * metrics.entitySize, 9.0F, 20.0F);
            // Dividing by size makes larger entities' smoke slow down less.
            float drag = lerp(4.0F, 5.0F, random01(i, 85)) / size;
            // The random acceleration is wider across x and z (±7.5) than on y (±4), plus a
            // size-scaled random jitter.
            float ax = random01(i, 86) * 15.0F - 7.5F + randomSigned(i, 87) * 4.0F * size;
            float ay = random01(i, 88) * 8.0F - 4.0F + randomSigned(i, 89) * 4.0F * size;
            float az = random01(i, 90) * 15.0F - 7.5F + randomSigned(i, 91) * 4.0F * size;
            // Each axis is integrated on its own with the same drag.
            float x = motionPosition(direction.x * radius, direction.x * speed, ax, drag, eventAge);
            float y = motionPosition(direction.y * radius, direction.y * speed, ay, drag, eventAge);
            float z = motionPosition(direction.z * radius, direction.z * speed, az, drag, eventAge);
            int frame = Math.min(5, (int) (life * 6.0F));
            float v0 = frame / 6.0F;
            float v1 = (frame + 1) / 6.0F;
            int color = SMOKE_BURST_GRADIENT.sample(random01(i, 92));
            drawWorldSprite(matrices, builder, camera, x,
                    effectCenterY(seconds, metrics) - 0.10F + y, z,
                    0.175F * Math.max(metrics.entitySize, 1.0F),
                    0.175F * Math.max(metrics.entitySize, 1.0F),
                    (1 + i % 4) * 90.0F,
                    color & WHITE, alpha(color) * eventFade, 0.0F, v0, 1.0F, v1);
        }
    }

    private static void renderSparkleBurst(MatrixStack matrices, IVertexBuilder builder,
                                           ActiveRenderInfo camera, float seconds,
                                           EffectMetrics metrics) {
        float eventAge = seconds - 10.01F;
        if (eventAge < 0.0F || eventAge > 0.70F) {
            return;
        }
        float eventFade = 1.0F - smoothstep(0.48F, 0.70F, eventAge);
        float size = clamp(metrics.entitySize, 1.0F, 2.0F);
        // 35 particles at size 1 and 70 at size 2, matching the array length.
        int count = Math.min(SPARKLE_BURST_DIRECTIONS.length, Math.round(35.0F * size));
        for (int i = 0; i < count; i++) {
            float lifetime = lerp(0.875F, 1.75F, random01(i, 90));
            if (eventAge > lifetime) {
                continue;
            }
            float life = eventAge / lifetime;
            Direction direction = SPARKLE_BURST_DIRECTIONS[i];
            float radius = size * 0.5F;
            // Outward speed is 18 with a drag of 4, so a particle could travel at most 4.5 units
            // along its direction, before the random ±6 push.
            float x = motionPosition(direction.x * radius, direction.x * 18.0F,
                    randomSigned(i, 94) * 6.0F, 4.0F, eventAge);
            float y = motionPosition(direction.y * radius, direction.y * 18.0F,
                    randomSigned(i, 95) * 6.0F, 4.0F, eventAge);
            float z = motionPosition(direction.z * radius, direction.z * 18.0F,
                    randomSigned(i, 96) * 6.0F, 4.0F, eventAge);
            // Four rows across each particle's own lifetime. The burst fade ends at 0.70 s, before
            // any lifetime of at least 0.875 s runs out, so rows 2 and 3 are only reached by
            // short-lived particles.
            int frame = Math.min(3, (int) (life * 4.0F));
            float v0 = frame / 4.0F;
            int color = SPARKLE_BURST_GRADIENT.sample(life);
            drawWorldSprite(matrices, builder, camera, x,
                    effectCenterY(seconds, metrics) + y, z,
                    0.125F * size + 0.1F, 0.125F * size + 0.1F,
                    (1 + i % 4) * 90.0F, color & WHITE, alpha(color) * eventFade, 0.0F, v0,
                    1.0F, v0 + 0.25F);
        }
    }

    private static void renderSparklefetti(MatrixStack matrices, IVertexBuilder builder,
                                           ActiveRenderInfo camera, float seconds,
                                           EffectMetrics metrics) {
        float eventAge = seconds - 10.02F;
        if (eventAge < 0.0F || eventAge > 0.68F) {
            return;
        }
        float eventFade = 1.0F - smoothstep(0.46F, 0.68F, eventAge);
        float size = clamp(metrics.entitySize, 1.0F, 4.0F);
        // 15 pieces per unit of size, capped at 60 for size 4, matching the array length.
        int count = Math.min(SPARKLEFETTI_DIRECTIONS.length, Math.round(15.0F * size));
        for (int i = 0; i < count; i++) {
            float lifetime = lerp(1.5F, 2.5F, random01(i, 100));
            if (eventAge > lifetime) {
                continue;
            }
            float life = eventAge / lifetime;
            // Launch directions lean upward: y is 0.6 to 1 and x and z are within ±0.6, then the
            // vector is normalised. The square root is never zero because dy is at least 0.6.
            float dx = randomSigned(i, 104) * 0.6F;
            float dy = lerp(0.6F, 1.0F, random01(i, 105));
            float dz = randomSigned(i, 106) * 0.6F;
            float inverseLength = 1.0F / (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            float speed = lerp(4.0F, 8.0F, random01(i, 107)) * size;
            float x = motionPosition(0.0F, dx * inverseLength * speed, 0.0F, 0.1F, eventAge);
            // Gravity is −10 on y with very light drag, so pieces arc upward and then fall; y
            // starts 0.1 above the centre.
            float y = motionPosition(0.1F, dy * inverseLength * speed, -10.0F, 0.1F, eventAge);
            float z = motionPosition(0.0F, dz * inverseLength * speed, 0.0F, 0.1F, eventAge);
            // Flips between the two halves of the texture at 24 frames per second.
            int frame = ((int) (eventAge * 24.0F)) & 1;
            float v0 = frame * 0.5F;
            float v1 = v0 + 0.5F;
            // Size is capped at 0.075 to 0.2 and shrinks linearly to zero over the piece's life.
            float particleSize = clamp(0.125F * size, 0.075F, 0.2F) * (1.0F - life);
            int color = SPARKLEFETTI_GRADIENT.sample(random01(i, 108));
            drawWorldSprite(matrices, builder, camera, x,
                    effectCenterY(seconds, metrics) + y, z,
                    particleSize, particleSize, i * 37.0F + eventAge * 180.0F,
                    color & WHITE, alpha(color) * eventFade, 0.0F, v0, 1.0F, v1);
        }
    }

    // Draws a camera-facing quad at the given offset, rolled by rotation degrees.
    private static void drawWorldSprite(MatrixStack matrices, IVertexBuilder builder, ActiveRenderInfo camera, float x, float y, float z,
                                        float snowstormWidth, float snowstormHeight, float rotation, int rgb,
                                        float alpha, float u0, float v0, float u1, float v1) {
        // Near-invisible or zero-size sprites are skipped before any matrix work, which saves
        // vertices for faded particles.
        if (alpha <= 0.001F || snowstormWidth <= 0.0F || snowstormHeight <= 0.0F) {
            return;
        }
        matrices.func_227860_a_();
        matrices.func_227861_a_(x, y, z);
        // Applying the camera rotation after the translate makes the quad face the viewer, and the
        // Z roll after that spins it within the screen plane.
        matrices.func_227863_a_(camera.func_227995_f_());
        matrices.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rotation));
        // The colour and alpha are unpacked here because vertices take float channels.
        drawSprite(matrices.func_227866_c_().func_227870_a_(), builder,
                snowstormWidth * SNOWSTORM_BILLBOARD_SCALE,
                snowstormHeight * SNOWSTORM_BILLBOARD_SCALE,
                red(rgb), green(rgb), blue(rgb), clamp(alpha, 0.0F, 1.0F),
                u0, v0, u1, v1);
        matrices.func_227865_b_();
    }

    private static IVertexBuilder blendedBuffer(IRenderTypeBuffer source, ResourceLocation texture) {
        // Every call for the same texture gets the buffer for the same blended render type, which
        // is why render can reuse one builder for both ray layers.
        return source.getBuffer(CobblemonEvolutionRenderTypes.blended(texture));
    }

    /**
     * Emits one quad with corners in counter-clockwise order from bottom-left, in the pose's local
     * XY plane. The bottom edge uses v1 and the top edge v0, so the atlas row appears upright.
     */
    private static void drawSprite(Matrix4f pose, IVertexBuilder builder, float halfWidth,
                                   float halfHeight, float red, float green, float blue,
                                   float alpha, float u0, float v0, float u1, float v1) {
        vertex(builder, pose, -halfWidth, -halfHeight, red, green, blue, alpha, u0, v1);
        vertex(builder, pose, halfWidth, -halfHeight, red, green, blue, alpha, u1, v1);
        vertex(builder, pose, halfWidth, halfHeight, red, green, blue, alpha, u1, v0);
        vertex(builder, pose, -halfWidth, halfHeight, red, green, blue, alpha, u0, v0);
    }

    private static void vertex(IVertexBuilder builder, Matrix4f pose, float x, float y,
                               float red, float green, float blue, float alpha,
                               float u, float v) {
        // Writes position through the pose matrix, then UV, colour and the fixed light, and ends
        // the vertex. Calls must come in that order to match the vertex layout.
        builder.func_227888_a_(pose, x, y, 0.0F).func_225583_a_(u, v)
                .func_227885_a_(red, green, blue, alpha).func_227886_a_(FULL_BRIGHTNESS)
                .func_181675_d();
    }

    /**
     * Returns the index of the newest emission born by seconds, or −1 before start, and stops
     * growing at stop. For example, at 5.5 s with start 5.1 and rate 12, it gives floor(0.4 × 12)
     * = 4.
     */
    private static int emittedUntil(float seconds, float start, float stop, float rate) {
        if (seconds < start) {
            return -1;
        }
        return Math.max(-1, (int) Math.floor((Math.min(seconds, stop) - start) * rate));
    }

    private static float dampedDistance(float speed, float drag, float age) {
        // Distance covered under linear drag; it tends to speed / drag as age grows.
        return speed * (1.0F - (float) Math.exp(-drag * age)) / drag;
    }

    /**
     * Closed form for position under linear drag plus constant acceleration. Near-zero drag falls
     * back to plain kinematics to avoid dividing by zero.
     */
    private static float motionPosition(float initialPosition, float initialVelocity,
                                        float acceleration, float drag, float age) {
        // A drag below 0.0001 is treated as none, which avoids dividing by a near-zero value.
        if (Math.abs(drag) < 0.0001F) {
            return initialPosition + initialVelocity * age + acceleration * age * age * 0.5F;
        }
        // response is the integral of e^(−drag·t) from 0 to age; the acceleration term subtracts
        // it from age and divides by drag.
        float response = (1.0F - (float) Math.exp(-drag * age)) / drag;
        return initialPosition + initialVelocity * response
                + acceleration * (age - response) / drag;
    }

    private static float frameV0(float life, int frameCount) {
        // Clamping life to 0..1 and capping at frameCount − 1 keeps life = 1 on the last row
        // instead of one past it.
        int frame = Math.min(frameCount - 1, (int) (clamp(life, 0.0F, 1.0F) * frameCount));
        return frame / (float) frameCount;
    }

    private static Direction[] createDirections(int count, int salt) {
        Direction[] directions = new Direction[count];
        for (int index = 0; index < count; index++) {
            // Taking y uniform in −1..1 and an independent uniform angle gives points spread
            // evenly over the unit sphere.
            float y = random01(index, salt) * 2.0F - 1.0F;
            float angle = random01(index, salt + 1) * TWO_PI;
            // max(0, …) keeps rounding error from producing the square root of a negative number
            // when |y| is at 1.
            float planar = (float) Math.sqrt(Math.max(0.0F, 1.0F - y * y));
            directions[index] = new Direction((float) Math.cos(angle) * planar,
                    y, (float) Math.sin(angle) * planar);
        }
        return directions;
    }

    /**
     * Deterministic hash of index and salt. The same particle gets the same "random" values every
     * frame, which is what lets each layer rebuild its particles from time alone.
     */
    private static float random01(int index, int salt) {
        int value = index * 0x1F123BB5 ^ salt * 0x6C8E9CF5;
        value ^= value >>> 16;
        value *= 0x7FEB352D;
        value ^= value >>> 15;
        value *= 0x846CA68B;
        value ^= value >>> 16;
        // Keeps the low 24 bits and divides by 2^24 − 1, so the result lies in 0..1 inclusive.
        return (value & 0x00FFFFFF) / 16777215.0F;
    }

    private static float randomSigned(int index, int salt) {
        // Maps random01 linearly onto −1..1.
        return random01(index, salt) * 2.0F - 1.0F;
    }

    private static float red(int rgb) {
        return ((rgb >>> 16) & 0xFF) / 255.0F;
    }

    private static float green(int rgb) {
        return ((rgb >>> 8) & 0xFF) / 255.0F;
    }

    private static float blue(int rgb) {
        return (rgb & 0xFF) / 255.0F;
    }

    private static float alpha(int argb) {
        // Uses an unsigned shift, so colours with alpha at or above 128, which are negative ints,
        // still give 0..1.
        return ((argb >>> 24) & 0xFF) / 255.0F;
    }

    private static float effectCenterY(float seconds, EffectMetrics metrics) {
        // Starts at mid-body height, lifts during the middle of the animation
        // and settles back down for the reveal.
        float base = Math.max(metrics.height * 0.5F, 0.25F);
        // For a height of 1: base is 0.5 and lift is 0.8, so the centre rises to 1.3 between 5.5
        // and 7.5 s, holds until 9.5 s and returns to 0.5 by 10.5 s. Lift is limited to between
        // 0.6 and 1.2.
        float lift = 0.8F * Math.min(Math.max(metrics.height, 0.75F), 1.5F);
        if (seconds < 5.5F) {
            return base;
        }
        if (seconds < 7.5F) {
            return base + lift * smoothstep(5.5F, 7.5F, seconds);
        }
        if (seconds < 9.5F) {
            return base + lift;
        }
        if (seconds < 10.5F) {
            return base + lift * (1.0F - smoothstep(9.5F, 10.5F, seconds));
        }
        return base;
    }

    private static float evolutionRotation(float seconds) {
        // Piecewise linear over the keyframes. At 5.125 s, halfway between 0 and 48 degrees, it
        // returns 24; it holds 0 before 5 s and 3600 after 10.125 s.
        if (seconds <= ROTATION_TIMES[0]) {
            return ROTATION_DEGREES[0];
        }
        for (int i = 0; i < ROTATION_TIMES.length - 1; i++) {
            if (seconds < ROTATION_TIMES[i + 1]) {
                float progress = inverseLerp(ROTATION_TIMES[i], ROTATION_TIMES[i + 1], seconds);
                return lerp(ROTATION_DEGREES[i], ROTATION_DEGREES[i + 1], progress);
            }
        }
        return ROTATION_DEGREES[ROTATION_DEGREES.length - 1];
    }

    private static boolean isAnimationStage(AbstractClientEntity entity) {
        // The main gate for all effect and transform methods: the entity must be in PRE or POST
        // and not skipped.
        return isEvolutionStage(entity) && !SKIPPED_VISUALS.containsKey(entity);
    }

    private static boolean isEvolutionStage(AbstractClientEntity entity) {
        if (entity == null) {
            return false;
        }
        EvolutionStage stage = entity.getEvoStage();
        return stage == EvolutionStage.PreAnimation || stage == EvolutionStage.PostAnimation;
    }

    private static boolean isBattleTarget(AbstractClientEntity entity) {
        return entity != null && entity.getPokemon() != null && battleEvolutionTarget != null
                && battleEvolutionTarget.equals(entity.getPokemon().getUUID());
    }

    private static void ensureBattleVisualSnapshot(AbstractClientEntity entity) {
        // Only one snapshot per entity; later calls keep the first until the entry is removed.
        if (entity == null || entity.getPokemon() == null
                || BATTLE_VISUALS.containsKey(entity)) {
            return;
        }
        try {
            // Takes a PokemonBase copy of the current Pokémon, so the palette and model are read
            // from the pre-evolution data even after the entity's Pokémon changes.
            PokemonBase oldPokemon = new PokemonBase(entity.getPokemon());
            Model oldModel = null;
            if (oldPokemon.getPalette() != null) {
                // The model is looked up through the snapshot's palette for this entity; a missing
                // palette or holder leaves oldModel null.
                PixelmonModelHolder holder = oldPokemon.getPalette().getModel(entity);
                if (holder != null) {
                    oldModel = holder.getModel();
                }
            }
            // Any runtime failure above leaves no entry, so the next call for this entity tries
            // again.
            BATTLE_VISUALS.put(entity, new BattleEvolutionVisual(oldPokemon, oldModel));
        } catch (RuntimeException ignored) {
            // Without a snapshot the entity's current model and texture are used.
        }
    }

    private static void finishSkippedEvolution(AbstractClientEntity entity) {
        if (entity == null) {
            return;
        }
        // The server is told by entity id that the visual is done, even though the client has
        // stopped drawing early.
        WelsaTiaNetwork.CHANNEL.sendToServer(
                new EvolutionVisualCompletePacket(entity.func_145782_y()));
        // Only a PixelmonEntity with a Pokémon is retrieved, with the given reason string.
        if (entity instanceof PixelmonEntity && entity.getPokemon() != null) {
            ((PixelmonEntity) entity).retrieve("WelsaTia evolution complete");
        }
        // Give the view back to the player and remove the evolution camera.
        Minecraft minecraft = Minecraft.func_71410_x();
        // Each step is guarded on its own, so a missing player or camera does not stop the other
        // from running.
        if (minecraft.field_71439_g != null) {
            minecraft.func_175607_a(minecraft.field_71439_g);
        }
        if (ClientProxy.camera != null) {
            ClientProxy.camera.func_70106_y();
        }
    }

    private static BattleEvolutionVisual battleVisualForRender(AbstractClientEntity entity) {
        if (!isAnimationStage(entity)) {
            return null;
        }
        BattleEvolutionVisual visual = BATTLE_VISUALS.get(entity);
        // A snapshot without a palette is treated as absent, so neither the model nor the texture
        // is replaced.
        if (visual == null || visual.oldPokemon.getPalette() == null) {
            return null;
        }
        // The old visual stays for all of PRE and until the model reveal in POST.
        if (entity.getEvoStage() == EvolutionStage.PreAnimation) {
            return visual;
        }
        // From 10.05 s on, the new model takes over just as modelOpacity starts fading it in.
        return evolutionSeconds(entity) < MODEL_REVEAL_START ? visual : null;
    }

    private static boolean hasBattleTransformation(AbstractClientEntity entity) {
        // An entity counts as transformed when it has a transformed value or a dynamax scale above
        // 0.001. The entity must not be null; callers check this first.
        return entity.transformed != null || entity.getDynamaxScale() > 0.001F;
    }

    private static float evolutionSeconds(AbstractClientEntity entity) {
        // The partial tick is added to whole ticks so motion stays smooth between game ticks.
        float partialTick = clamp(Minecraft.func_71410_x().func_184121_ak(), 0.0F, 1.0F);
        EvolutionClock clock = EVOLUTION_CLOCKS.get(entity);
        if (clock == null) {
            // No clock yet: estimate the elapsed time from the entity's animation ticks.
            int inferredElapsed = Math.max(0, entity.evoAnimTicks / 2);
            clock = new EvolutionClock(entity.field_70173_aa - inferredElapsed);
            if (entity.getEvoStage() == EvolutionStage.PostAnimation) {
                clock.postStartTick = entity.field_70173_aa - inferredElapsed;
            }
            EVOLUTION_CLOCKS.put(entity, clock);
        }

        if (entity.getEvoStage() == EvolutionStage.PreAnimation) {
            float elapsed = (entity.field_70173_aa - clock.preStartTick) + partialTick;
            // PRE always covers 0 to 10 s, however long PreAnimation.ticks is; being halfway
            // through those ticks gives 5.0 s. Going past the end holds at 10.
            return inverseLerp(0.0F, EvolutionStage.PreAnimation.ticks, elapsed) * 10.0F;
        }
        if (entity.getEvoStage() == EvolutionStage.PostAnimation) {
            // Integer.MIN_VALUE means POST has not started. The first POST frame records the
            // current tick, so POST time begins at 10.0 s.
            if (clock.postStartTick == Integer.MIN_VALUE) {
                clock.postStartTick = entity.field_70173_aa;
            }
            float elapsed = (entity.field_70173_aa - clock.postStartTick) + partialTick;
            // POST time runs at 20 ticks per second with no upper limit; each effect ends through
            // its own window.
            return 10.0F + elapsed / 20.0F;
        }
        return 0.0F;
    }

    private static EffectMetrics evolutionMetrics(AbstractClientEntity entity, float seconds) {
        // Metrics are rebuilt from the entity's current size every frame.
        EffectMetrics current = EffectMetrics.from(entity);
        if (entity.getEvoStage() == EvolutionStage.PreAnimation) {
            EVOLUTION_METRICS.put(entity, current);
            return current;
        }
        EffectMetrics previous = EVOLUTION_METRICS.get(entity);
        if (previous == null) {
            return current;
        }
        // Blends from the last PRE size to the evolved size between 10 and 11.4 s, so effects do
        // not jump when the new model's size takes effect.
        return EffectMetrics.interpolate(previous, current, smoothstep(10.0F, 11.4F, seconds));
    }

    private static float inverseLerp(float start, float end, float value) {
        // Equal start and end would divide by zero; every call in this class passes distinct
        // bounds.
        return clamp((value - start) / (end - start), 0.0F, 1.0F);
    }

    private static float smoothstep(float edge0, float edge1, float value) {
        float t = inverseLerp(edge0, edge1, value);
        // The cubic 3t² − 2t³ has zero slope at both ends, so values ease in and out.
        return t * t * (3.0F - 2.0F * t);
    }

    private static float lerp(float start, float end, float value) {
        // Not clamped: a value outside 0..1 extrapolates.
        return start + (end - start) * value;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Tick marks for one evolution. preStartTick is fixed at creation; postStartTick stays
     * Integer.MIN_VALUE until POST begins.
     */
    private static final class EvolutionClock {
        private final int preStartTick;
        private int postStartTick = Integer.MIN_VALUE;

        private EvolutionClock(int preStartTick) {
            this.preStartTick = preStartTick;
        }
    }

    /**
     * Size inputs for the effects, in world units. entitySize is the larger of width and height.
     */
    private static final class EffectMetrics {
        private final float height;
        private final float entitySize;
        private final float bodyRadius;
        private final float entityScale;

        private EffectMetrics(float height, float entitySize, float bodyRadius, float entityScale) {
            this.height = height;
            this.entitySize = entitySize;
            this.bodyRadius = bodyRadius;
            this.entityScale = entityScale;
        }

        private static EffectMetrics from(AbstractClientEntity entity) {
            // Width and height are limited to 0.35..6 so that tiny or huge hitboxes still give
            // usable effect sizes. For a width of 0.6 and height of 1.8: entitySize is 1.8 and
            // bodyRadius is 0.9.
            float width = clamp(entity.func_213311_cf(), 0.35F, 6.0F);
            float height = clamp(entity.func_213302_cg(), 0.35F, 6.0F);
            float extent = Math.max(width, height);
            float bodyRadius = extent * 0.5F;
            float entityScale = 1.0F;
            return new EffectMetrics(height, extent, bodyRadius, entityScale);
        }

        /**
         * Blends each field independently with the same progress.
         */
        private static EffectMetrics interpolate(EffectMetrics from, EffectMetrics to, float progress) {
            return new EffectMetrics(
                    lerp(from.height, to.height, progress),
                    lerp(from.entitySize, to.entitySize, progress),
                    lerp(from.bodyRadius, to.bodyRadius, progress),
                    lerp(from.entityScale, to.entityScale, progress));
        }
    }

    /**
     * A unit vector from createDirections.
     */
    private static final class Direction {
        private final float x;
        private final float y;
        private final float z;

        private Direction(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Piecewise-linear colour ramp. stops must be ascending and colors must have one entry per
     * stop.
     */
    private static final class Gradient {
        private final float[] stops;
        private final int[] colors;

        private Gradient(float[] stops, int[] colors) {
            this.stops = stops;
            this.colors = colors;
        }

        private int sample(float value) {
            // Inputs outside the stop range snap to the end colours.
            float position = clamp(value, stops[0], stops[stops.length - 1]);
            for (int i = 0; i < stops.length - 1; i++) {
                // Takes the first segment whose end is at or past the position. A position exactly
                // on a stop uses the segment ending there, with progress 1.
                if (position <= stops[i + 1]) {
                    float progress = inverseLerp(stops[i], stops[i + 1], position);
                    return interpolateColor(colors[i], colors[i + 1], progress);
                }
            }
            // Reached only if no segment matched, which the clamp above rules out.
            return colors[colors.length - 1];
        }

        private static int interpolateColor(int from, int to, float progress) {
            // Each of the four channels, alpha included, is interpolated and rounded on its own.
            int a = Math.round(lerp((from >>> 24) & 0xFF, (to >>> 24) & 0xFF, progress));
            int r = Math.round(lerp((from >>> 16) & 0xFF, (to >>> 16) & 0xFF, progress));
            int g = Math.round(lerp((from >>> 8) & 0xFF, (to >>> 8) & 0xFF, progress));
            int b = Math.round(lerp(from & 0xFF, to & 0xFF, progress));
            // With alpha at or above 128 the packed int is negative; readers use unsigned shifts,
            // so the bits come out right.
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * The pre-evolution Pokémon copy and its model. oldModel may be null while oldPokemon still
     * supplies the texture.
     */
    private static final class BattleEvolutionVisual {
        private final PokemonBase oldPokemon;
        private final Model oldModel;

        private BattleEvolutionVisual(PokemonBase oldPokemon, Model oldModel) {
            this.oldPokemon = oldPokemon;
            this.oldModel = oldModel;
        }
    }
}
