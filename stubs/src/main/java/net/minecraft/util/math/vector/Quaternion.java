// Stand-in for Minecraft's Quaternion: a rotation (x, y, z, w).
package net.minecraft.util.math.vector;

public final class Quaternion {
    private float x;
    private float y;
    private float z;
    private float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** A rotation about the unit axis by the angle. */
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        float radians = degrees ? (float) Math.toRadians(angle) : angle;
        float sin = (float) Math.sin(radians / 2.0F);
        this.x = axis.getX() * sin;
        this.y = axis.getY() * sin;
        this.z = axis.getZ() * sin;
        this.w = (float) Math.cos(radians / 2.0F);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getW() {
        return w;
    }

    /** Multiplies this rotation by another, in place: the other is applied first. */
    public void multiply(Quaternion other) {
        float nx = w * other.x + x * other.w + y * other.z - z * other.y;
        float ny = w * other.y - x * other.z + y * other.w + z * other.x;
        float nz = w * other.z + x * other.y - y * other.x + z * other.w;
        float nw = w * other.w - x * other.x - y * other.y - z * other.z;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }
}
