/*
 * Holds a character with shape groups and style strings; only the character, tag and text feed the
 * hash, so weight and items never change it.
 */
package unnamed;

import java.util.List;

public class CompositeKey {

    public final double weight;

    public final List<ShapeGroup> items;

    public final char character;

    public final String text;
    public final String tag;

    /**
     * fontSize is not stored; weight takes scaleX, text takes fontName and tag takes color.
     */
    public CompositeKey(List<ShapeGroup> items, char character, double fontSize, double scaleX, String fontName,
                        String color) {
        this.items = items;
        this.character = character;
        this.weight = scaleX;
        this.text = fontName;
        this.tag = color;
    }

    /**
     * A null tag or text throws NullPointerException here.
     */
    public static int generateHashCode(char character, String tag, String text) {
        int result = 0;
        result = 31 * result + (int) character;
        result = 31 * result + tag.hashCode();
        result = 31 * result + text.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        return generateHashCode(character, tag, text);
    }

}
