/*
 * Checks the battle behaviour of several newer moves. Each test builds a small trainer battle
 * through BattleFixture, uses moves on chosen slots and checks statuses, stat stages, HP or logged
 * messages. Since every Pokémon shares the same stats, a move's changed power is shown by matching
 * its HP loss against an effect-free move of the expected power. `damage` puts the target's HP
 * back after measuring, so one target can be measured again and again. Each test makes its own
 * battle; the only shared state touched is RandomHelper's seed, which one test fixes and then
 * reseeds.
 */
package com.welsatia.teddy.server;

import static com.pixelmonmod.pixelmon.api.pokemon.Element.*;
import static com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType.DEFENSE;
import static com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType.SPEED;
import static com.welsatia.teddy.server.BattleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pixelmonmod.pixelmon.api.util.helpers.RandomHelper;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.ai.MoveChoice;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Gravity;
import com.pixelmonmod.pixelmon.battles.status.MagnetRise;
import com.pixelmonmod.pixelmon.battles.status.Protect;
import com.pixelmonmod.pixelmon.battles.status.PsychicTerrain;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The mod's moves in stand-in battles: "User" (slot 0, 0) and "Ally" against "Foe" (1, 0) and
 * "Foe2", all alike and without abilities; {@code active} of each side are on the field.
 */
class MoveBattleTest {
    /**
     * Logged only when Expanding Force hits both foes; the single-target test checks that both of
     * its battles lack it.
     */
    private static final String FOE_SPREAD = "The Psychic Terrain spread Expanding Force to every foe!";
    /**
     * Message key the battle logs when a move fails; Dragon Cheer at its limit and Upper Hand
     * without a coming priority move must both log it.
     */
    private static final String FAILED = "pixelmon.battletext.movefailed";

    /**
     * User and Foe lead; Ally is Dragon-typed and the rest have no types. With `active` 2, Ally
     * and Foe2 are on the field too, so spread moves have a second foe and an ally to miss.
     */
    private static BattleController battleOf(int active) {
        return battle(active, side(mon("User", null), mon("Ally", null, DRAGON)), side(mon("Foe", null), mon("Foe2", null)));
    }

    /**
     * Syrup Bomb is built from JSON, so these tests depend only on the `SyrupBomb` effect, not on
     * a registered move entry.
     */
    private static Attack syrupBomb() {
        return json("{name:'Syrup Bomb',type:'GRASS',category:'SPECIAL',power:60,effects:['SyrupBomb']}");
    }

    /**
     * A Normal contact move with the given priority, chosen by the foe so that Upper Hand can
     * check whether a priority move is still to come this turn.
     */
    private static Attack priority(int priority) {
        return json("{name:'Quick',type:'NORMAL',category:'PHYSICAL',power:40,priority:" + priority + ",makesContact:true}");
    }

    @Test
    void burningBulwarkProtectsItsUserAndBurnsContactAttackers() {
        BattleController bc = battleOf(1);
        PixelmonWrapper user = at(bc, 0, 0);
        PixelmonWrapper foe = at(bc, 1, 0);
        use(move("Burning Bulwark"), user, foe);
        // Burning Bulwark is expected to reuse the KingsShield status for its protection.
        assertTrue(user.hasStatus(StatusType.KingsShield));
        assertEquals(0, damage(plain(NORMAL, 80, true), foe, user));
        assertTrue(foe.hasStatus(StatusType.Burn));
    }

    @Test
    void burningBulwarkBurnsOnlyOnContactAndLastsTheTurn() {
        BattleController bc = battleOf(1);
        PixelmonWrapper user = at(bc, 0, 0);
        PixelmonWrapper foe = at(bc, 1, 0);
        use(move("Burning Bulwark"), user, foe);
        // A non-contact hit is still fully blocked but must not burn.
        assertEquals(0, damage(plain(NORMAL, 80, false), foe, user));
        assertFalse(foe.hasStatus(StatusType.Burn));
        // Ending the turn removes the protection, so the next contact hit lands and no longer
        // burns.
        bc.endTurn();
        assertTrue(damage(plain(NORMAL, 80, true), foe, user) > 0);
        assertFalse(foe.hasStatus(StatusType.Burn));
    }

