/*
 * Decodes DVB subtitle segments into ARGB colour tables and object pixel fields, and draws pixel
 * fields onto a Canvas. The constructor prepares the two paints, the default display, a default
 * CLUT built from the three default tables, and a PageState that keeps parsed regions, CLUTs and
 * objects by id. parseObjectData yields an object's two interlaced fields. paintPixels walks one
 * field block by block and hands each pixel code string to the 2-, 4- or 8-bit run decoder. Every
 * decoded run ends in drawRun, which looks up the colour, through a map table when one applies,
 * and draws a one-pixel-high row.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;
import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * DVB subtitle (ETSI EN 300 743) parser state: the page being composed, its default display and
 * CLUT, the drawing surface, and the segment parsing that {@link DvbSubtitleDecoder} calls.
 */
public final class DvbParser {

    /**
     * These are the data type bytes that open each block in paintPixels: three pixel code strings,
     * three map tables and end of line.
     */
    private static final int DATA_TYPE_2BP_CODE_STRING = 0x10;
    private static final int DATA_TYPE_4BP_CODE_STRING = 0x11;
    private static final int DATA_TYPE_8BP_CODE_STRING = 0x12;
    private static final int DATA_TYPE_24_TABLE_DATA = 0x20;
    private static final int DATA_TYPE_28_TABLE_DATA = 0x21;
    private static final int DATA_TYPE_48_TABLE_DATA = 0x22;
    private static final int DATA_TYPE_END_LINE = 0xF0;

    /**
     * Values of the 2-bit coding method read in parseObjectData; any other value leaves both
     * fields empty.
     */
    private static final int OBJECT_CODING_PIXELS = 0;
    private static final int OBJECT_CODING_STRING = 1;

    /**
     * Region depth codes compared in paintPixels; they decide which map widens 2- and 4-bit codes,
     * and any other depth indexes the CLUT with the raw code.
     */
    private static final int REGION_DEPTH_4_BIT = 2;
    private static final int REGION_DEPTH_8_BIT = 3;

    /**
     * Used when the field carries no map table of its own: the narrow code is the index, and the
     * entry is an index into the wider CLUT.
     */
    private static final byte[] DEFAULT_MAP_2_TO_4 = {0x00, 0x07, 0x08, 0x0F};
    private static final byte[] DEFAULT_MAP_2_TO_8 = {0x00, 0x77, (byte) 0x88, (byte) 0xFF};
    private static final byte[] DEFAULT_MAP_4_TO_8 = {
        0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
        (byte) 0x88, (byte) 0x99, (byte) 0xAA, (byte) 0xBB,
        (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF
    };

    /**
     * The constructor's two page ids go in here.
     */
    public final PageState state;
    /** Display used when the stream sends no display definition segment (720x576). */
    public final DisplayDefinition defaultDisplay;
    /**
     * Has id 0 and the unmodified default tables, the same starting tables that
     * parseClutDefinition amends.
     */
    public final ClutDefinition defaultClut;
    /**
     * No bitmap is attached to the canvas here.
     */
    public final Canvas canvas;
    /** Paint for pixel runs: draws the CLUT colour as is, alpha included. */
    public final Paint paint;
    /** Paint for region fill: goes behind pixels already drawn. */
    public final Paint fillPaint;
    public Bitmap bitmap;

    public DvbParser(int compositionPageId, int ancillaryPageId) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // SRC writes the CLUT colour in place of what is already there, so a transparent entry
        // clears pixels instead of leaving them visible.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setPathEffect(null);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        fillPaint.setPathEffect(null);
        canvas = new Canvas();
        defaultDisplay = new DisplayDefinition(719, 575, 0, 719, 0, 575);
        defaultClut = new ClutDefinition(0, defaultClut2(), defaultClut4(), defaultClut8());
        state = new PageState(compositionPageId, ancillaryPageId);
    }

