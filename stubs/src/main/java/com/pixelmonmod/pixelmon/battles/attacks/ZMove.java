// Stand-in for Pixelmon's ZMove: the Z-Move a move is upgraded to, if any.
package com.pixelmonmod.pixelmon.battles.attacks;

public class ZMove {
}