    @Test
    void dragonCheerRaisesCritStageByTypeAndFailsAtTheTop() {
        // Three Pokémon on the user's side so one Dragon and one non-Dragon ally can be cheered.
        // Only the lead is on the field, which `use` does not check.
        BattleController bc = battle(1, side(mon("User", null), mon("Drake", null, DRAGON), mon("Ally", null)), side(mon("Foe", null)));
        PixelmonWrapper drake = at(bc, 0, 1);
        use(move("Dragon Cheer"), at(bc, 0, 0), drake);
        use(move("Dragon Cheer"), at(bc, 0, 0), at(bc, 0, 2));
        // The Dragon gains two crit stages from one cheer, the other ally one.
        assertEquals(2, drake.getBattleStats().getCritStage());
        assertEquals(1, at(bc, 0, 2).getBattleStats().getCritStage());
        use(move("Dragon Cheer"), at(bc, 0, 0), drake);
        // After a third cheer on the Dragon, a fourth must fail and log the failure key.
        assertEquals(AttackResult.failed, use(move("Dragon Cheer"), at(bc, 0, 0), drake).result);
        assertTrue(bc.messages.contains(FAILED));
    }

    @Test
    void expandingForceSpreadsAt120InPsychicTerrain() {
        BattleController bc = battleOf(2);
        PixelmonWrapper user = at(bc, 0, 0);
        // Reference damage of a power-120 Psychic move; `damage` heals Foe back to full
        // afterwards.
        int strong = damage(plain(PSYCHIC, 120, false), user, at(bc, 1, 0));
        bc.globalStatusController.addGlobalStatus(new PsychicTerrain());
        use(move("Expanding Force"), user, at(bc, 1, 0));
        // Foe was at full HP before the move, so max minus current is exactly what Expanding Force
        // took.
        assertEquals(strong, at(bc, 1, 0).getMaxHealth() - at(bc, 1, 0).getHealth());
        assertEquals(strong, at(bc, 1, 1).getMaxHealth() - at(bc, 1, 1).getHealth());
        // The spread covers foes only; the ally on the field keeps full HP.
        assertEquals(at(bc, 0, 1).getMaxHealth(), at(bc, 0, 1).getHealth());
        assertTrue(bc.messages.contains(FOE_SPREAD));
    }

    @Test
    void expandingForceHitsOneTargetAt80OffTerrainOrAloftAnd120AloneInTerrain() {
        BattleController bc = battleOf(2);
        PixelmonWrapper user = at(bc, 0, 0);
        PixelmonWrapper foe = at(bc, 1, 0);
        int normal = damage(plain(PSYCHIC, 80, false), user, foe);
        assertEquals(normal, damage(move("Expanding Force"), user, foe));
        bc.globalStatusController.addGlobalStatus(new PsychicTerrain());
        // Magnet Rise lifts the user off the ground, so the terrain boost and the spread must not
        // apply.
        user.addStatus(new MagnetRise(), user);
        assertEquals(normal, damage(move("Expanding Force"), user, foe));
        // Foe2 untouched confirms the move stayed single-target while the user was aloft.
        assertEquals(at(bc, 1, 1).getMaxHealth(), at(bc, 1, 1).getHealth());
        BattleController single = battleOf(1);
        single.globalStatusController.addGlobalStatus(new PsychicTerrain());
        // With one Pokémon per side, terrain still raises the power to 120 but there is no second
        // foe to spread to.
        assertEquals(damage(plain(PSYCHIC, 120, false), at(single, 0, 0), at(single, 1, 0)),
                damage(move("Expanding Force"), at(single, 0, 0), at(single, 1, 0)));
        assertFalse(bc.messages.contains(FOE_SPREAD) || single.messages.contains(FOE_SPREAD));
    }

