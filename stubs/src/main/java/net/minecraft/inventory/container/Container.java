// Stand-in for Minecraft's Container: counts the resyncs it sends.
package net.minecraft.inventory.container;

public class Container {
    public int resyncs;

    /**
     * Only counts calls; Minecraft's container compares its slots and sends the changes.
     */
    public void func_75142_b() {
        resyncs++;
    }
}
