// Stand-in for Minecraft's Matrix4f: a 4x4 transform (row-major).
package net.minecraft.util.math.vector;

public final class Matrix4f {
    final float[] m = new float[16];

    public Matrix4f() {
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public Matrix4f(Quaternion rotation) {
        float x = rotation.getX();
        float y = rotation.getY();
        float z = rotation.getZ();
        float w = rotation.getW();
        set(0, 0, 1 - 2 * (y * y + z * z));
        set(0, 1, 2 * (x * y - z * w));
        set(0, 2, 2 * (x * z + y * w));
        set(1, 0, 2 * (x * y + z * w));
        set(1, 1, 1 - 2 * (x * x + z * z));
        set(1, 2, 2 * (y * z - x * w));
        set(2, 0, 2 * (x * z - y * w));
        set(2, 1, 2 * (y * z + x * w));
        set(2, 2, 1 - 2 * (x * x + y * y));
        set(3, 3, 1);
    }

    public float get(int row, int column) {
        return m[row * 4 + column];
    }

    private void set(int row, int column, float value) {
        m[row * 4 + column] = value;
    }

    public void setIdentity() {
        java.util.Arrays.fill(m, 0.0F);
        for (int i = 0; i < 4; i++) {
            set(i, i, 1.0F);
        }
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f matrix = new Matrix4f();
        matrix.setIdentity();
        matrix.set(0, 3, x);
        matrix.set(1, 3, y);
        matrix.set(2, 3, z);
        return matrix;
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f matrix = new Matrix4f();
        matrix.set(0, 0, x);
        matrix.set(1, 1, y);
        matrix.set(2, 2, z);
        matrix.set(3, 3, 1.0F);
        return matrix;
    }

    /** this = this x other. */
    public void mul(Matrix4f other) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += get(row, k) * other.get(k, column);
                }
                result[row * 4 + column] = sum;
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    public void mul(Quaternion rotation) {
        mul(new Matrix4f(rotation));
    }

    /** The point transformed by this matrix, as {x, y, z}. */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            out[row] = get(row, 0) * x + get(row, 1) * y + get(row, 2) * z + get(row, 3);
        }
        return out;
    }
}
