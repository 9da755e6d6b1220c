// Stand-in for Minecraft's NativeImage: ARGB pixels in memory, made from a size or decoded from a base64 PNG.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class NativeImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a base64 PNG with the JDK's image reader. */
    public static NativeImage func_216511_b(String base64) throws IOException {
        BufferedImage decoded;
        try {
            decoded = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (IllegalArgumentException exception) {
            throw new IOException("Not base64", exception);
        }
        if (decoded == null) {
            throw new IOException("Not an image");
        }
        NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.pixels[y * image.width + x] = decoded.getRGB(x, y);
            }
        }
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void func_195700_a(int x, int y, int color) {
        // There is no bounds check, so an x past the width lands in the next row, while
        // Minecraft's NativeImage throws for points outside the image.
        pixels[y * width + x] = color;
    }
}
