package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import com.google.android.exoplayer2.text.Cue;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the settings list and the payload text of a WebVTT cue into a {@link VttCue.CueBuilder}.
 */
public final class WebvttParser {

    private static final String TAG = "WebvttParser";

    private WebvttParser() {}

    /**
     * Applies a cue settings list such as {@code "line:90% position:10%,start align:start size:35%"}.
     * Unknown settings are ignored, malformed ones are logged and skipped.
     */
    public static void parseSettings(String settingsList, VttCue.CueBuilder builder) {
        for (String setting : settingsList.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            if (colon <= 0 || colon == setting.length() - 1) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            try {
                if ("line".equals(name)) {
                    parseLine(value, builder);
                } else if ("position".equals(name)) {
                    parsePosition(value, builder);
                } else if ("size".equals(name)) {
                    builder.size = parsePercentage(value);
                } else if ("align".equals(name)) {
                    builder.textAlignment = parseAlignment(value);
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "Skipping bad cue setting: " + setting);
            }
        }
    }

    /**
     * Sets the builder's text from the cue payload: b, i and u tags become spans, other tags
     * (c, v, lang, ruby, timestamps) are dropped, and the entities lt, gt, amp, nbsp are decoded.
     *
     * @param id the cue id, used with {@code styles} to select CSS styles
     * @param styles the CSS styles of the file; MP4 samples carry none, so none are applied here
     */
    public static void parsePayload(String id, String markup, VttCue.CueBuilder builder, List<?> styles) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        List<String> openTags = new ArrayList<>();
        List<Integer> openStarts = new ArrayList<>();
        int pos = 0;
        while (pos < markup.length()) {
            char c = markup.charAt(pos);
            if (c == '<') {
                int end = markup.indexOf('>', pos);
                if (end < 0) {
                    break;
                }
                String tag = markup.substring(pos + 1, end);
                pos = end + 1;
                boolean closing = tag.startsWith("/");
                String name = tagName(closing ? tag.substring(1) : tag);
                if (name.isEmpty()) {
                    continue;
                }
                if (!closing) {
                    openTags.add(name);
                    openStarts.add(text.length());
                } else {
                    int index = openTags.lastIndexOf(name);
                    if (index >= 0) {
                        // Closing a tag also closes any tag left open inside it.
                        while (openTags.size() > index) {
                            int last = openTags.size() - 1;
                            applySpan(text, openTags.remove(last), openStarts.remove(last));
                        }
                    }
                }
            } else if (c == '&') {
                int end = markup.indexOf(';', pos);
                String entity = end > pos ? markup.substring(pos + 1, end) : "";
                String decoded = "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">"
                        : "amp".equals(entity) ? "&" : "nbsp".equals(entity) ? " " : null;
                if (decoded != null) {
                    text.append(decoded);
                    pos = end + 1;
                } else {
                    text.append(c);
                    pos++;
                }
            } else {
                text.append(c);
                pos++;
            }
        }
        for (int i = openTags.size() - 1; i >= 0; i--) {
            applySpan(text, openTags.get(i), openStarts.get(i));
        }
        builder.text = text;
    }

    private static String tagName(String tag) {
        int end = 0;
        while (end < tag.length() && tag.charAt(end) != '.' && !Character.isWhitespace(tag.charAt(end))) {
            end++;
        }
        return tag.substring(0, end).trim();
    }

    private static void applySpan(SpannableStringBuilder text, String name, int start) {
        int end = text.length();
        if (start >= end) {
            return;
        }
        if ("b".equals(name)) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("i".equals(name)) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("u".equals(name)) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** {@code line:N} is a line number, {@code line:N%} a fraction; an optional anchor follows a comma. */
    private static void parseLine(String value, VttCue.CueBuilder builder) {
        int comma = value.indexOf(',');
        if (comma != -1) {
            builder.lineAnchor = parseAnchor(value.substring(comma + 1));
            value = value.substring(0, comma);
        }
        if (value.endsWith("%")) {
            builder.line = parsePercentage(value);
            builder.lineType = Cue.LINE_TYPE_FRACTION;
        } else {
            builder.line = Integer.parseInt(value);
            builder.lineType = Cue.LINE_TYPE_NUMBER;
        }
    }

    /** {@code position:N%} with an optional anchor after a comma. */
    private static void parsePosition(String value, VttCue.CueBuilder builder) {
        int comma = value.indexOf(',');
        if (comma != -1) {
            builder.positionAnchor = parseAnchor(value.substring(comma + 1));
            value = value.substring(0, comma);
        }
        builder.position = parsePercentage(value);
    }

    private static int parseAnchor(String anchor) {
        switch (anchor) {
            case "start":
            case "line-left":
                return Cue.ANCHOR_TYPE_START;
            case "center":
            case "middle":
                return Cue.ANCHOR_TYPE_MIDDLE;
            case "end":
            case "line-right":
                return Cue.ANCHOR_TYPE_END;
            default:
                Log.w(TAG, "Invalid anchor value: " + anchor);
                return Cue.TYPE_UNSET;
        }
    }

    private static Layout.Alignment parseAlignment(String alignment) {
        switch (alignment) {
            case "start":
            case "left":
                return Layout.Alignment.ALIGN_NORMAL;
            case "end":
            case "right":
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_CENTER;
        }
    }

    private static float parsePercentage(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }
}
