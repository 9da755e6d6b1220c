package com.welsatia.teddy.server;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.ImmutableAttack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.log.MoveResults;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.controller.participants.TrainerParticipant;
import com.welsatia.teddy.ModStart;

import java.util.Arrays;

/**
 * Builds battles from the stand-ins, with the mod started. Every Pokémon has the same stats unless
 * given others, so the damage of a plain move of known power is the reference for a changed one.
 */
final class BattleFixture {
    /**
     * Every Pokémon built from a name shares these six values, so a damage difference between two
     * moves comes only from the moves.
     */
    static final int[] BASE = {100, 50, 50, 50, 50, 50};

    private BattleFixture() {
    }

    static Pokemon mon(String name, String ability, Element... types) {
        // Every such species has number 1 and the Pokémon's name; with no types given its type
        // list is empty.
        return mon(new Species(1, name, new Stats("normal", Arrays.asList(types), BASE)), name, ability);
    }

    static Pokemon mon(Species species, String name, String ability) {
        Pokemon pokemon = new Pokemon(species);
        pokemon.setNickname(name);
        pokemon.setAbilityName(ability);
        return pokemon;
    }

    static Pokemon[] side(Pokemon... pokemon) {
        return pokemon;
    }

    /** A started battle with the first {@code active} Pokémon of each side on the field. */
    static BattleController battle(int active, Pokemon[] left, Pokemon[] right) {
        ModStart.client();
        BattleController bc = new BattleController(new TrainerParticipant(0, left), new TrainerParticipant(1, right));
        bc.startBattle();
        for (BattleParticipant participant : bc.participants) {
            // Slot 0 is left to startBattle. This adds slots 1 to active - 1, capped at the side's
            // size, so active 0 or 1 adds nothing.
            for (int i = 1; i < Math.min(active, participant.allPokemon.length); i++) {
                participant.controlledPokemon.add(participant.allPokemon[i]);
                participant.allPokemon[i].onBattlefield = true;
            }
        }
        return bc;
    }

    static PixelmonWrapper at(BattleController bc, int side, int slot) {
        return bc.participants.get(side).allPokemon[slot];
    }

    static Attack move(String name) {
        return new Attack(AttackRegistry.getAttackBase(name).get());
    }

    /** A move read from a move file's JSON (single quotes allowed). */
    static Attack json(String json) {
        // Every single quote becomes a double quote, so no value written here can itself contain
        // an apostrophe.
        return new Attack(AttackRegistry.GSON.fromJson(json.replace('\'', '"'), ImmutableAttack.class));
    }

    /** A physical move without effects. */
    static Attack plain(Element type, int power, boolean contact) {
        return json("{name:'Plain',type:'" + type + "',category:'PHYSICAL',power:" + power + ",makesContact:" + contact + "}");
    }

    static MoveResults use(Attack attack, PixelmonWrapper user, PixelmonWrapper target) {
        MoveResults results = new MoveResults(target);
        attack.use(user, target, results, null);
        return results;
    }

    /** The HP the target loses to the move; with {@code heal}, its HP is put back afterwards. */
    static int damage(Attack attack, PixelmonWrapper user, PixelmonWrapper target, boolean heal) {
        // Loss is read as a difference in HP, so a move that heals or misses gives 0 or less, not
        // an error.
        int before = target.getHealth();
        use(attack, user, target);
        int lost = before - target.getHealth();
        // Only HP is put back. Statuses and stat stages the move set stay on both Pokémon.
        if (heal) {
            target.setHealth(before);
        }
        return lost;
    }

    static int damage(Attack attack, PixelmonWrapper user, PixelmonWrapper target) {
        // Healing by default lets repeated calls on one target start from the same HP, so their
        // losses compare.
        return damage(attack, user, target, true);
    }
}
