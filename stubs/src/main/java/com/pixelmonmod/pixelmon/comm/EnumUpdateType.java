// Stand-in for Pixelmon's EnumUpdateType: what part of a Pokémon a client update carries.
package com.pixelmonmod.pixelmon.comm;

public enum EnumUpdateType {
    HP,
    Stats,
    Nickname,
    HeldItem,
    Ability,
    CLIENT
}
