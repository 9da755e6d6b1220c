/*
 * Server-side handling of a client message that carries an entity id and asks to end a running
 * evolution early. The handler queues work that checks that the sender owns that Pixelmon entity
 * and has an evolution query for it in the pre- or post-animation stage. Before the animation it
 * forces the form switch, then checks the result against the target specification. It then
 * finishes the evolution, removes the query, retrieves the entity and resends the party to the
 * client. Each helper logs runtime exceptions instead of rethrowing them, so cleanup steps still
 * run after a failure.
 */
package com.welsatia.teddy.server.evolution.network;

import com.welsatia.teddy.mixin.server.evolution.EvolutionQueryAccessMixin;
import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.stats.evolution.Evolution;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.comm.packetHandlers.evolution.EvolutionStage;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQueryList;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class EvolutionVisualCompletePacket {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The entity's network id in the sender's world; it becomes 0 when the message or buffer is
     * null.
     */
    private final int entityId;

    public EvolutionVisualCompletePacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(EvolutionVisualCompletePacket message, PacketBuffer buffer) {
        if (buffer == null) {
            return;
        }

        // Decode reads the value back with the matching buffer call, so the two must keep the same
        // format.
        buffer.func_150787_b(message == null ? 0 : message.entityId);
    }

    public static EvolutionVisualCompletePacket decode(PacketBuffer buffer) {
        return new EvolutionVisualCompletePacket(buffer == null ? 0 : buffer.func_150792_a());
    }

    public static void handle(EvolutionVisualCompletePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        if (message == null || contextSupplier == null) {
            return;
        }

        NetworkEvent.Context context = contextSupplier.get();
        if (context == null) {
            return;
        }

        context.enqueueWork(() -> {
            try {
                ServerPlayerEntity player = context.getSender();
                if (player == null) {
                    return;
                }

                // The id is resolved through the sender's own world, so it only finds entities
                // there.
                Entity entity = player.func_130014_f_().func_73045_a(message.entityId);
                if (!(entity instanceof PixelmonEntity)) {
                    return;
                }

                PixelmonEntity pixelmon = (PixelmonEntity) entity;
                Entity owner = pixelmon.getOwner();
                // Only the owner can finish the evolution: the owner must be a server player whose
                // unique id equals the sender's.
                if (!(owner instanceof ServerPlayerEntity) || !player.func_110124_au().equals(owner.func_110124_au())) {
                    return;
                }

                Pokemon pokemon = pixelmon.getPokemon();
                EvolutionQuery query = EvolutionQueryList.get(player);
                // The player's current query must refer to this exact Pokémon, compared by UUID.
                if (pokemon == null || query == null || query.pokemonUUID == null || !query.pokemonUUID.equals(pokemon.getUUID())) {
                    return;
                }

                // The query's stage, evolution and target are read only through the mixin
                // accessor, so without it the request is refused.
                if (!(query instanceof EvolutionQueryAccessMixin)) {
                    LOGGER.error("Pixelmon evolution query accessor was not applied; refusing to finish skip.");
                    return;
                }
                EvolutionQueryAccessMixin access = (EvolutionQueryAccessMixin) query;
                EvolutionStage stage = access.minecraftbrasilpixelcompanion$getStage();
                Evolution evolution = access.minecraftbrasilpixelcompanion$getEvolution();
                // Any stage other than PreAnimation or PostAnimation returns without touching the
                // query.
                if (stage == null || evolution == null || stage != EvolutionStage.PreAnimation && stage != EvolutionStage.PostAnimation) {
                    return;
                }

                // Before the animation the form switch has not run yet, so it is forced here. If
                // it throws, the query is aborted and removed and the party is resynced.
                if (stage == EvolutionStage.PreAnimation) {
                    try {
                        access.minecraftbrasilpixelcompanion$doEvoSwitch();
                    } catch (RuntimeException exception) {
                        LOGGER.error("Could not immediately finish Pixelmon evolution for {}.", pokemon.getUUID(), exception);
                        abortSafely(query, pixelmon);
                        syncParty(player);
                        return;
                    }

                    // Whether the switch just ran or the stage was already past the animation, the
                    // Pokémon must now match the target specification. Otherwise only the party is
                    // resynced and the query stays in the list.
                    if (!matchesTarget(pokemon, access)) {
                        syncParty(player);
                        return;
                    }
                } else if (!matchesTarget(pokemon, access)) {
                    syncParty(player);
                    return;
                }

                // The steps run in order: abort the query, complete the evolution on the entity,
                // reset its AI, then broadcast End. The finally block removes the query, retrieves
                // the entity and resyncs the party even if a step throws.
                try {
                    query.abort();
                    evolution.finishedEvolving(pixelmon);
                    pixelmon.resetAI();
                    access.minecraftbrasilpixelcompanion$updateAllAround(EvolutionStage.End);
                } catch (RuntimeException exception) {
                    LOGGER.error("Could not finalize Pixelmon evolution cleanup for {}.", pokemon.getUUID(), exception);
                } finally {
                    EvolutionQueryList.queryList.remove(query);
                    retrieveSafely(pixelmon);
                    syncParty(player);
                }
            } catch (RuntimeException exception) {
                LOGGER.error("Could not safely process the evolution skip packet.", exception);
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Returns false for null input, a missing specification or a matches call that throws, so any
     * doubt blocks the finish.
     */
    private static boolean matchesTarget(Pokemon pokemon, EvolutionQueryAccessMixin access) {
        if (pokemon == null || access == null) {
            return false;
        }

        PokemonSpecification specification = access.minecraftbrasilpixelcompanion$getNewPokemon();
        if (specification == null) {
            return false;
        }

        try {
            return specification.matches(pokemon);
        } catch (RuntimeException exception) {
            LOGGER.warn("Could not validate the target form of Pixelmon evolution.", exception);
            return false;
        }
    }

    /**
     * An abort failure is only logged; removal from the query list and retrieval of the entity
     * still run.
     */
    private static void abortSafely(EvolutionQuery query, PixelmonEntity pixelmon) {
        try {
            query.abort();
        } catch (RuntimeException exception) {
            LOGGER.error("Could not abort invalid Pixelmon evolution query.", exception);
        } finally {
            EvolutionQueryList.queryList.remove(query);
            retrieveSafely(pixelmon);
        }
    }

    /**
     * Entities without a Pokémon are skipped, and a failed retrieval is only logged.
     */
    private static void retrieveSafely(PixelmonEntity pixelmon) {
        if (pixelmon == null || pixelmon.getPokemon() == null) {
            return;
        }

        try {
            pixelmon.retrieve("WelsaTia evolution complete");
        } catch (RuntimeException exception) {
            LOGGER.error("Could not retrieve Pixelmon entity after evolution.", exception);
        }
    }

    private static void syncParty(ServerPlayerEntity player) {
        if (player == null) {
            return;
        }

        try {
            PlayerPartyStorage party = StorageProxy.getParty(player);
            if (party == null) {
                return;
            }

            // Sends an update for each of the six party slots at box position -1, so the client
            // refreshes the whole party after the change.
            for (int slot = 0; slot < 6; ++slot) {
                party.notifyListeners(new StoragePosition(-1, slot), party.get(slot), EnumUpdateType.CLIENT);
            }
        } catch (RuntimeException exception) {
            LOGGER.error("Could not synchronize Pixelmon party after evolution.", exception);
        }
    }
}
