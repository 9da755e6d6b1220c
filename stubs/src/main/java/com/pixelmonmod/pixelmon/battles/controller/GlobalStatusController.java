// Stand-in for Pixelmon's GlobalStatusController: the field's weather, terrain and other field statuses.
package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.battles.status.GlobalStatusBase;
import com.pixelmonmod.pixelmon.battles.status.Terrain;
import com.pixelmonmod.pixelmon.battles.status.Weather;

import java.util.ArrayList;
import java.util.List;

public class GlobalStatusController {
    public BattleController bc;
    private final List<GlobalStatusBase> statuses = new ArrayList<>();

    public GlobalStatusController(BattleController bc) {
        this.bc = bc;
    }

    public Weather getWeather() {
        for (GlobalStatusBase status : statuses) {
            if (status instanceof Weather) {
                return (Weather) status;
            }
        }
        return null;
    }

    public Terrain getTerrain() {
        for (GlobalStatusBase status : statuses) {
            if (status instanceof Terrain) {
                return (Terrain) status;
            }
        }
        return null;
    }

    public List<GlobalStatusBase> getGlobalStatuses() {
        return new ArrayList<>(statuses);
    }

    public boolean hasStatus(Class<? extends GlobalStatusBase> type) {
        for (GlobalStatusBase status : statuses) {
            if (type.isInstance(status)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the status; a new weather or terrain replaces the old one. */
    public void addGlobalStatus(GlobalStatusBase status) {
        if (status instanceof Weather || status instanceof Terrain) {
            statuses.removeIf(present -> present instanceof Weather && status instanceof Weather
                    || present instanceof Terrain && status instanceof Terrain);
        }
        statuses.add(status);
    }
}
