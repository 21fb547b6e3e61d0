package unnamed;

import android.text.Layout;

import java.util.Collections;
import java.util.List;

public final class CssStyle {
    public int fontColor;
    public int backgroundColor;
    /**
     * An empty target leaves the match score unchanged, so empty strings mean "no constraint".
     */
    public String targetId = "";
    public String targetTag = "";
    public List<String> targetClasses = Collections.emptyList();
    public String targetVoice = "";
    public String fontFamily = null;
    public boolean hasFontColor = false;
    public boolean hasBackgroundColor = false;
    /**
     * These flags use -1 for unset and 1 for on.
     */
    public int linethrough = -1;
    public int underline = -1;
    public int bold = -1;
    public int italic = -1;
    public int fontSizeUnit = -1;
    public Layout.Alignment textAlign = null;

    // Adds the increment when the target matches; -1 marks a failed match and is kept.
    public static int updateScore(int score, String target, String actual, int increment) {
        // For example, updateScore(2, "p", "p", 4) returns 6; with actual "div" it returns -1;
        // with an empty target it returns 2.
        if (!target.isEmpty()) {
            int noMatch = -1;
            if (score != -1) {
                return target.equals(actual) ? score + increment : noMatch;
            }
        }
        return score;
    }

    // Typeface style flags: 1 for bold, 2 for italic, -1 when neither is set.
    public int getStyle() {
        if (this.bold == -1 && this.italic == -1) {
            return -1;
        }
        return (this.bold == 1 ? 1 : 0) | (this.italic == 1 ? 2 : 0);
    }
}