    /** Parses an object data segment (after the segment header). */
    public static ObjectData parseObjectData(ParsableBitArray data) {
        // Fields are read in segment order; each skip must match the field width, or every later
        // field shifts.
        int objectId = data.readBits(16);
        data.skipBits(4); // object_version_number
        int codingMethod = data.readBits(2);
        boolean nonModifyingFlag = data.readBit();
        data.skipBits(1); // reserved
        // Both fields start as the same empty array, so a character-coded object or an unknown
        // coding yields nothing to draw.
        byte[] topField = new byte[0];
        byte[] bottomField = topField;
        if (codingMethod == OBJECT_CODING_STRING) {
            // Character-coded objects are not drawn: skip the character codes.
            int numberOfCodes = data.readBits(8);
            // Each character code is 16 bits, e.g. 5 codes skip 80 bits.
            data.skipBits(numberOfCodes * 16);
        } else if (codingMethod == OBJECT_CODING_PIXELS) {
            // Lengths are in bytes; a length of 0 keeps the empty array.
            int topLength = data.readBits(16);
            int bottomLength = data.readBits(16);
            if (topLength > 0) {
                topField = new byte[topLength];
                data.readBytes(topField, 0, topLength);
            }
            if (bottomLength > 0) {
                bottomField = new byte[bottomLength];
                data.readBytes(bottomField, 0, bottomLength);
            } else {
                // No bottom field: the top field's lines are repeated.
                bottomField = topField;
            }
        }
        return new ObjectData(objectId, nonModifyingFlag, topField, bottomField);
    }

