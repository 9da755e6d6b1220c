/*
 * Tests each of the mod's battle abilities by comparing the holder's result with that of a twin
 * without the ability, using the BattleFixture helpers to build battles, moves and damage. at(bc,
 * side, slot) picks a participant. plain builds a move from a type, a power and a contact flag,
 * and damage or use runs that move. The twin's damage is the reference, so each expected value
 * isolates the ability's effect. The Terapagos tests build a species with base, terastal and
 * normal forms and follow its form through switches, updates and the end of a battle.
 */
package com.welsatia.teddy.server;

import static com.pixelmonmod.pixelmon.api.pokemon.Element.*;
import static com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType.*;
import static com.welsatia.teddy.server.BattleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.LongReach;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.GuardSplit;
import com.pixelmonmod.pixelmon.battles.status.MagnetRise;
import com.pixelmonmod.pixelmon.battles.status.PowerSplit;
import com.pixelmonmod.pixelmon.battles.status.PowerTrick;
import com.pixelmonmod.pixelmon.battles.status.Protect;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.battles.status.WonderRoom;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The mod's abilities in stand-in battles: "Left" and its plain twin "LeftTwin" against "Right"
 * and "RightTwin", where the twins have no ability and serve as the reference.
 */
class AbilityBattleTest {

    /**
     * Each side puts the ability holder at slot 0 and its twin at slot 1, all with the same types,
     * so the two differ only in ability.
     */
    private static BattleController duel(String left, String right, Element... types) {
        return battle(1, side(mon("Left", left, types), mon("LeftTwin", null, types)),
                side(mon("Right", right, types), mon("RightTwin", null, types)));
    }

    /**
     * Three forms, all Normal type with the same BASE stats, so only the form name tells them
     * apart.
     */
    private static Species terapagos(int dex, String name) {
        return new Species(dex, name, new Stats("base", Arrays.asList(NORMAL), BASE),
                new Stats("terastal", Arrays.asList(NORMAL), BASE), new Stats("normal", Arrays.asList(NORMAL), BASE));
    }

    @Test
    void auraGuardHalvesContactDamage() {
        BattleController bc = duel(null, "AuraGuard");
        Attack tackle = plain(NORMAL, 80, true);
        // The twin takes the full hit, while the guard takes half of it (integer division).
        assertEquals(damage(tackle, at(bc, 0, 0), at(bc, 1, 1)) / 2, damage(tackle, at(bc, 0, 0), at(bc, 1, 0)));
    }

    @Test
    void auraGuardJudgesTheOriginalMoveAndSparesLongReach() {
        BattleController bc = duel(null, "AuraGuard");
        PixelmonWrapper foe = at(bc, 0, 0);
        PixelmonWrapper guard = at(bc, 1, 0);
        Attack contact = plain(NORMAL, 80, true);
        Attack ranged = plain(NORMAL, 80, false);
        int full = damage(ranged, foe, at(bc, 1, 1));
        assertEquals(full, damage(ranged, foe, guard));
        // originalMove decides contact: a ranged move whose original made contact is halved, and a
        // contact move whose original did not is taken in full.
        ranged.originalMove = contact;
        assertEquals(full / 2, damage(ranged, foe, guard));
        contact.originalMove = plain(NORMAL, 80, false);
        assertEquals(full, damage(contact, foe, guard));
        // A contact hit from a LongReach attacker is not halved.
        foe.setAbility(new LongReach());
        assertEquals(full, damage(plain(NORMAL, 80, true), foe, guard));
    }

    @Test
    void dragonizeTurnsNormalMovesIntoBoostedDragonMoves() {
        BattleController bc = duel("Dragonize", null, DRAGON);
        Attack tackle = plain(NORMAL, 50, true);
        // 50 x1.2 is 60, and the Dragon holder now gets the same-type bonus.
        assertEquals(damage(plain(DRAGON, 60, true), at(bc, 0, 1), at(bc, 1, 0)), damage(tackle, at(bc, 0, 0), at(bc, 1, 0)));
        // The move object itself turns Dragon, not only its damage.
        assertEquals(DRAGON, tackle.getType());
    }

    @Test
    void eelevateDodgesGroundMovesAloftAndRaisesItsBestStatOnAKnockOut() {
        BattleController bc = duel(null, "Eelevate", ELECTRIC);
        PixelmonWrapper foe = at(bc, 0, 0);
        PixelmonWrapper eel = at(bc, 1, 0);
        // MagnetRise keeps the holder aloft: the Ground move does 0 and posts the Levitate
        // message, while Thousand Arrows still lands.
        eel.addStatus(new MagnetRise(), eel);
        assertEquals(0, damage(plain(GROUND, 100, false), foe, eel));
        assertTrue(bc.messages.contains("pixelmon.abilities.levitate"));
        assertTrue(damage(new Attack(AttackRegistry.THOUSAND_ARROWS.get()), foe, eel) > 0);
        // Defense is the highest of the listed stats, so a knock-out raises it.
        assertEquals(DEFENSE, eelevateBoost(null, false, 0));
    }

