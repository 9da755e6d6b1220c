// Stand-in for Minecraft's PlayerEntity: inventory, abilities, open container, dropped items and the chat lines it received.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public Container field_71070_bA = new Container();
    public final List<ItemEntity> dropped = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    private final String name;

    protected PlayerEntity(World world, String name) {
        super(world);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.getCurrentItem() : field_71071_by.offHand;
    }

    public void setHeldItem(Hand hand, ItemStack stack) {
        if (hand == Hand.MAIN_HAND) {
            field_71071_by.setInventorySlotContents(field_71071_by.currentItem, stack);
        } else {
            field_71071_by.offHand = stack;
        }
    }

    /** Drops the whole stack in front of the player. */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        // traceItem is ignored; Minecraft uses it to record this player as the thrower.
        ItemEntity entity = func_70099_a(stack, 1.32F);
        if (entity != null) {
            dropped.add(entity);
        }
        stack.func_190920_e(0);
        return entity;
    }

    /** Keeps the message as text and prints it. */
    public void sendMessage(ITextComponent message, UUID sender) {
        chat.add(message.getString());
        System.out.println("[chat to " + name + "] " + message.getString());
    }
}
