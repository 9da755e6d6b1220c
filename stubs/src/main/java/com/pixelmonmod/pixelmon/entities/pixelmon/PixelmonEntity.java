// Stand-in for Pixelmon's PixelmonEntity: a sent-out Pokémon with its owner, client updates it sent,
// and the player interaction that runs Pixelmon's interactions in turn.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.entities.pixelmon.interactions.InteractionEvolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class PixelmonEntity extends AbstractClientEntity {
    private static final List<InteractionEvolution> INTERACTIONS = Arrays.asList(new InteractionEvolution());

    public final List<EnumUpdateType> updates = new ArrayList<>();
    public boolean spun;
    public int aiResets;
    public String retrievedBecause;
    private LivingEntity owner;

    public PixelmonEntity(World world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public String getNickname() {
        return pokemon == null ? "" : pokemon.getDisplayName();
    }

    /** Sends the named parts of this Pokémon to the clients watching it. */
    public void update(EnumUpdateType... types) {
        // Only records the types, unlike Pixelmon, which sends the updated data to the clients
        // watching this Pokémon.
        updates.addAll(Arrays.asList(types));
    }

    public void resetAI() {
        aiResets++;
    }

    /** Recalls the Pokémon to its ball: the entity leaves the world. */
    public void retrieve(String reason) {
        retrievedBecause = reason;
        func_70106_y();
    }

    /** A player's right click: each of Pixelmon's interactions is offered the held stack in turn. */
    public ActionResultType func_233661_c_(PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        for (InteractionEvolution interaction : INTERACTIONS) {
            if (interaction.processInteract(this, player, hand, stack)) {
                return ActionResultType.SUCCESS;
            }
        }
        return ActionResultType.PASS;
    }
}
