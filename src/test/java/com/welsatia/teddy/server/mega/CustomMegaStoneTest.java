/*
 * Checks the custom mega stones. Stacks carrying an "itemsadder" compound with namespace "mcbr"
 * and a stone id come from ItemsAdderItemIdentity.createPersistentStack and are given to Pokémon
 * by holding(). They are then traced through specifications, mega form lookup, trainer mega
 * checks, battle packets, the no-duplicate-item clause and the catalogue. species() builds the
 * species' forms in memory, and withTag() builds hand-made tags. start() runs before the tests: it
 * calls ModStart.client() and gives Zygarde's complete form its mega form, which the Zygarde
 * checks depend on.
 */
package com.welsatia.teddy.server.mega;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.api.pokemon.PokemonSpecification;
import com.pixelmonmod.api.pokemon.requirement.impl.HeldItemRequirement;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.registries.PixelmonItems;
import com.pixelmonmod.pixelmon.battles.api.rules.clauses.type.NoDuplicateItemClause;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.TrainerParticipant;
import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;
import com.pixelmonmod.pixelmon.items.HeldItem;
import com.welsatia.teddy.ModStart;
import com.welsatia.teddy.client.battle.CustomMegaStoneClientPolicy;
import com.welsatia.teddy.client.helditem.ItemsAdderHeldItemPolicy;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomMegaStoneTest {

    /**
     * species() gives Starmie an unnamed base form with one mega form, "mega", and species number
     * 0.
     */
    private static final Species STARMIE = species("Starmie", "", "mega");
    /**
     * Two mega forms hang on one base form, so the held stone alone must choose between "megax"
     * and "megay".
     */
    private static final Species RAICHU = species("Raichu", "", "megax", "megay");
    /**
     * Built with a "ten" and a "complete" form and no mega form yet; start() adds one to
     * "complete" only.
     */
    private static final Species ZYGARDE = new Species(718, "Zygarde",
            new Stats("ten", Collections.emptyList()), new Stats("complete", Collections.emptyList()));

    @BeforeAll
    static void start() {
        ModStart.client();
        // Only the complete form gains a mega form. A zygardite stone therefore finds none in
        // Zygarde's starting form, and finds "mega" once the form is set to complete.
        ZYGARDE.getForm("complete").addMegaForm(new Stats("mega", Collections.emptyList()));
    }

    @Test
    void specificationsGiveAndMatchStones() {
        PokemonSpecification spec = PokemonSpecification.create(STARMIE, "helditem:mcbr:starminite_stone");
        // The first parsed requirement must be the custom one, not Pixelmon's HeldItemRequirement,
        // even though the value keeps its "mcbr:" prefix.
        assertTrue(spec.getRequirements().get(0) instanceof CustomMegaStoneRequirement);
        Pokemon pokemon = new Pokemon(STARMIE);
        // A fresh Pokémon holds nothing, so it fails until apply() gives it the stone; readId then
        // finds the id on the held stack.
        assertFalse(spec.matches(pokemon));
        spec.apply(pokemon);
        assertEquals("starminite_stone", ItemsAdderItemIdentity.readId(pokemon.getHeldItem()));
        assertTrue(spec.matches(pokemon));
        // A spec for another stone fails on the same Pokémon, so matching compares the stone id,
        // not merely that some custom stone is held.
        assertFalse(PokemonSpecification.create(STARMIE, "hi:mcbr:raichunitex_stone").matches(pokemon));

        // An unknown mcbr id yields no requirement at all, so that spec would accept any Starmie.
        assertEquals(Collections.emptyList(), PokemonSpecification.create(STARMIE, "hi:mcbr:no_such_stone").getRequirements());
        // A bare Pixelmon id still resolves to the native item through HeldItemRequirement.
        HeldItem slowbronite = (HeldItem) PixelmonItems.slowbronite;
        assertEquals(slowbronite, ((HeldItemRequirement) PokemonSpecification.create(STARMIE, "hi:slowbronite")
                .getRequirements().get(0)).getValue());
    }

    @Test
    void heldStoneMegaEvolvesItsSpeciesAndForm() {
        Pokemon raichu = holding(RAICHU, "raichunitey_stone");
        // The held item keeps its catalogue definition, and the mega form is chosen from that
        // stone.
        HeldItem stone = raichu.getHeldItemAsItemHeld();
        assertEquals("raichunitey_stone", ((CustomMegaStoneItem) stone).getDefinition().getItemsAdderId());
        assertEquals("megay", raichu.getForm().getMegaForm(stone).get().getName());
        assertEquals("megax", RAICHU.getDefaultForm().getMegaForm(holding(RAICHU, "raichunitex_stone")
                .getHeldItemAsItemHeld()).get().getName());
        // A Raichu stone gives Starmie no mega form, so the stone must belong to the species.
        assertFalse(STARMIE.getDefaultForm().getMegaForm(stone).isPresent());
        Pokemon zygarde = holding(ZYGARDE, "zygardite_stone");
        // In the starting form the stone finds nothing, so the form matters as well as the
        // species.
        assertFalse(zygarde.getForm().getMegaForm(zygarde.getHeldItemAsItemHeld()).isPresent());
        zygarde.setForm(ZYGARDE.getForm("complete"));
        assertEquals("mega", zygarde.getForm().getMegaForm(zygarde.getHeldItemAsItemHeld()).get().getName());

        // Only the second party member holds a stone; one matching stone in the party is enough
        // for canMegaEvolve.
        TrainerParticipant trainer = new TrainerParticipant(1, new Pokemon(STARMIE), holding(STARMIE, "starminite_stone"));
        BattleController battle = new BattleController(trainer);
        assertTrue(trainer.canMegaEvolve());
        // Neither member can use its stone: Zygarde is not in its complete form, and Starmie holds
        // a Raichu stone.
        assertFalse(new TrainerParticipant(1, holding(ZYGARDE, "zygardite_stone"), holding(STARMIE, "raichunitex_stone"))
                .canMegaEvolve());
        // A raid blocks mega evolution; the flag is cleared again so that the next check tests
        // only the dynamax case.
        battle.raid = true;
        assertFalse(trainer.canMegaEvolve());
        battle.raid = false;
        trainer.dynamax = trainer.allPokemon[0];
        assertFalse(trainer.canMegaEvolve());

        // Battle data carries the stone as its native marker with the identity tag.
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        new PixelmonClientData(trainer.allPokemon[1]).encodeInto(buffer);
        // These reads must follow encodeInto's write order, a UUID and then two strings, or the
        // wrong bytes would be read as the item stack.
        buffer.readUniqueId();
        buffer.readString();
        buffer.readString();
        ItemStack sent = buffer.func_150791_c();
        assertEquals(PixelmonItems.slowbronite, sent.func_77973_b());
        assertEquals("starminite_stone", ItemsAdderItemIdentity.readId(sent));
    }

    @Test
    void noDuplicateItemClauseTellsStonesApart() {
        NoDuplicateItemClause clause = new NoDuplicateItemClause();
        // Different stone ids count as different items, while the same id twice breaks the clause.
        assertTrue(clause.validateTeam(Arrays.asList(holding(STARMIE, "starminite_stone"), holding(RAICHU, "raichunitex_stone"))));
        assertFalse(clause.validateTeam(Arrays.asList(holding(STARMIE, "starminite_stone"), holding(RAICHU, "starminite_stone"))));
        Pokemon first = new Pokemon(STARMIE);
        Pokemon second = new Pokemon(RAICHU);
        first.setHeldItem(new ItemStack(PixelmonItems.slowbronite));
        second.setHeldItem(new ItemStack(PixelmonItems.slowbronite));
        // Two plain slowbronite stacks still fail, so native items keep the usual check.
        assertFalse(clause.validateTeam(Arrays.asList(first, second)));
    }

    @Test
    void identityTagIsReadOnlyFromOwnNamespaceCompound() {
        // Ids are lower-cased when stored, so "Starminite_Stone" reads back as "starminite_stone".
        assertEquals("starminite_stone", ItemsAdderItemIdentity.readId(ItemsAdderItemIdentity.createPersistentStack("Starminite_Stone")));
        assertNull(ItemsAdderItemIdentity.readId(null));
        assertNull(ItemsAdderItemIdentity.readId(new ItemStack(PixelmonItems.banettite)));
        // A count of 0 makes the stack empty, and its tag is not read; the same tag with count 1
        // reads back at the end.
        assertNull(ItemsAdderItemIdentity.readId(withTag(0, "mcbr", "starminite_stone")));
        assertNull(ItemsAdderItemIdentity.readId(withTag(1, "other", "starminite_stone")));
        assertNull(ItemsAdderItemIdentity.readId(withTag(1, "mcbr", "")));
        // A flat "itemsadder" string is refused: only a compound with a separate namespace and id
        // is read.
        CompoundNBT flat = new CompoundNBT();
        flat.func_74778_a("itemsadder", "mcbr:starminite_stone");
        ItemStack stack = new ItemStack(PixelmonItems.banettite);
        stack.func_77982_d(flat);
        assertNull(ItemsAdderItemIdentity.readId(stack));
        assertEquals("starminite_stone", ItemsAdderItemIdentity.readId(withTag(1, "mcbr", "starminite_stone")));
    }

    @Test
    void catalogLookupsAgreeAcrossSides() {
        CustomMegaStoneDefinition starminite = CustomMegaStoneCatalog.findById("starminite_stone");
        // Spec ids are trimmed, and their namespace and id are compared without regard to case,
        // yet the namespace must be mcbr.
        assertSame(starminite, CustomMegaStoneResolver.findBySpecificationId(" MCBR:Starminite_Stone "));
        assertSame(starminite, CustomMegaStoneCatalog.findById("STARMINITE_STONE"));
        assertNull(CustomMegaStoneResolver.findBySpecificationId("other:starminite_stone"));
        assertNull(CustomMegaStoneResolver.findBySpecificationId(null));
        assertNull(CustomMegaStoneCatalog.findById(null));

        Set<Integer> models = new HashSet<>();
        // Every catalogue stone must survive the resolver, the battle adapter, the held-item
        // policy and a round trip through a network stack back to the same id; the message
        // argument names the stone that fails.
        for (CustomMegaStoneDefinition definition : CustomMegaStoneCatalog.all()) {
            String id = definition.getItemsAdderId();
            ItemStack stack = ItemsAdderItemIdentity.createPersistentStack(id);
            assertSame(definition, CustomMegaStoneResolver.find(stack), id);
            assertSame(definition, CustomMegaStoneBattleAdapter.asHeldItem(stack).getDefinition(), id);
            assertTrue(ItemsAdderHeldItemPolicy.isAllowed(stack), id);
            assertEquals(id, CustomMegaStoneClientPolicy.readItemsAdderId(
                    CustomMegaStoneBattleAdapter.toNetworkStack(CustomMegaStoneBattleAdapter.asHeldItem(stack))), id);
            // Each stone's stack must carry its own CustomModelData value, since add returns false
            // on a repeat; with no repeats, the size check fixes the catalogue at 45 stones.
            assertTrue(models.add(stack.func_77978_p().getInt("CustomModelData")), id);
        }
        assertEquals(45, models.size());
    }

    /**
     * Builds a banettite stack of the given count whose tag holds an "itemsadder" compound, so
     * that each readId rule can be tested on its own.
     */
    private static ItemStack withTag(int count, String namespace, String id) {
        CompoundNBT identity = new CompoundNBT();
        identity.func_74778_a("namespace", namespace);
        identity.func_74778_a("id", id);
        CompoundNBT root = new CompoundNBT();
        root.func_218657_a("itemsadder", identity);
        ItemStack stack = new ItemStack(PixelmonItems.banettite, count);
        stack.func_77982_d(root);
        return stack;
    }

    private static Pokemon holding(Species species, String stone) {
        Pokemon pokemon = new Pokemon(species);
        pokemon.setHeldItem(ItemsAdderItemIdentity.createPersistentStack(stone));
        return pokemon;
    }

    /**
     * All mega forms attach to the single base form, and the species number is always 0.
     */
    private static Species species(String name, String form, String... megaForms) {
        Stats base = new Stats(form, Collections.emptyList());
        Species species = new Species(0, name, base);
        for (String mega : megaForms) {
            base.addMegaForm(new Stats(mega, Collections.emptyList()));
        }
        return species;
    }
}
