// Stand-in for authlib's OfflineSocialInteractions: allows everything and blocks no one, asking no server.
package com.mojang.authlib.minecraft;

import java.util.UUID;

public class OfflineSocialInteractions implements SocialInteractionsService {
    @Override
    public boolean serversAllowed() {
        return true;
    }

    @Override
    public boolean realmsAllowed() {
        return true;
    }

    @Override
    public boolean chatAllowed() {
        return true;
    }

    @Override
    public boolean isBlockedPlayer(UUID playerId) {
        return false;
    }
}
