/*
 * Checks custom mega stones, which ItemsAdderItemIdentity marks by an id on an ordinary stack,
 * along two paths. One is right-clicking a sent-out, owned Pokémon with a stone in hand. The other
 * is the party screen's SetHeldItemPacket, which `send` encodes as the client and decodes and
 * handles as the server, in creative and survival. `stone` builds counted stacks, and
 * `held`/`describe` render a stack as its count and id, so assertions compare one string.
 */
package com.welsatia.teddy.server.helditem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.registries.PixelmonItems;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.battles.BattleRegistry;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.client.gui.inventory.InventoryPixelmon;
import com.pixelmonmod.pixelmon.comm.EnumUpdateType;
import com.pixelmonmod.pixelmon.comm.packetHandlers.SetHeldItemPacket;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.server.mega.ItemsAdderItemIdentity;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomMegaStoneHeldItemTest {

    private static final Species STARMIE = new Species(121, "Starmie", new Stats("", Collections.emptyList()));

    @BeforeAll
    static void start() {
        ModStart.client();
    }

    @Test
    void clickingOwnPokemonWithStoneEquipsOne() {
        World world = new World(false);
        ServerPlayerEntity player = new ServerPlayerEntity(world, "Ash");
        Pokemon pokemon = new Pokemon(STARMIE);
        pokemon.setNickname("Star");
        pokemon.setHeldItem(new ItemStack(PixelmonItems.slowbronite));
        PixelmonEntity entity = new PixelmonEntity(world, pokemon);
        entity.setOwner(player);
        world.addEntity(entity);
        // The stone's display name is what the chat message uses, not its id.
        ItemStack hand = stone("starminite_stone", 3);
        CompoundNBT display = new CompoundNBT();
        display.func_74778_a("Name", "Starminite");
        hand.func_77978_p().func_218657_a("display", display);
        player.setHeldItem(Hand.MAIN_HAND, hand);

        // One of the three stones goes on the Pokémon. The entity gets one held-item update and
        // the player's container one resync.
        assertEquals(ActionResultType.SUCCESS, entity.func_233661_c_(player, Hand.MAIN_HAND));
        assertEquals("1 starminite_stone", held(pokemon));
        assertEquals(2, hand.func_190916_E());
        assertEquals(Collections.singletonList(EnumUpdateType.HeldItem), entity.updates);
        assertEquals(1, player.field_71070_bA.resyncs);
        assertEquals(Collections.singletonList("Star now holds Starminite."), player.chat);

        // The same stone again, a stone in the off hand, another trainer's Pokémon: used up, no change.
        assertEquals(ActionResultType.SUCCESS, entity.func_233661_c_(player, Hand.MAIN_HAND));
        player.setHeldItem(Hand.OFF_HAND, stone("raichunitex_stone", 1));
        assertEquals(ActionResultType.SUCCESS, entity.func_233661_c_(player, Hand.OFF_HAND));
        entity.setOwner(new ServerPlayerEntity(world, "Gary"));
        player.setHeldItem(Hand.MAIN_HAND, stone("raichunitex_stone", 1));
        assertEquals(ActionResultType.SUCCESS, entity.func_233661_c_(player, Hand.MAIN_HAND));
        // An ordinary item goes on to Pixelmon's interactions, which do not take it.
        entity.setOwner(player);
        player.setHeldItem(Hand.MAIN_HAND, new ItemStack(PixelmonItems.strawberry_sweet));
        // An ordinary item is not handled here and returns PASS.
        assertEquals(ActionResultType.PASS, entity.func_233661_c_(player, Hand.MAIN_HAND));

        assertEquals("1 starminite_stone", held(pokemon));
        assertEquals(1, player.func_184586_b(Hand.OFF_HAND).func_190916_E());
        assertEquals(1, player.chat.size());
        // The old held item lies at the Pokémon.
        assertEquals(Collections.singletonList(PixelmonItems.slowbronite), world.entities().stream()
                .filter(ItemEntity.class::isInstance).map(dropped -> ((ItemEntity) dropped).getItem().func_77973_b())
                .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void partyScreenMovesStonesFromClientToServer() {
        Minecraft minecraft = Minecraft.func_71410_x();
        // The client's player is swapped in for the test and restored in the finally block.
        ClientPlayerEntity previous = minecraft.field_71439_g;
        ClientPlayerEntity client = new ClientPlayerEntity(new World(true), "Ash");
        ServerPlayerEntity server = new ServerPlayerEntity(new World(false), "Ash");
        Pokemon pokemon = new Pokemon(STARMIE);
        Pokemon other = new Pokemon(STARMIE);
        StorageProxy.getParty(server).set(0, pokemon);
        StorageProxy.getParty(server).set(1, other);
        try {
            minecraft.field_71439_g = client;
            // Creative: only the client has the stone on its cursor; the packet carries it.
            client.field_71075_bZ.field_75098_d = true;
            server.field_71075_bZ.field_75098_d = true;
            client.field_71071_by.func_70437_b(stone("starminite_stone", 1));
            // On the client, the party screen must accept the custom stone as a held item.
            assertTrue(new InventoryPixelmon().heldItemQualifies(pokemon));
            send(server, 0, pokemon, Items.field_151119_aD);
            assertEquals("1 starminite_stone", held(pokemon));

            // Survival: a swap puts one carried stone on the Pokémon and returns the old one to the inventory...
            client.field_71075_bZ.field_75098_d = false;
            server.field_71075_bZ.field_75098_d = false;
            server.field_71071_by.func_70437_b(stone("raichunitex_stone", 3));
            send(server, 0, pokemon, Items.field_151119_aD);
            assertEquals("1 raichunitex_stone", held(pokemon));
            // Of three carried stones one goes on the Pokémon and two stay on the cursor. The old
            // starminite returns to the first inventory slot.
            assertEquals("2 raichunitex_stone", describe(server.field_71071_by.func_70445_o()));
            assertEquals("1 starminite_stone", describe(server.field_71071_by.getStackInSlot(0)));
            // ...or drops it when the inventory is full.
            Arrays.fill(server.field_71071_by.mainInventory, new ItemStack(PixelmonItems.banettite, 64));
            server.field_71071_by.func_70437_b(stone("starminite_stone", 2));
            send(server, 0, pokemon, Items.field_151119_aD);
            assertEquals("1 starminite_stone", held(pokemon));
            assertEquals("1 starminite_stone", describe(server.field_71071_by.func_70445_o()));
            assertEquals("1 raichunitex_stone", describe(server.dropped.get(0).getItem()));

            // Eggs and Pokémon in battle are refused and resynced.
            int resyncs = server.field_71070_bA.resyncs;
            pokemon.setEgg(true);
            send(server, 0, pokemon, Items.field_151119_aD);
            pokemon.setEgg(false);
            // A registered battle marks the player as in battle. It is removed again below and in
            // finally, so the static registry does not keep it.
            BattleRegistry.registerBattle(server, new BattleController());
            send(server, 0, pokemon, Items.field_151119_aD);
            assertEquals("1 starminite_stone", held(pokemon));
            assertEquals(resyncs + 2, server.field_71070_bA.resyncs);

            // No custom stone on either side: Pixelmon's own handling, which does not resync the container.
            BattleRegistry.deRegisterBattle(server);
            server.field_71071_by.func_70437_b(new ItemStack(PixelmonItems.slowbronite));
            send(server, 1, other, PixelmonItems.slowbronite);
            assertEquals(PixelmonItems.slowbronite, other.getHeldItem().func_77973_b());
            // Pixelmon handles the plain stone itself, and the resync count stays as it was.
            assertEquals(resyncs + 2, server.field_71070_bA.resyncs);
        } finally {
            minecraft.field_71439_g = previous;
            BattleRegistry.deRegisterBattle(server);
        }
    }

    /** The client encodes the party screen's packet; the server decodes and handles it. */
    private static void send(ServerPlayerEntity server, int slot, Pokemon pokemon, Item item) {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // Encoding and decoding through a real buffer also tests that the packet carries the stone
        // across.
        new SetHeldItemPacket(new StoragePosition(-1, slot), pokemon.getUUID(), item).encode(buffer);
        SetHeldItemPacket received = new SetHeldItemPacket();
        received.decode(buffer);
        received.handlePacket(new NetworkEvent.Context(server));
    }

    private static ItemStack stone(String id, int count) {
        // A persistent stack carrying the id, with its count set afterwards.
        ItemStack stack = ItemsAdderItemIdentity.createPersistentStack(id);
        stack.func_190920_e(count);
        return stack;
    }

    private static String held(Pokemon pokemon) {
        return describe(pokemon.getHeldItem());
    }

    private static String describe(ItemStack stack) {
        return stack.func_190916_E() + " " + ItemsAdderItemIdentity.readId(stack);
    }
}
