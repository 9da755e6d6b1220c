/*
 * Groups the string constants "normal" and "terastal"; contains no logic.
 */
package com.welsatia.teddy.server.species;

public final class TerapagosForms {

    public static final String NORMAL = "normal";
    public static final String TERASTAL = "terastal";

    private TerapagosForms() {
    }
}
