// Stand-in for Pixelmon's BattleController: the participants and the field, turns in priority and speed
// order, and the battle's start, ticks and end calling the ability hooks. Messages are kept as text.
package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.battles.BattleStartedEvent;
import com.pixelmonmod.pixelmon.api.events.battles.BattleTickEvent;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.BattleClauseRegistry;
import com.pixelmonmod.pixelmon.battles.controller.log.MoveResults;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.util.text.TranslationTextComponent;

public class BattleController {
    public final List<BattleParticipant> participants;
    public final GlobalStatusController globalStatusController = new GlobalStatusController(this);
    public final BattleRules rules = new BattleRules();
    public final List<String> messages = new ArrayList<>();
    /** Moves are being tried out by the AI, not really used. */
    public boolean simulateMode;
    public boolean frozen;
    public boolean raid;
    /** This turn's movers in order, and the index of the one moving now. */
    public List<PixelmonWrapper> turnList = new ArrayList<>();
    public int turn;

    public BattleController(BattleParticipant... participants) {
        this.participants = Arrays.asList(participants);
        for (BattleParticipant participant : participants) {
            participant.bc = this;
            for (PixelmonWrapper pokemon : participant.allPokemon) {
                pokemon.bc = this;
            }
        }
    }

    /** Keeps the message as text, and prints it. */
    public void sendToAll(String key, Object... args) {
        String text = new TranslationTextComponent(key, args).getString();
        messages.add(text);
        System.out.println("[battle] " + text);
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isRaid() {
        return raid;
    }

    public boolean isInverse() {
        return rules.hasClause(BattleClauseRegistry.INVERSE_BATTLE);
    }

    public List<PixelmonWrapper> getActivePokemon() {
        List<PixelmonWrapper> active = new ArrayList<>();
        for (BattleParticipant participant : participants) {
            active.addAll(participant.controlledPokemon);
        }
        return active;
    }

    public List<PixelmonWrapper> getActiveUnfaintedPokemon() {
        List<PixelmonWrapper> active = getActivePokemon();
        active.removeIf(PixelmonWrapper::isFainted);
        return active;
    }

    /** Every other Pokémon on the field; the stand-in field has no far positions. */
    public List<PixelmonWrapper> getAdjacentPokemon(PixelmonWrapper pokemon) {
        List<PixelmonWrapper> adjacent = getActiveUnfaintedPokemon();
        adjacent.remove(pokemon);
        return adjacent;
    }

    /** Sends out each side's first Pokémon, calls their start-of-battle hooks and posts BattleStartedEvent.Post. */
    public void startBattle() {
        for (BattleParticipant participant : participants) {
            PixelmonWrapper first = participant.allPokemon[0];
            participant.controlledPokemon.add(first);
            first.onBattlefield = true;
        }
        for (PixelmonWrapper pokemon : getActivePokemon()) {
            pokemon.getBattleAbility().applyStartOfBattleEffect(pokemon);
        }
        Pixelmon.EVENT_BUS.post(new BattleStartedEvent.Post(this));
    }

    /** One game tick of the battle. */
    public void update() {
        // This only posts the tick event. Unlike Pixelmon's update, it does not move the battle
        // on, so moves are used only when takeTurn is called.
        Pixelmon.EVENT_BUS.post(new BattleTickEvent.Post(this));
    }

    /** Puts the incoming Pokémon where the outgoing one stood and calls its switch-in hook. */
    public void switchPokemon(PixelmonWrapper outgoing, PixelmonWrapper incoming) {
        BattleParticipant participant = outgoing.participant;
        participant.controlledPokemon.set(participant.controlledPokemon.indexOf(outgoing), incoming);
        outgoing.onBattlefield = false;
        incoming.onBattlefield = true;
        incoming.getBattleAbility().applySwitchInEffect(incoming);
    }

    public boolean hasMoved(PixelmonWrapper pokemon) {
        int index = turnList.indexOf(pokemon);
        return index >= 0 && index < turn;
    }

    /**
     * Uses each chosen move, higher priority first and then the faster Pokémon; a flinched or fainted
     * Pokémon loses its move. Each move goes at the first of its chosen targets, else the first foe.
     */
    public void takeTurn() {
        turnList = getActiveUnfaintedPokemon();
        turnList.removeIf(pokemon -> pokemon.attack == null);
        // Higher priority moves first, then the faster Pokémon, with nothing else changing the
        // order. Pixelmon's turn order also reverses speed under Trick Room.
        turnList.sort(Comparator.<PixelmonWrapper>comparingInt(pokemon -> -pokemon.attack.getMove().getPriority())
                .thenComparingInt(pokemon -> -pokemon.getBattleStats().getStatWithMod(BattleStatsType.SPEED)));
        for (turn = 0; turn < turnList.size(); turn++) {
            PixelmonWrapper user = turnList.get(turn);
            if (user.isFainted()) {
                continue;
            }
            if (user.hasStatus(StatusType.Flinch)) {
                sendToAll("pixelmon.status.flinched", user.getNickname());
                continue;
            }
            PixelmonWrapper target = user.targets.isEmpty() ? firstFoe(user) : user.targets.get(0);
            if (target != null) {
                user.attack.use(user, target, new MoveResults(target), null);
            }
        }
        endTurn();
    }

    /** Each status's end-of-turn effect. */
    public void endTurn() {
        for (PixelmonWrapper pokemon : getActiveUnfaintedPokemon()) {
            for (StatusBase status : pokemon.getStatuses()) {
                status.applyRepeatedEffect(pokemon);
            }
        }
        turnList = new ArrayList<>();
        turn = 0;
    }

    /** Calls every Pokémon's end-of-battle hook. */
    public void endBattle() {
        for (BattleParticipant participant : participants) {
            for (PixelmonWrapper pokemon : participant.allPokemon) {
                pokemon.getBattleAbility().applyEndOfBattleEffect(pokemon);
            }
        }
    }

    private PixelmonWrapper firstFoe(PixelmonWrapper user) {
        for (PixelmonWrapper pokemon : getActiveUnfaintedPokemon()) {
            if (!user.isAlly(pokemon)) {
                return pokemon;
            }
        }
        return null;
    }
}
