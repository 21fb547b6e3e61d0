// Part of the backend stand-in: a small replacement for the app's server, which can't be had here.
// This class draws the placeholder pictures the server hands out in place of product photos.
package stubs.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Solid-colour PNG pictures, made when asked for; each name always gets the same colour. */
final class PlaceholderImages {

    static final int SIZE = 96;

    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]{1,64}");

    private PlaceholderImages() {
    }

    static boolean isValidName(String name) {
        return NAME.matcher(name).matches();
    }

    static byte[] png(String name) {
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, colourOf(name).getRGB());
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A soft colour whose hue comes from the name. */
    static Color colourOf(String name) {
        float hue = Math.floorMod(name.hashCode(), 360) / 360f;
        return Color.getHSBColor(hue, 0.45f, 0.85f);
    }
}
