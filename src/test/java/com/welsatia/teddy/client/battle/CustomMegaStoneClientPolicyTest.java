/*
 * Checks that the custom mega stone id written by the server in a battler's data packet is read
 * back on the client. It then checks that the client's mega button needs all three of: mega
 * evolution allowed in the battle, a mega item on the player and a species matching the stone. The
 * player is swapped on the Minecraft instance and restored in finally.
 */
package com.welsatia.teddy.client.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.controller.participants.TrainerParticipant;
import com.pixelmonmod.pixelmon.client.gui.battles.ClientBattleManager;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.enums.EnumMegaItem;
import com.pixelmonmod.pixelmon.listener.EntityPlayerExtension;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.server.mega.ItemsAdderItemIdentity;

import io.netty.buffer.Unpooled;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

class CustomMegaStoneClientPolicyTest {

    @Test
    void megaButtonFollowsStoneSpeciesAndMegaItem() {
        ModStart.client();
        Stats form = new Stats("", Collections.emptyList());
        Species starmie = new Species(121, "Starmie", form);
        // The mega form is added after the species is built, and the same form object is later
        // reused for Raichu.
        form.addMegaForm(new Stats("mega", Collections.emptyList()));
        Pokemon pokemon = new Pokemon(starmie);
        pokemon.setHeldItem(ItemsAdderItemIdentity.createPersistentStack("starminite_stone"));
        // The server writes the battler's data; the client, which knows the species, reads it.
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        new PixelmonClientData(new TrainerParticipant(0, pokemon).allPokemon[0]).encodeInto(buffer);
        PixelmonClientData data = new PixelmonClientData();
        // The species is set before decoding because the client knows the species; only the stone
        // id comes from the buffer.
        data.species = starmie;
        data.decodeFrom(buffer);
        assertEquals("starminite_stone", ((CustomMegaClientDataAccess) data).welsaTia$getCustomMegaStoneId());

        ClientBattleManager battle = new ClientBattleManager();
        battle.megaEvolutionAllowed = true;
        Minecraft minecraft = Minecraft.func_71410_x();
        // The current player is saved and restored in finally, so a failed assertion does not
        // leave the test player in place.
        ClientPlayerEntity previous = minecraft.field_71439_g;
        ClientPlayerEntity player = new ClientPlayerEntity(new World(true), "Ash");
        try {
            minecraft.field_71439_g = player;
            // The stone and species match, but the player has no mega item yet, so the button is
            // refused.
            assertFalse(battle.canMegaEvolve(data));
            EntityPlayerExtension.updatePlayerMegaItem(player, EnumMegaItem.MegaRing);
            assertTrue(battle.canMegaEvolve(data));
            battle.megaEvolutionAllowed = false;
            // A mega ring and the stone are not enough when the battle disallows mega evolution.
            assertFalse(battle.canMegaEvolve(data));
            battle.megaEvolutionAllowed = true;
            data.species = new Species(26, "Raichu", form);
            // Raichu shares the form with its mega form, yet the stone was read for Starmie, so
            // the form alone does not allow the button.
            assertFalse(battle.canMegaEvolve(data));
        } finally {
            minecraft.field_71439_g = previous;
        }
    }
}
