// Stand-in for Pixelmon's AttackResult: how a move or one of its effects turned out.
package com.pixelmonmod.pixelmon.battles.controller.log;

public enum AttackResult {
    proceed,
    succeeded,
    hit,
    failed,
    missed,
    unable,
    ignore
}