    @Test
    void fickleBeamAlwaysDoublesInAFrozenBattle() {
        BattleController bc = battleOf(1);
        // A frozen battle is expected to take the doubling every time, so one hit of power 80
        // doubled equals a plain power-160 hit.
        bc.frozen = true;
        assertEquals(damage(plain(DRAGON, 160, false), at(bc, 0, 0), at(bc, 1, 0)), damage(move("Fickle Beam"), at(bc, 0, 0), at(bc, 1, 0)));
    }

    @Test
    void fickleBeamDoublesOnAThirtyPercentRollAndTheAiFavoursItWhenFaster() {
        BattleController bc = battleOf(1);
        PixelmonWrapper user = at(bc, 0, 0);
        PixelmonWrapper foe = at(bc, 1, 0);
        int doubled = damage(plain(DRAGON, 160, false), user, foe);
        int doubles = 0;
        // A fixed seed makes the 300 rolls repeatable. At 30 percent about 90 should double, and
        // the bounds below accept 61 to 119.
        RandomHelper.setSeed(4);
        for (int i = 0; i < 300; i++) {
            doubles += damage(move("Fickle Beam"), user, foe) == doubled ? 1 : 0;
        }
        // Reseeded from the clock so later tests do not share this fixed sequence.
        RandomHelper.setSeed(System.nanoTime());
        assertTrue(doubles > 60 && doubles < 120, "doubled " + doubles + " of 300");

        Attack beam = move("Fickle Beam");
        MoveChoice mine = new MoveChoice(user, beam, Collections.singletonList(foe));
        MoveChoice theirs = new MoveChoice(foe, plain(NORMAL, 40, true), Collections.singletonList(user));
        List<MoveChoice> choices = Arrays.asList(mine, theirs);
        float[] weights = new float[3];
        for (int i = 0; i < 3; i++) {
            // Rounds 0 and 1 use tier 1 and round 2 uses tier 2. The weight is reset to 1 each
            // round, so the recorded value is the effect's factor alone.
            mine.tier = i == 2 ? 2 : 1;
            mine.weight = 1.0F;
            // Only the move's first effect is asked for a weight, so the AI hook depends on the
            // effect list's order.
            beam.getMove().getEffects().get(0).weightEffect(user, mine, choices, Collections.singletonList(mine),
                    Collections.emptyList(), choices);
            weights[i] = mine.weight;
            // One more speed stage each round: equal speed in round 0, then faster from round 1
            // on.
            user.getBattleStats().modifyStat(1, SPEED);
        }
        // Same speed first, then faster in the middle tier, then faster in the high tier.
        assertArrayEquals(new float[]{1.0F, 2.0F, 1.0F}, weights);
    }

    @Test
    void gravAppleHitsHarderUnderGravityAndLowersDefense() {
        BattleController bc = battleOf(1);
        PixelmonWrapper foe = at(bc, 1, 0);
        int strong = damage(plain(GRASS, 120, false), at(bc, 0, 0), foe);
        // Under Gravity, Grav Apple's power 80 is expected to rise by half to 120.
        bc.globalStatusController.addGlobalStatus(new Gravity());
        assertEquals(strong, damage(move("Grav Apple"), at(bc, 0, 0), foe));
        assertEquals(-1, foe.getBattleStats().getStage(DEFENSE));
    }

    @Test
    void gravAppleKeepsItsPowerWithoutGravityAndDefenseWhenBlocked() {
        BattleController bc = battleOf(1);
        PixelmonWrapper foe = at(bc, 1, 0);
        assertEquals(damage(plain(GRASS, 80, false), at(bc, 0, 0), foe), damage(move("Grav Apple"), at(bc, 0, 0), foe));
        // Clears the drop from the first hit, so the check below sees only the blocked use.
        foe.getBattleStats().clearBattleStats();
        foe.addStatus(new Protect(), foe);
        // Protect blocks the hit, and with it the Defense drop.
        assertEquals(0, damage(move("Grav Apple"), at(bc, 0, 0), foe));
        assertEquals(0, foe.getBattleStats().getStage(DEFENSE));
    }

