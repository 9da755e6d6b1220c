// Stand-in for Pixelmon's ClientBattleManager: the battle as the client sees it.
package com.pixelmonmod.pixelmon.client.gui.battles;

import com.pixelmonmod.pixelmon.api.battles.BattleMode;
import com.pixelmonmod.pixelmon.battles.api.rules.BattleRules;
import com.pixelmonmod.pixelmon.entities.pixelmon.AbstractClientEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClientBattleManager {
    public BattleRules rules;
    public PixelmonClientData[] displayedEnemyPokemon;
    public List<Object> levelUpList = new ArrayList<>();
    public UUID megaEvolution;
    public UUID ultraBurst;
    /** Whether this battle allows Mega Evolution at all. */
    public boolean megaEvolutionAllowed;
    public final Map<UUID, AbstractClientEntity> entities = new HashMap<>();
    private BattleMode mode = BattleMode.WAITING;
    private BattleMode oldMode;

    public BattleMode getMode() {
        return mode;
    }

    public BattleMode getOldMode() {
        return oldMode;
    }

    /** Changes the mode, remembering the one it leaves. */
    public void setMode(BattleMode mode) {
        this.oldMode = this.mode;
        this.mode = mode;
    }

    public boolean canMegaEvolve() {
        return megaEvolutionAllowed;
    }

    /** Pixelmon's check: the battle allows it and the Pokémon holds a Mega Stone its form answers to. */
    public boolean canMegaEvolve(PixelmonClientData data) {
        return canMegaEvolve() && data.heldItem != null && data.getBaseStats() != null
                && data.getBaseStats().getMegaForm(data.heldItem).isPresent();
    }

    public AbstractClientEntity getEntity(UUID pokemonUUID) {
        return entities.get(pokemonUUID);
    }
}
