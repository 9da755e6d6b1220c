// Stand-in for Minecraft's Entity: id, UUID, world, age, size and living state.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Ticks this entity has existed. */
    public int field_70173_aa;
    public World world;
    private final int entityId = NEXT_ID.getAndIncrement();
    private UUID uniqueId = UUID.randomUUID();
    private boolean removed;
    private float width = 0.6F;
    private float height = 1.8F;

    protected Entity(World world) {
        this.world = world;
    }

    public int func_145782_y() {
        return entityId;
    }

    public UUID func_110124_au() {
        return uniqueId;
    }

    public void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public World func_130014_f_() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public boolean func_70089_S() {
        return !removed;
    }

    public void func_70106_y() {
        removed = true;
    }

    public float func_213311_cf() {
        return width;
    }

    public float func_213302_cg() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Advances the entity one tick. */
    public void tick() {
        // Only counts ticks; Minecraft's tick also runs movement and other per-tick updates.
        field_70173_aa++;
    }

    /** Drops a copy of the stack into the world at this entity. */
    public ItemEntity func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b() || world == null) {
            return null;
        }
        // offsetY is ignored and no drop position or pickup delay is set, unlike Minecraft.
        ItemEntity dropped = new ItemEntity(world, stack.func_77946_l());
        world.addEntity(dropped);
        return dropped;
    }
}