    @Test
    void eelevateBoostFollowsStatChangesTiesAndTheCap() {
        // PowerTrick swaps Attack and Defense, so Attack (110) leads.
        assertEquals(ATTACK, eelevateBoost(new PowerTrick(), false, 0));
        // Wonder Room swaps Defense and Sp. Def, so Sp. Def (110) leads.
        assertEquals(SPECIAL_DEFENSE, eelevateBoost(null, true, 0));
        assertEquals(SPECIAL_ATTACK, eelevateBoost(new PowerSplit(100, 120), false, 0));
        assertEquals(ATTACK, eelevateBoost(new GuardSplit(60, 65), false, 0));
        // Three stats tie at 110 here and Attack is expected, so a tie goes to Attack.
        assertEquals(ATTACK, eelevateBoost(new PowerSplit(110, 110), false, 0));
        // At Defense stage 6 the top stat cannot rise further, so no stage changes and null comes
        // back.
        assertNull(eelevateBoost(null, false, 6));
        // A hit that does not knock out raises nothing.
        BattleController bc = duel("Eelevate", null);
        use(plain(NORMAL, 40, true), at(bc, 0, 0), at(bc, 1, 0));
        // The holder at slot 0 hits without knocking out, so its Attack stage stays 0.
        assertEquals(0, at(bc, 0, 0).getBattleStats().getStage(ATTACK));
    }

    /**
     * The stat raised when an Eelevate holder with Attack 80, Defense 110, Sp. Atk 75, Sp. Def 70 and
     * Speed 60 knocks a foe out, with the status, Wonder Room and Defense stage given; null for none.
     */
    private static BattleStatsType eelevateBoost(StatusBase status, boolean wonderRoom, int defenseStage) {
        Species eelevate = new Species(1, "Eel", new Stats("normal", Arrays.asList(ELECTRIC), 100, 60, 90, 55, 50, 40));
        BattleController bc = battle(1, side(mon(eelevate, "Eel", "Eelevate")), side(mon("Foe", null)));
        PixelmonWrapper eel = at(bc, 0, 0);
        if (status != null) {
            eel.addStatus(status, eel);
        }
        if (wonderRoom) {
            bc.globalStatusController.addGlobalStatus(new WonderRoom());
        }
        // Stage 0 leaves Defense alone; 6 takes it to the cap.
        eel.getBattleStats().modifyStat(defenseStage, DEFENSE);
        // The stages are saved by ordinal before the hit, so the loop below can find the one that
        // moved.
        int[] before = new int[6];
        for (BattleStatsType type : BattleStatsType.values()) {
            before[type.ordinal()] = eel.getBattleStats().getStage(type);
        }
        // At 1 HP the foe faints from the 40-power hit, which the next assert confirms.
        at(bc, 1, 0).setHealth(1);
        use(plain(NORMAL, 40, true), eel, at(bc, 1, 0));
        assertTrue(at(bc, 1, 0).isFainted());
        // Returns the first stat whose stage moved, in BattleStatsType order.
        for (BattleStatsType type : BattleStatsType.values()) {
            if (eel.getBattleStats().getStage(type) != before[type.ordinal()]) {
                return type;
            }
        }
        return null;
    }

    @Test
    void fireManeMultipliesFireDamage() {
        BattleController bc = duel("FireMane", null);
        Attack ember = plain(FIRE, 60, false);
        // The twin's Fire damage times 1.5, truncated to int; Water damage stays the same.
        assertEquals((int) (damage(ember, at(bc, 0, 1), at(bc, 1, 0)) * 1.5), damage(ember, at(bc, 0, 0), at(bc, 1, 0)));
        Attack water = plain(WATER, 60, false);
        assertEquals(damage(water, at(bc, 0, 1), at(bc, 1, 0)), damage(water, at(bc, 0, 0), at(bc, 1, 0)));
    }

