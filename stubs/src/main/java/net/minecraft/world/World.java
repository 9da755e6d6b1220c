// Stand-in for Minecraft's World: only the entities in it, by id; no simulation.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;

public class World {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final boolean isRemote;

    public World(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public boolean addEntity(Entity entity) {
        entity.setWorld(this);
        entities.put(entity.func_145782_y(), entity);
        // Always true here; Minecraft's addEntity can refuse an entity and return false.
        return true;
    }

    public Entity func_73045_a(int id) {
        Entity entity = entities.get(id);
        return entity == null || !entity.func_70089_S() ? null : entity;
    }

    public List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }
}
