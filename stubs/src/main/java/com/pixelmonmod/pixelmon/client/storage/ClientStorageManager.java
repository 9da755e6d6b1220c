// Stand-in for Pixelmon's client storage: the client's Pokédex, once the server sent it.
package com.pixelmonmod.pixelmon.client.storage;

public final class ClientStorageManager {
    public static ClientPokedex pokedex;

    private ClientStorageManager() {
    }
}