    @Test
    void megaSolBoostsFireAndSeesSunOnlyWhileItsHolderMoves() {
        BattleController bc = duel("MegaSol", null);
        PixelmonWrapper sol = at(bc, 0, 0);
        PixelmonWrapper twin = at(bc, 0, 1);
        PixelmonWrapper foe = at(bc, 1, 0);
        // 40 x1.5 by the ability, then x1.5 by the sun the holder's move sees; Water x0.5 twice.
        assertEquals(damage(plain(FIRE, 90, false), twin, foe), damage(plain(FIRE, 40, false), sol, foe));
        assertEquals(damage(plain(WATER, 10, false), twin, foe), damage(plain(WATER, 40, false), sol, foe));
        // No weather is set, so the sun exists only within the holder's own move.
        assertNull(bc.globalStatusController.getWeather());
        // Aimed at the holder, the foe's Fire move gets no boost: it matches the twin's plain
        // 40-power hit.
        assertEquals(damage(plain(FIRE, 40, false), twin, foe), damage(plain(FIRE, 40, false), foe, sol));
    }

    @Test
    void piercingDrillHitsThroughProtectionAtAQuarterWithContactOnly() {
        BattleController bc = duel("PiercingDrill", null);
        // A quarter of 80 power is 20, so the twin's 20-power hit is the expected damage through
        // Protect.
        int quarter = damage(plain(NORMAL, 20, true), at(bc, 0, 1), at(bc, 1, 0));
        at(bc, 1, 0).addStatus(new Protect(), at(bc, 1, 0));
        assertEquals(quarter, damage(plain(NORMAL, 80, true), at(bc, 0, 0), at(bc, 1, 0)));
        // A move without contact is fully blocked, with the protected message.
        assertEquals(0, damage(plain(NORMAL, 80, false), at(bc, 0, 0), at(bc, 1, 0)));
        assertTrue(bc.messages.contains("pixelmon.battletext.protected"));
    }

    @Test
    void piercingDrillKeepsFullPowerUnprotectedAndGoesThroughABunkerUnburned() {
        BattleController bc = duel("PiercingDrill", null);
        PixelmonWrapper drill = at(bc, 0, 0);
        PixelmonWrapper foe = at(bc, 1, 0);
        assertEquals(damage(plain(NORMAL, 80, true), at(bc, 0, 1), foe), damage(plain(NORMAL, 80, true), drill, foe));
        int quarter = damage(plain(NORMAL, 20, true), at(bc, 0, 1), foe);
        // The foe's Burning Bulwark is up; the contact hit goes through at a quarter and the drill
        // stays unburned.
        use(move("Burning Bulwark"), foe, drill);
        assertEquals(quarter, damage(plain(NORMAL, 80, true), drill, foe));
        assertFalse(drill.hasStatus(StatusType.Burn));
    }

    @Test
    void spicySprayBurnsTheAttacker() {
        BattleController bc = duel(null, "SpicySpray");
        // A contact hit on the holder burns the attacker and logs a message with both nicknames.
        damage(plain(NORMAL, 40, true), at(bc, 0, 0), at(bc, 1, 0));
        assertTrue(at(bc, 0, 0).hasStatus(StatusType.Burn));
        assertTrue(bc.messages.contains("Right's Spicy Spray burned Left!"));
    }

    @Test
    void spicySprayTellsOnlyOfBurnsThatLand() {
        BattleController bc = battle(1, side(mon("Fiery", null, FIRE), mon("Plain", null)), side(mon("Spicy", "SpicySpray")));
        PixelmonWrapper spicy = at(bc, 1, 0);
        damage(plain(FIRE, 40, false), at(bc, 0, 0), spicy);
        assertFalse(at(bc, 0, 0).hasStatus(StatusType.Burn));
        damage(plain(NORMAL, 40, true), at(bc, 0, 1), spicy);
        damage(plain(NORMAL, 40, true), at(bc, 0, 1), spicy);
        // The Fire attacker's hit makes no contact, and Plain's second hit finds it already
        // burned, so only one message appears.
        assertEquals(1L, bc.messages.stream().filter(text -> text.contains("Spicy Spray")).count());
        assertTrue(bc.messages.contains("Spicy's Spicy Spray burned Plain!"));
    }

    @Test
    void thermalExchangeRaisesItsHoldersAttackOnFireHitsAndCannotBeBurned() {
        BattleController bc = duel("SpicySpray", "ThermalExchange");
        PixelmonWrapper spicy = at(bc, 0, 0);
        PixelmonWrapper thermal = at(bc, 1, 0);
        // Spicy Spray would burn a contact attacker, but this holder stays unburned.
        damage(plain(NORMAL, 40, true), thermal, spicy);
        assertFalse(thermal.hasStatus(StatusType.Burn));
        damage(plain(NORMAL, 40, true), spicy, thermal);
        // A Normal hit does not raise the holder's Attack.
        assertEquals(0, thermal.getBattleStats().getStage(ATTACK));
        // Cleared so the check below sees only the Fire hit's messages.
        bc.messages.clear();
        damage(plain(FIRE, 40, false), spicy, thermal);
        assertEquals(1, thermal.getBattleStats().getStage(ATTACK));
        assertEquals(0, spicy.getBattleStats().getStage(ATTACK));
        assertTrue(bc.messages.contains("Right's Thermal Exchange activated!"));
    }

