// Stand-in for Pixelmon's Element: the eighteen types and their effectiveness chart.
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.List;

public enum Element {
    NORMAL, FIRE, WATER, ELECTRIC, GRASS, ICE, FIGHTING, POISON, GROUND, FLYING, PSYCHIC, BUG, ROCK, GHOST,
    DRAGON, DARK, STEEL, FAIRY, MYSTERY;

    /** Per attacking type: the types it hits twice as hard, half as hard, and not at all. */
    private static final String[][] CHART = {
            {"", "ROCK STEEL", "GHOST"},
            {"GRASS ICE BUG STEEL", "FIRE WATER ROCK DRAGON", ""},
            {"FIRE GROUND ROCK", "WATER GRASS DRAGON", ""},
            {"WATER FLYING", "ELECTRIC GRASS DRAGON", "GROUND"},
            {"WATER GROUND ROCK", "FIRE GRASS POISON FLYING BUG DRAGON STEEL", ""},
            {"GRASS GROUND FLYING DRAGON", "FIRE WATER ICE STEEL", ""},
            {"NORMAL ICE ROCK DARK STEEL", "POISON FLYING PSYCHIC BUG FAIRY", "GHOST"},
            {"GRASS FAIRY", "POISON GROUND ROCK GHOST", "STEEL"},
            {"FIRE ELECTRIC POISON ROCK STEEL", "GRASS BUG", "FLYING"},
            {"GRASS FIGHTING BUG", "ELECTRIC ROCK STEEL", ""},
            {"FIGHTING POISON", "PSYCHIC STEEL", "DARK"},
            {"GRASS PSYCHIC DARK", "FIRE FIGHTING POISON FLYING GHOST STEEL FAIRY", ""},
            {"FIRE ICE FLYING BUG", "FIGHTING GROUND STEEL", ""},
            {"PSYCHIC GHOST", "DARK", "NORMAL"},
            {"DRAGON", "STEEL", "FAIRY"},
            {"PSYCHIC GHOST", "FIGHTING DARK FAIRY", ""},
            {"ICE ROCK FAIRY", "FIRE WATER ELECTRIC STEEL", ""},
            {"FIGHTING DRAGON DARK", "FIRE POISON STEEL", ""},
            {"", "", ""}};

    /** The multiplier of one attacking type against one defending type. */
    public static float getEffectiveness(Element attack, Element defence) {
        String name = " " + defence.name() + " ";
        String[] row = CHART[attack.ordinal()];
        if ((" " + row[0] + " ").contains(name)) {
            return 2.0F;
        }
        if ((" " + row[1] + " ").contains(name)) {
            return 0.5F;
        }
        return (" " + row[2] + " ").contains(name) ? 0.0F : 1.0F;
    }

    /** The product over the defending types; an inverse battle swaps strong and weak, and immunity becomes weakness. */
    public static float getTotalEffectiveness(List<Element> defenders, Element attack, boolean inverse) {
        float total = 1.0F;
        for (Element defender : defenders) {
            float single = getEffectiveness(attack, defender);
            total *= inverse ? (single == 1.0F ? 1.0F : (single == 2.0F ? 0.5F : 2.0F)) : single;
        }
        return total;
    }

    public static float getTotalEffectiveness(List<Element> defenders, Element attack) {
        return getTotalEffectiveness(defenders, attack, false);
    }
}
