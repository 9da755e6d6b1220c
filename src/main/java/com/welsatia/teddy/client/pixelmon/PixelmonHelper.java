/*
 * Replaces each given battle entry's nickname with its species' localized name. A null array, null
 * entries and entries without a species are skipped rather than failing.
 */
package com.welsatia.teddy.client.pixelmon;

import com.pixelmonmod.pixelmon.client.gui.battles.PixelmonClientData;

public class PixelmonHelper
{
    public static void removeNicknames(PixelmonClientData... pixelmonClientData)
    {
        if (pixelmonClientData == null)
        {
            return;
        }

        for (PixelmonClientData data : pixelmonClientData)
        {
            if (data == null || data.species == null)
            {
                continue;
            }

            data.nickname = data.species.getLocalizedName();
        }
    }
}