    @Test
    void teraShiftTurnsTerapagosTerastalInBattleAndBackToItsEarlierForm() {
        Species species = terapagos(1024, "Terapagos");
        BattleController bc = battle(1, side(mon(species, "A", "TeraShift"), mon(species, "B", "TeraShift"),
                mon(species, "C", "TeraShift")), side(mon("Foe", null)));
        PixelmonWrapper a = at(bc, 0, 0);
        PixelmonWrapper b = at(bc, 0, 1);
        PixelmonWrapper c = at(bc, 0, 2);
        assertTrue(a.getForm().isForm("terastal"));
        // Damage equal to A's own health faints it, and it goes back to base.
        a.doBattleDamage(at(bc, 1, 0), a.getHealth());
        assertEquals("base", a.getForm().getName());
        bc.switchPokemon(a, b);
        assertTrue(b.getForm().isForm("terastal"));
        // C joins controlledPokemon directly; the next update applies the form to it.
        bc.participants.get(0).controlledPokemon.add(c);
        bc.update();
        assertTrue(c.getForm().isForm("terastal"));
        // Ending the battle puts b and c back to base.
        bc.endBattle();
        assertEquals("base", b.getForm().getName());
        assertEquals("base", c.getForm().getName());
    }

    @Test
    void teraShiftKnowsTerapagosByDexOrNameAndOnlyWithItsAbility() {
        Pokemon byName = mon(terapagos(0, "terapagos"), "ByName", "TeraShift");
        Pokemon byDex = mon(terapagos(1024, "Other"), "ByDex", "TeraShift");
        Pokemon other = mon(terapagos(1, "Other"), "Other", "TeraShift");
        Pokemon shell = mon(terapagos(1024, "Terapagos"), "Shell", "TeraShell");
        // byName matches by the lowercase name with dex 0 and byDex matches dex 1024 under another
        // name; other matches neither, and shell has TeraShell instead, so both stay base.
        BattleController bc = battle(4, side(byName, byDex, other, shell), side(mon("Foe", null)));
        bc.update();
        assertEquals(Arrays.asList("terastal", "terastal", "base", "base"), Arrays.asList(byName.getForm().getName(),
                byDex.getForm().getName(), other.getForm().getName(), shell.getForm().getName()));
    }

    @Test
    void teraShellMakesHitsNotVeryEffectiveUntilItTakesDamage() {
        Species species = terapagos(1024, "Terapagos");
        Pokemon shellMon = mon(species, "Shell", "TeraShell");
        shellMon.setForm(species.getForm("terastal"));
        BattleController bc = battle(1, side(mon("Foe", null)),
                side(shellMon, mon("Resists", null, POISON), mon("Plain", null, NORMAL)));
        PixelmonWrapper foe = at(bc, 0, 0);
        PixelmonWrapper shell = at(bc, 1, 0);
        Attack punch = plain(FIGHTING, 80, true);
        // The first hit matches the Poison-type Pokémon that resists Fighting; the next matches
        // the plain Normal one.
        assertEquals(damage(punch, foe, at(bc, 1, 1)), damage(punch, foe, shell, false));
        assertEquals(damage(punch, foe, at(bc, 1, 2)), damage(punch, foe, shell));
    }

    @Test
    void teraShellKeepsImmunitiesAndNeedsTheTerastalForm() {
        Species species = terapagos(1024, "Terapagos");
        Pokemon shellMon = mon(species, "Shell", "TeraShell");
        shellMon.setForm(species.getForm("terastal"));
        BattleController bc = battle(1, side(mon("Foe", null)), side(shellMon, mon("Plain", null, NORMAL)));
        PixelmonWrapper foe = at(bc, 0, 0);
        PixelmonWrapper shell = at(bc, 1, 0);
        // The Ghost move does 0 to the Normal-type shell: the ability does not override an
        // immunity.
        assertEquals(0, damage(plain(GHOST, 80, false), foe, shell));
        bc.endBattle();
        // endBattle returns it to the normal form, after which Fighting hits it like the plain
        // Normal twin.
        assertEquals("normal", shell.getForm().getName());
        Attack punch = plain(FIGHTING, 80, true);
        assertEquals(damage(punch, foe, at(bc, 1, 1)), damage(punch, foe, shell));
    }
}
