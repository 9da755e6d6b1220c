// Stand-in for Pixelmon's EvolveEvent.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class EvolveEvent extends Event {
    private final ServerPlayerEntity player;
    private final PixelmonEntity entity;

    protected EvolveEvent(ServerPlayerEntity player, PixelmonEntity entity) {
        this.player = player;
        this.entity = entity;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }

    public PixelmonEntity getEntity() {
        return entity;
    }

    /** Posted once the species has switched. */
    public static class Post extends EvolveEvent {
        public Post(ServerPlayerEntity player, PixelmonEntity entity) {
            super(player, entity);
        }
    }
}
