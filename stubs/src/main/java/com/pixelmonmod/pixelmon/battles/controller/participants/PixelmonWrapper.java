// Stand-in for Pixelmon's PixelmonWrapper: a Pokémon in battle, with its HP, ability, form, statuses,
// stat stages and chosen move.
package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbilityRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.ComingSoon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStats;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.status.GlobalStatusBase;
import com.pixelmonmod.pixelmon.battles.status.Gravity;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

import java.util.ArrayList;
import java.util.List;

public class PixelmonWrapper {
    public final BattleParticipant participant;
    public final Pokemon pokemon;
    public BattleController bc;
    /** The move chosen for this turn. */
    public Attack attack;
    public final List<PixelmonWrapper> targets = new ArrayList<>();
    public boolean onBattlefield;
    private final BattleStats battleStats = new BattleStats(this);
    private final List<StatusBase> statuses = new ArrayList<>();
    private AbstractAbility ability;
    private Stats prevForm;
    private int health;

    public PixelmonWrapper(BattleParticipant participant, Pokemon pokemon) {
        this.participant = participant;
        this.pokemon = pokemon;
        this.bc = participant == null ? null : participant.bc;
        String abilityName = pokemon.getAbilityName();
        this.ability = abilityName == null ? new ComingSoon()
                : AbilityRegistry.getAbility(abilityName).orElseGet(ComingSoon::new);
        this.health = getMaxHealth();
    }

    public AbstractAbility getAbility() {
        return ability;
    }

    public void setAbility(AbstractAbility ability) {
        if (this.ability != null) {
            this.ability.onAbilityLost(this);
        }
        this.ability = ability;
    }

    public AbstractAbility getBattleAbility() {
        return getBattleAbility(true);
    }

    /** The ability in effect; the flag says whether an opponent's ability-ignoring move counts (it never does here). */
    public AbstractAbility getBattleAbility(boolean includeIgnore) {
        return ability;
    }

    public String getNickname() {
        return pokemon.getDisplayName();
    }

    public Species getSpecies() {
        return pokemon.getSpecies();
    }

    public Stats getForm() {
        return pokemon.getForm();
    }

    public void setForm(Stats form) {
        pokemon.setForm(form);
    }

    /** Sets the species' form of that name; an unknown name changes nothing. */
    public void setForm(String name) {
        Stats form = getSpecies().getForm(name);
        if (form != null) {
            setForm(form);
        }
    }

    public Stats getPrevForm() {
        return prevForm;
    }

    public void setPrevForm(Stats prevForm) {
        this.prevForm = prevForm;
    }

    public List<Element> getTypes() {
        return getForm().getTypes();
    }

    public boolean hasType(Element... types) {
        for (Element type : types) {
            if (getTypes().contains(type)) {
                return true;
            }
        }
        return false;
    }

    public BattleStats getBattleStats() {
        return battleStats;
    }

    /** The stats after this Pokémon's statuses and the field's statuses change them. */
    public int[] getModifiedStats() {
        int[] stats = battleStats.getBaseBattleStats();
        for (StatusBase status : statuses) {
            stats = status.modifyStats(this, stats);
        }
        if (bc != null) {
            for (GlobalStatusBase status : bc.globalStatusController.getGlobalStatuses()) {
                stats = status.modifyBaseStats(this, stats);
            }
        }
        return stats;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    public int getMaxHealth() {
        return battleStats.getBaseBattleStats()[0];
    }

    public boolean isFainted() {
        return health <= 0;
    }

    public boolean isAlive() {
        return !isFainted();
    }

    /** Takes the damage, never below 0 HP; fainting calls the ability's faint hook. Returns the HP lost. */
    public int doBattleDamage(PixelmonWrapper source, int damage) {
        int before = health;
        setHealth(health - Math.max(0, damage));
        if (before > 0 && isFainted()) {
            bc.sendToAll("pixelmon.battletext.fainted", getNickname());
            ability.onSelfFaint(this, source);
        }
        return before - health;
    }

    /** Grounded under Gravity; otherwise Flying types and Pokémon under Magnet Rise are in the air. */
    public boolean isGrounded() {
        // Only Gravity, the Flying type and Magnet Rise are checked here. Pixelmon also counts
        // abilities such as Levitate and held items such as Air Balloon.
        if (bc != null && bc.globalStatusController.hasStatus(Gravity.class)) {
            return true;
        }
        return !hasType(Element.FLYING) && !hasStatus(StatusType.MagnetRise);
    }

    public boolean isAirborne() {
        return !isGrounded();
    }

    public boolean isAlly(PixelmonWrapper other) {
        return other != null && other.participant != null && participant != null && other.participant.team == participant.team;
    }

    public List<StatusBase> getStatuses() {
        return new ArrayList<>(statuses);
    }

    public boolean hasStatus(StatusType type) {
        for (StatusBase status : statuses) {
            if (status.type == type) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPrimaryStatus() {
        for (StatusBase status : statuses) {
            if (status.type.isPrimaryStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the status unless the ability refuses it, it is a second major status, or one of the same
     * kind is already there (a status of type None: one of the same class).
     */
    public boolean addStatus(StatusBase status, PixelmonWrapper user) {
        if (!ability.allowsStatus(status.type, this, user) || status.type.isPrimaryStatus() && hasPrimaryStatus()) {
            return false;
        }
        for (StatusBase present : statuses) {
            if (status.type == StatusType.None ? present.getClass() == status.getClass() : present.type == status.type) {
                return false;
            }
        }
        statuses.add(status);
        return true;
    }

    public void removeStatus(StatusBase status) {
        statuses.remove(status);
    }
}