    @Test
    void upperHandFlinchesATargetAboutToUseAPriorityMove() {
        BattleController bc = battleOf(1);
        at(bc, 0, 0).attack = move("Upper Hand");
        at(bc, 1, 0).attack = priority(1);
        // A full turn is taken so move order is decided by the controller and Upper Hand sees the
        // foe's move as still to come.
        bc.takeTurn();
        assertTrue(at(bc, 1, 0).getHealth() < at(bc, 1, 0).getMaxHealth());
        // The user at full HP shows the flinched foe never used its quick move.
        assertEquals(at(bc, 0, 0).getMaxHealth(), at(bc, 0, 0).getHealth());
        assertTrue(bc.messages.contains("pixelmon.status.flinched"));
    }

    @Test
    void upperHandFailsUnlessAPriorityMoveIsStillToCome() {
        // Priority 0 is no priority move. Priority 4 is expected to act before Upper Hand. Neither
        // is a priority move still to come, so both must fail and leave Foe unhurt.
        for (int foePriority : new int[]{0, 4}) {
            BattleController bc = battleOf(1);
            at(bc, 0, 0).attack = move("Upper Hand");
            at(bc, 1, 0).attack = priority(foePriority);
            bc.takeTurn();
            assertEquals(at(bc, 1, 0).getMaxHealth(), at(bc, 1, 0).getHealth());
            assertTrue(bc.messages.contains(FAILED));
        }
        BattleController bc = battleOf(1);
        // Used outside a turn, the target has no chosen move at all, so Upper Hand fails.
        assertEquals(AttackResult.failed, use(move("Upper Hand"), at(bc, 0, 0), at(bc, 1, 0)).result);
    }

    @Test
    void hardPressPowerIsTheTargetsHpShareInWholeNumbers() {
        BattleController bc = battleOf(1);
        PixelmonWrapper foe = at(bc, 1, 0);
        // 99 of 175 HP gives 56.57, so power 56.
        foe.setHealth(99);
        // Rounding to nearest would give 57, so equality with a power-56 move shows the share is
        // truncated.
        assertEquals(damage(plain(STEEL, 56, true), at(bc, 0, 0), foe), damage(move("Hard Press"), at(bc, 0, 0), foe));
    }

    @Test
    void syrupBombDropsSpeedAtTheNextTwoEndsOfTurn() {
        BattleController bc = battleOf(1);
        PixelmonWrapper foe = at(bc, 1, 0);
        use(syrupBomb(), at(bc, 0, 0), foe);
        assertTrue(bc.messages.contains("Foe got covered in sticky candy syrup!"));
        int[] speed = new int[3];
        // Three ends of turn give the stages -1, then -2, then -2 unchanged, so the syrup acts
        // twice and then stops.
        for (int i = 0; i < 3; i++) {
            bc.endTurn();
            speed[i] = foe.getBattleStats().getStage(SPEED);
        }
        assertArrayEquals(new int[]{-1, -2, -2}, speed);
        // After its two drops the syrup status is gone from the foe.
        assertTrue(foe.getStatuses().isEmpty());
    }

    @Test
    void syrupEndsAtOnceWhenItsUserFaintsOrLeaves() {
        for (boolean faint : new boolean[]{false, true}) {
            BattleController bc = battleOf(1);
            PixelmonWrapper user = at(bc, 0, 0);
            PixelmonWrapper foe = at(bc, 1, 0);
            use(syrupBomb(), user, foe);
            if (faint) {
                // Damage equal to the user's whole HP makes it faint.
                user.doBattleDamage(foe, user.getHealth());
            } else {
                // The other case switches the user out for Ally instead.
                bc.switchPokemon(user, at(bc, 0, 1));
            }
            bc.endTurn();
            // The first end of turn must already apply no drop, so the syrup ends as soon as its
            // user faints or leaves.
            assertEquals(0, foe.getBattleStats().getStage(SPEED));
            assertTrue(foe.getStatuses().isEmpty());
        }
    }
}
