package unnamed;

import android.text.Layout;
import com.google.android.exoplayer2.text.Cue;

/**
 * WebVTT cue parts: {@link CueBuilder} collects the settings and text of one cue.
 */
public final class VttCue {

    private VttCue() {}

    /**
     * Collects the text and the cue settings (line, position, size, align) of one WebVTT cue.
     * Reusable: {@link #reset()} restores the WebVTT defaults.
     */
    public static final class CueBuilder {

        public CharSequence text;
        public Layout.Alignment textAlignment;
        public float line;
        public int lineType;
        public int lineAnchor;
        public float position;
        public int positionAnchor;
        public float size;

        public CueBuilder() {
            reset();
        }

        /** Drops the text and settings of the previous cue. */
        public void reset() {
            text = null;
            textAlignment = Layout.Alignment.ALIGN_CENTER;
            line = Cue.DIMEN_UNSET;
            lineType = Cue.LINE_TYPE_NUMBER;
            lineAnchor = Cue.ANCHOR_TYPE_START;
            position = Cue.DIMEN_UNSET;
            positionAnchor = Cue.TYPE_UNSET;
            size = 1.0f;
        }

        /** Builds the cue; an "auto" position and its anchor follow the text alignment. */
        public Cue build() {
            float cuePosition = position;
            int cuePositionAnchor = positionAnchor;
            if (cuePosition == Cue.DIMEN_UNSET) {
                cuePosition = textAlignment == Layout.Alignment.ALIGN_NORMAL ? 0.0f
                        : textAlignment == Layout.Alignment.ALIGN_OPPOSITE ? 1.0f : 0.5f;
            }
            if (cuePositionAnchor == Cue.TYPE_UNSET) {
                cuePositionAnchor = textAlignment == Layout.Alignment.ALIGN_NORMAL ? Cue.ANCHOR_TYPE_START
                        : textAlignment == Layout.Alignment.ALIGN_OPPOSITE ? Cue.ANCHOR_TYPE_END
                        : Cue.ANCHOR_TYPE_MIDDLE;
            }
            return new Cue.Builder()
                    .setText(text != null ? text : "")
                    .setTextAlignment(textAlignment)
                    .setLine(line, lineType)
                    .setLineAnchor(lineAnchor)
                    .setPosition(cuePosition)
                    .setPositionAnchor(cuePositionAnchor)
                    .setSize(size)
                    .build();
        }
    }
}
