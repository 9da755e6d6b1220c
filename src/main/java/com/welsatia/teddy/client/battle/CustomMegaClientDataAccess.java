package com.welsatia.teddy.client.battle;

/**
 * Access point for the custom Mega Stone id attached to client battle data.
 */
public interface CustomMegaClientDataAccess {
    /**
     * The id returned here is the one checked against the known stone definitions.
     */
    String welsaTia$getCustomMegaStoneId();
}
