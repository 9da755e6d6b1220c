// Stand-in for Minecraft's camera: its facing as a rotation.
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;

public class ActiveRenderInfo {
    private float yaw;
    private float pitch;

    public void setDirection(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** The rotation that turns a flat quad to face the camera. */
    public Quaternion func_227995_f_() {
        Quaternion rotation = Vector3f.YP.func_229187_a_(-yaw);
        rotation.multiply(new Quaternion(new Vector3f(1.0F, 0.0F, 0.0F), pitch, true));
        return rotation;
    }
}