    /** Parses a CLUT definition segment of {@code length} bytes into the default tables it amends. */
    public static ClutDefinition parseClutDefinition(ParsableBitArray data, int length) {
        int clutId = data.readBits(8);
        data.skipBits(8); // CLUT_version_number, reserved
        // length covers the whole segment body, and the CLUT id and version byte take 2 of it; the
        // rest are entries. E.g. length 8 leaves 6, and one full-range entry takes 2 header bytes
        // plus 4, ending the loop at 0.
        int remaining = length - 2;
        int[] clut2 = defaultClut2();
        int[] clut4 = defaultClut4();
        int[] clut8 = defaultClut8();
        while (remaining > 0) {
            int entryId = data.readBits(8);
            int flags = data.readBits(8);
            remaining -= 2;
            // Flag bit 7 sends the entry to the 2-bit table, else bit 6 to the 4-bit table, else
            // it goes to the 8-bit table; one entry updates only one table.
            int[] entries = (flags & 0x80) != 0 ? clut2 : (flags & 0x40) != 0 ? clut4 : clut8;
            int y;
            int cr;
            int cb;
            int t;
            // Flag bit 0 picks 8-bit Y, Cr, Cb and T. Otherwise the reduced widths 6, 4, 4 and 2
            // are shifted into the 0..255 range, e.g. a 6-bit Y of 63 becomes 252 and a 2-bit T of
            // 3 becomes 192.
            if ((flags & 0x01) != 0) {
                y = data.readBits(8);
                cr = data.readBits(8);
                cb = data.readBits(8);
                t = data.readBits(8);
                remaining -= 4;
            } else {
                y = data.readBits(6) << 2;
                cr = data.readBits(4) << 4;
                cb = data.readBits(4) << 4;
                t = data.readBits(2) << 6;
                remaining -= 2;
            }
            if (y == 0) {
                // Y = 0 means full transparency.
                cr = 0;
                cb = 0;
                // A T of 255 makes the alpha below 255 - 255 = 0.
                t = 255;
            }
            // Converts YCrCb to RGB and clamps, e.g. Y 235 with Cr 240 gives red 235 + 1.402 × 112
            // ≈ 392, clamped to 255; Cr = Cb = 128 gives a grey at level Y.
            int r = clamp((int) (y + 1.402 * (cr - 128)));
            int g = clamp((int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128)));
            int b = clamp((int) (y + 1.772 * (cb - 128)));
            // An id past the table's end is dropped, e.g. id 20 for the 16-entry 4-bit table.
            if (entryId < entries.length) {
                // T is transparency, so alpha is 255 - t and a T of 0 is opaque.
                entries[entryId] = Color.argb(255 - t, r, g, b);
            }
        }
        return new ClutDefinition(clutId, clut2, clut4, clut8);
    }

    /**
     * Draws one field of pixel data (a sequence of pixel code strings, map tables and end-of-line
     * codes) starting at (x, y); each line advances y by 2 since fields are interlaced. A null
     * paint parses without drawing.
     */
    public static void paintPixels(byte[] pixelData, int[] clutEntries, int regionDepth, int x, int y,
            Paint paint, Canvas canvas) {
        // Map tables start null on each call, so a table read in one field does not carry over to
        // the next; within the field it replaces the default for later strings.
        ParsableBitArray data = new ParsableBitArray(pixelData);
        int column = x;
        int line = y;
        byte[] map2To4 = null;
        byte[] map2To8 = null;
        byte[] map4To8 = null;
        // Runs until every bit is read; each block opens with a data type byte.
        while (data.bitsLeft() != 0) {
            int dataType = data.readBits(8);
            switch (dataType) {
                case DATA_TYPE_2BP_CODE_STRING:
                    // An 8-bit region widens 2-bit codes with the 2-to-8 map and a 4-bit region
                    // with the 2-to-4 map; any other depth gets null, and the code indexes
                    // clutEntries directly.
                    byte[] map2ToX = regionDepth == REGION_DEPTH_8_BIT
                            ? (map2To8 == null ? DEFAULT_MAP_2_TO_8 : map2To8)
                            : regionDepth == REGION_DEPTH_4_BIT
                                    ? (map2To4 == null ? DEFAULT_MAP_2_TO_4 : map2To4) : null;
                    column = paint2BitString(data, clutEntries, map2ToX, column, line, paint, canvas);
                    // A code string can end on any bit, so the stream is byte aligned before the
                    // next data type byte.
                    data.byteAlign();
                    break;
                case DATA_TYPE_4BP_CODE_STRING:
                    // Only 8-bit regions map 4-bit codes; every other depth uses them directly.
                    byte[] map4ToX = regionDepth == REGION_DEPTH_8_BIT
                            ? (map4To8 == null ? DEFAULT_MAP_4_TO_8 : map4To8) : null;
                    column = paint4BitString(data, clutEntries, map4ToX, column, line, paint, canvas);
                    data.byteAlign();
                    break;
                case DATA_TYPE_8BP_CODE_STRING:
                    // Every 8-bit code takes 8, 16 or 24 bits, so the string already ends byte
                    // aligned and needs no byteAlign.
                    column = paint8BitString(data, clutEntries, column, line, paint, canvas);
                    break;
                case DATA_TYPE_24_TABLE_DATA:
                    // Four 4-bit entries (16 bits); the 2-to-8 table below is four bytes and the
                    // 4-to-8 table sixteen bytes.
                    map2To4 = readMapTable(4, 4, data);
                    break;
                case DATA_TYPE_28_TABLE_DATA:
                    map2To8 = readMapTable(4, 8, data);
                    break;
                case DATA_TYPE_48_TABLE_DATA:
                    map4To8 = readMapTable(16, 8, data);
                    break;
                case DATA_TYPE_END_LINE:
                    column = x;
                    line += 2;
                    break;
                // An unknown type consumes only its type byte.
                default:
                    break;
            }
        }
    }

    private static int paint2BitString(ParsableBitArray data, int[] clutEntries, byte[] map,
            int column, int line, Paint paint, Canvas canvas) {
        boolean end = false;
        do {
            int runLength = 0;
            int clutIndex = 0;
            // A non-zero pair is one pixel of that code. 00 1 nnn cc is 3..10 pixels of cc; 00 0 1
            // is one pixel of 0. 00 0 0 followed by 01 is two pixels of 0, by 10 nnnn cc 12..27
            // pixels, by 11 and 8 bits then cc 29..284 pixels, and by 00 the end. E.g. 00 1 010 11
            // is 5 pixels of code 3.
            int peek = data.readBits(2);
            if (peek != 0) {
                runLength = 1;
                clutIndex = peek;
            } else if (data.readBit()) {
                runLength = 3 + data.readBits(3);
                clutIndex = data.readBits(2);
            } else if (data.readBit()) {
                runLength = 1;
            } else {
                switch (data.readBits(2)) {
                    case 0:
                        end = true;
                        break;
                    case 1:
                        runLength = 2;
                        break;
                    case 2:
                        runLength = 12 + data.readBits(4);
                        clutIndex = data.readBits(2);
                        break;
                    default:
                        runLength = 29 + data.readBits(8);
                        clutIndex = data.readBits(2);
                        break;
                }
            }
            drawRun(clutEntries, map, clutIndex, runLength, column, line, paint, canvas);
            column += runLength;
        } while (!end);
        // Returns the column after the last run, so the next string on the same line carries on
        // from there.
        return column;
    }

    private static int paint4BitString(ParsableBitArray data, int[] clutEntries, byte[] map,
            int column, int line, Paint paint, Canvas canvas) {
        boolean end = false;
        do {
            int runLength = 0;
            int clutIndex = 0;
            // A non-zero nibble is one pixel of that code. 0000 0 nnn is 2 + nnn pixels of 0
            // (3..9), with nnn = 0 ending the string; 0000 1 0 nn cccc is 4..7 pixels of cccc.
            // 0000 1 1 followed by 00 is one pixel of 0, by 01 two, by 10 nnnn cccc 9..24 pixels,
            // and by 11 and 8 bits then cccc 25..280 pixels.
            int peek = data.readBits(4);
            if (peek != 0) {
                runLength = 1;
                clutIndex = peek;
            } else if (!data.readBit()) {
                peek = data.readBits(3);
                if (peek != 0) {
                    runLength = 2 + peek;
                } else {
                    end = true;
                }
            } else if (!data.readBit()) {
                runLength = 4 + data.readBits(2);
                clutIndex = data.readBits(4);
            } else {
                switch (data.readBits(2)) {
                    case 0:
                        runLength = 1;
                        break;
                    case 1:
                        runLength = 2;
                        break;
                    case 2:
                        runLength = 9 + data.readBits(4);
                        clutIndex = data.readBits(4);
                        break;
                    default:
                        runLength = 25 + data.readBits(8);
                        clutIndex = data.readBits(4);
                        break;
                }
            }
            drawRun(clutEntries, map, clutIndex, runLength, column, line, paint, canvas);
            column += runLength;
        } while (!end);
        return column;
    }

    private static int paint8BitString(ParsableBitArray data, int[] clutEntries,
            int column, int line, Paint paint, Canvas canvas) {
        boolean end = false;
        do {
            int runLength = 0;
            int clutIndex = 0;
            // A non-zero byte is one pixel of that code. A zero byte then 0 and 7 bits gives that
            // many pixels of 0, or the end when the 7 bits are 0; a zero byte then 1 gives a 7-bit
            // length and an 8-bit code, e.g. 1 0000101 with code 9 is 5 pixels of 9.
            int peek = data.readBits(8);
            if (peek != 0) {
                runLength = 1;
                clutIndex = peek;
            } else if (!data.readBit()) {
                peek = data.readBits(7);
                if (peek != 0) {
                    runLength = peek;
                } else {
                    end = true;
                }
            } else {
                runLength = data.readBits(7);
                clutIndex = data.readBits(8);
            }
            // 8-bit codes always index the CLUT directly, so no map is passed.
            drawRun(clutEntries, null, clutIndex, runLength, column, line, paint, canvas);
            column += runLength;
        } while (!end);
        return column;
    }

    private static void drawRun(int[] clutEntries, byte[] map, int clutIndex, int runLength,
            int column, int line, Paint paint, Canvas canvas) {
        // End codes leave runLength at 0, so nothing is drawn; a null paint turns the whole call
        // into a parse-only pass.
        if (runLength != 0 && paint != null) {
            // Map entries are signed bytes, so & 0xFF keeps values above 127, e.g. (byte) 200
            // reads as -56 and masks back to 200. The rectangle is runLength pixels wide and one
            // pixel high.
            paint.setColor(clutEntries[map != null ? map[clutIndex] & 0xFF : clutIndex]);
            canvas.drawRect(column, line, column + runLength, line + 1, paint);
        }
    }

    private static byte[] readMapTable(int length, int bitsPerEntry, ParsableBitArray data) {
        byte[] table = new byte[length];
        for (int i = 0; i < length; i++) {
            // Entries are read in order, each bitsPerEntry wide, e.g. length 4 at 4 bits takes 16
            // bits.
            table[i] = (byte) data.readBits(bitsPerEntry);
        }
        return table;
    }

    private static int clamp(int value) {
        // E.g. -20 gives 0 and 300 gives 255.
        return Math.max(0, Math.min(255, value));
    }

    /** Default 2-bit CLUT: transparent, white, black, grey. */
    private static int[] defaultClut2() {
        return new int[] {0x00000000, 0xFFFFFFFF, 0xFF000000, 0xFF7F7F7F};
    }

    /** Default 4-bit CLUT: transparent, then full and half intensity RGB combinations. */
    private static int[] defaultClut4() {
        int[] entries = new int[16];
        entries[0] = 0x00000000;
        for (int i = 1; i < entries.length; i++) {
            // Bits 0, 1 and 2 select red, green and blue. Entries 1..7 use the full level and
            // 8..15 the half level, e.g. 3 is opaque (255,255,0), 9 is (127,0,0) and 8 is opaque
            // black.
            int level = i < 8 ? 0xFF : 0x7F;
            entries[i] = Color.argb(0xFF, (i & 0x01) != 0 ? level : 0, (i & 0x02) != 0 ? level : 0,
                    (i & 0x04) != 0 ? level : 0);
        }
        return entries;
    }

    /** Default 8-bit CLUT as laid out by EN 300 743 (entry 0 transparent). */
    private static int[] defaultClut8() {
        int[] entries = new int[256];
        entries[0] = 0x00000000;
        for (int i = 1; i < entries.length; i++) {
            // Entries 1..7 take full red, green and blue from bits 0..2 at alpha 0x3F.
            if (i < 8) {
                entries[i] = Color.argb(0x3F, (i & 0x01) != 0 ? 0xFF : 0, (i & 0x02) != 0 ? 0xFF : 0,
                        (i & 0x04) != 0 ? 0xFF : 0);
                continue;
            }
            // Bits 0 and 4 give red, 1 and 5 green, and 2 and 6 blue. They are weighted 0x55 and
            // 0xAA for the full values and 0x2B and 0x55 for the half values.
            int r = ((i & 0x01) != 0 ? 0x55 : 0) + ((i & 0x10) != 0 ? 0xAA : 0);
            int g = ((i & 0x02) != 0 ? 0x55 : 0) + ((i & 0x20) != 0 ? 0xAA : 0);
            int b = ((i & 0x04) != 0 ? 0x55 : 0) + ((i & 0x40) != 0 ? 0xAA : 0);
            int rHalf = ((i & 0x01) != 0 ? 0x2B : 0) + ((i & 0x10) != 0 ? 0x55 : 0);
            int gHalf = ((i & 0x02) != 0 ? 0x2B : 0) + ((i & 0x20) != 0 ? 0x55 : 0);
            int bHalf = ((i & 0x04) != 0 ? 0x2B : 0) + ((i & 0x40) != 0 ? 0x55 : 0);
            // Bits 3 and 7 choose the variant. With neither set the colour is opaque at full
            // values; bit 3 alone gives alpha 0x7F; bit 7 alone gives opaque 127 plus the half
            // values; both give opaque half values. E.g. 0x11 is opaque (255,0,0) and 0x81 is
            // (170,127,127).
            switch (i & 0x88) {
                case 0x00:
                    entries[i] = Color.argb(0xFF, r, g, b);
                    break;
                case 0x08:
                    entries[i] = Color.argb(0x7F, r, g, b);
                    break;
                case 0x80:
                    entries[i] = Color.argb(0xFF, 127 + rHalf, 127 + gHalf, 127 + bHalf);
                    break;
                default:
                    entries[i] = Color.argb(0xFF, rHalf, gHalf, bHalf);
                    break;
            }
        }
        return entries;
    }

    /** The page and ancillary page's regions, CLUTs and objects, and the current display. */
    public static final class PageState {
        public final int pageId;
        public final int ancillaryPageId;
        public final SparseArray<RegionComposition> regions = new SparseArray<>();
        /**
         * The page's own CLUTs and objects are kept apart from the ancillary page's, each keyed by
         * id.
         */
        public final SparseArray<ClutDefinition> ownClutDefinitions = new SparseArray<>();
        public final SparseArray<ObjectData> ownObjects = new SparseArray<>();
        public final SparseArray<ClutDefinition> ancillaryClutDefinitions = new SparseArray<>();
        public final SparseArray<ObjectData> ancillaryObjects = new SparseArray<>();
        /**
         * Null until assigned; the constructor sets neither field.
         */
        public DisplayDefinition displayWindow;
        public PageComposition pageComposition;

        public PageState(int pageId, int ancillaryPageId) {
            this.pageId = pageId;
            this.ancillaryPageId = ancillaryPageId;
        }
    }

    /** A page composition: its timeout, version, state and the regions shown with their positions. */
    public static final class PageComposition {
        public final int timeout;
        public final int version;
        public final int state;
        /**
         * Maps each region id to its position on the page.
         */
        public final SparseArray<RegionPosition> regions;

        public PageComposition(int timeout, int version, int state, SparseArray<RegionPosition> regions) {
            this.timeout = timeout;
            this.version = version;
            this.state = state;
            this.regions = regions;
        }
    }

    /** Where a region sits on the page. */
    public static final class RegionPosition {
        public final int x;
        public final int y;

        public RegionPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** A region: size, depth, CLUT, fill codes and the objects placed in it. */
    public static final class RegionComposition {
        public final int id;
        public final boolean fillFlag;
        public final int width;
        public final int height;
        public final int levelOfCompatibility;
        public final int depth;
        public final int clutId;
        /**
         * One fill code for each of the 8-, 4- and 2-bit depths.
         */
        public final int pixelCode8;
        public final int pixelCode4;
        public final int pixelCode2;
        /**
         * Maps each object id to its placement.
         */
        public final SparseArray<ObjectPlacement> objects;

        public RegionComposition(int id, boolean fillFlag, int width, int height, int levelOfCompatibility,
                int depth, int clutId, int pixelCode8, int pixelCode4, int pixelCode2,
                SparseArray<ObjectPlacement> objects) {
            this.id = id;
            this.fillFlag = fillFlag;
            this.width = width;
            this.height = height;
            this.levelOfCompatibility = levelOfCompatibility;
            this.depth = depth;
            this.clutId = clutId;
            this.pixelCode8 = pixelCode8;
            this.pixelCode4 = pixelCode4;
            this.pixelCode2 = pixelCode2;
            this.objects = objects;
        }
    }

    /** Where an object sits in its region. */
    public static final class ObjectPlacement {
        public final int type;
        public final int provider;
        /**
         * Position within the region.
         */
        public final int x;
        public final int y;
        public final int foregroundPixelCode;
        public final int backgroundPixelCode;

        public ObjectPlacement(int type, int provider, int x, int y, int foregroundPixelCode,
                int backgroundPixelCode) {
            this.type = type;
            this.provider = provider;
            this.x = x;
            this.y = y;
            this.foregroundPixelCode = foregroundPixelCode;
            this.backgroundPixelCode = backgroundPixelCode;
        }
    }

    /** An object's pixel data, one array per interlaced field. */
    public static final class ObjectData {
        public final int id;
        public final boolean nonModifyingFlag;
        public final byte[] topField;
        /**
         * Can be the same array as topField when the segment had no bottom field.
         */
        public final byte[] bottomField;

        public ObjectData(int id, boolean nonModifyingFlag, byte[] topField, byte[] bottomField) {
            this.id = id;
            this.nonModifyingFlag = nonModifyingFlag;
            this.topField = topField;
            this.bottomField = bottomField;
        }
    }

    /** The colour tables of one CLUT, as ARGB. */
    public static final class ClutDefinition {
        public final int id;
        /**
         * The default builders make 4, 16 and 256 entries, and parseClutDefinition amends fresh
         * tables of these same sizes without resizing them.
         */
        public final int[] clut2;
        public final int[] clut4;
        public final int[] clut8;

        public ClutDefinition(int id, int[] clut2, int[] clut4, int[] clut8) {
            this.id = id;
            this.clut2 = clut2;
            this.clut4 = clut4;
            this.clut8 = clut8;
        }
    }

    /**
     * The display size and the window subtitles are drawn in. {@code endX}/{@code endY} are the
     * window's right and bottom edges (inclusive positions, the same as maxX/maxY).
     */
    public static final class DisplayDefinition {
        public final int width;
        public final int height;
        public final int minX;
        public final int maxX;
        public final int minY;
        public final int maxY;
        public final int endX;
        public final int endY;

        public DisplayDefinition(int width, int height, int minX, int maxX, int minY, int maxY) {
            this.width = width;
            this.height = height;
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
            this.endX = maxX;
            this.endY = maxY;
        }
    }
}
