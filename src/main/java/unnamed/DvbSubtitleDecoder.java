/*
 * Decodes DVB bitmap subtitle packets into bitmap cues. The constructor reads two big-endian
 * 16-bit page ids from the first initialization buffer and creates the DvbParser, which keeps
 * PageState, a shared bitmap, a canvas and paints across decode calls. decode walks the packet's
 * segments and stores, by id, the page composition, region compositions, CLUTs, objects and
 * display definition. If a page composition is held afterwards, each region it lists is painted
 * onto the shared bitmap, copied out and wrapped in a Cue whose position and size are fractions of
 * the display. Stored state survives between calls unless reset is true or a page composition with
 * nonzero state arrives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.ParsableBitArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DvbParser.ClutDefinition;
import unnamed.DvbParser.DisplayDefinition;
import unnamed.DvbParser.ObjectData;
import unnamed.DvbParser.ObjectPlacement;
import unnamed.DvbParser.PageComposition;
import unnamed.DvbParser.PageState;
import unnamed.DvbParser.RegionComposition;
import unnamed.DvbParser.RegionPosition;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    /**
     * Holds the decoding state, so segments from earlier packets can be used when rendering later
     * ones.
     */
    public final DvbParser decoder;

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        byte[] data = initializationData.get(0);
        int length = data.length;
        // The masks stop negative bytes from sign-extending. For example, bytes 0x01 and 0x02 give
        // (1 << 8) | 2 = 258.
        int compositionPageId = ((data[0] & 255) << 8) | (data[1] & 255);
        int ancillaryPageId = ((data[2] & 255) << 8) | (data[3] & 255);
        decoder = new DvbParser(compositionPageId, ancillaryPageId);
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) {
        // Clears both own and ancillary data as well as the display and composition, so this
        // packet is decoded from an empty state.
        if (reset) {
            DvbParser dvbParser = this.decoder;
            PageState pageState = dvbParser.state;
            pageState.regions.clear();
            pageState.ownClutDefinitions.clear();
            pageState.ownObjects.clear();
            pageState.ancillaryClutDefinitions.clear();
            pageState.ancillaryObjects.clear();
            pageState.displayWindow = null;
            pageState.pageComposition = null;
        }
        DvbParser parser = this.decoder;
        if (parser == null) {
            throw null;
        }
        ParsableBitArray bitReader = new ParsableBitArray(data, size);
        // each segment starts with the sync byte 0x0F
        while (bitReader.bitsLeft() >= 48 && bitReader.readBits(8) == 15) {
            PageState pageState = parser.state;
            int segmentType = bitReader.readBits(8);
            int segmentPageId = bitReader.readBits(16);
            int dataFieldLength = bitReader.readBits(16);
            // The header is 48 bits read from a byte boundary, so the reader must still be aligned
            // here; segmentEnd is computed in bytes.
            Preconditions.checkState(bitReader.getPosition() % 8 == 0);
            // Absolute byte offset of the next segment; the skip after the switch uses it to jump
            // past any fields a case did not read.
            int segmentEnd = bitReader.getBytePosition() + dataFieldLength;
            // A declared length that runs past the buffer consumes all remaining bits, so the loop
            // ends. For example, 10 bytes left with a length of 20 gives 160 > 80.
            if (dataFieldLength * 8 > bitReader.bitsLeft()) {
                bitReader.skipBits(bitReader.bitsLeft());
                continue;
            }
            // Unlisted types, and listed types whose page id matches neither page, read nothing
            // here and are skipped whole below.
            switch (segmentType) {
                case 19:
                    if (segmentPageId == pageState.pageId) {
                        // Object data for the composition page and for the ancillary page is kept
                        // in separate maps, and a repeated id replaces the earlier object.
                        ObjectData objectData = DvbParser.parseObjectData(bitReader);
                        pageState.ownObjects.put(objectData.id, objectData);
                    } else if (segmentPageId == pageState.ancillaryPageId) {
                        ObjectData objectData = DvbParser.parseObjectData(bitReader);
                        pageState.ancillaryObjects.put(objectData.id, objectData);
                    }
                    break;
                case 16:
                    if (segmentPageId == pageState.pageId) {
                        PageComposition previousComposition = pageState.pageComposition;
                        int timeout = bitReader.readBits(8);
                        int version = bitReader.readBits(4);
                        int state = bitReader.readBits(2);
                        bitReader.skipBits(2);
                        // Two bytes hold the timeout and the version/state byte, and each region
                        // entry takes 6 bytes (id, reserved, x, y). For example, a length of 14
                        // holds 2 + 6 + 6, which is two regions.
                        int remaining = dataFieldLength - 2;
                        SparseArray<RegionPosition> regionPositions = new SparseArray<>();
                        while (remaining > 0) {
                            int regionId = bitReader.readBits(8);
                            bitReader.skipBits(8);
                            int x = bitReader.readBits(16);
                            int y = bitReader.readBits(16);
                            remaining -= 6;
                            regionPositions.put(regionId, new RegionPosition(x, y));
                        }
                        PageComposition pageComposition = new PageComposition(timeout, version, state, regionPositions);
                        // A nonzero state replaces the composition and drops own regions, CLUTs
                        // and objects, but keeps ancillary data. A state-0 composition only
                        // replaces one with a different version. When nothing is stored it is
                        // ignored, and the composition stays null.
                        if (pageComposition.state != 0) {
                            pageState.pageComposition = pageComposition;
                            pageState.regions.clear();
                            pageState.ownClutDefinitions.clear();
                            pageState.ownObjects.clear();
                        } else if (previousComposition != null && previousComposition.version != pageComposition.version) {
                            pageState.pageComposition = pageComposition;
                        }
                    }
                    break;
                case 17:
                    PageComposition currentComposition = pageState.pageComposition;
                    // Region segments are dropped while no page composition is held.
                    if (segmentPageId == pageState.pageId && currentComposition != null) {
                        int regionId = bitReader.readBits(8);
                        bitReader.skipBits(4);
                        boolean fillFlag = bitReader.readBit();
                        bitReader.skipBits(3);
                        int width = bitReader.readBits(16);
                        int height = bitReader.readBits(16);
                        int levelOfCompatibility = bitReader.readBits(3);
                        int depth = bitReader.readBits(3);
                        bitReader.skipBits(2);
                        int clutId = bitReader.readBits(8);
                        int pixelCode8 = bitReader.readBits(8);
                        int pixelCode4 = bitReader.readBits(4);
                        int pixelCode2 = bitReader.readBits(2);
                        bitReader.skipBits(2);
                        // The fixed region header is 10 bytes (id, flags, width 2, height 2,
                        // level/depth, CLUT id, 8-bit code, 4- and 2-bit codes). Each object then
                        // takes 6 bytes, plus 2 for foreground and background codes when its type
                        // is 1 or 2. For example, a length of 24 is 10 + 6 + 8.
                        int remaining = dataFieldLength - 10;
                        SparseArray<ObjectPlacement> objects = new SparseArray<>();
                        while (remaining > 0) {
                            int objectId = bitReader.readBits(16);
                            int objectType = bitReader.readBits(2);
                            int objectProvider = bitReader.readBits(2);
                            int horizontalPosition = bitReader.readBits(12);
                            bitReader.skipBits(4);
                            int verticalPosition = bitReader.readBits(12);
                            remaining -= 6;
                            int foregroundPixelCode;
                            int backgroundPixelCode;
                            if (objectType != 1 && objectType != 2) {
                                foregroundPixelCode = 0;
                                backgroundPixelCode = 0;
                            } else {
                                foregroundPixelCode = bitReader.readBits(8);
                                backgroundPixelCode = bitReader.readBits(8);
                                remaining -= 2;
                            }
                            objects.put(objectId, new ObjectPlacement(objectType, objectProvider, horizontalPosition, verticalPosition, foregroundPixelCode, backgroundPixelCode));
                        }
                        RegionComposition regionComposition = new RegionComposition(regionId, fillFlag, width, height, levelOfCompatibility, depth, clutId, pixelCode8, pixelCode4, pixelCode2, objects);
                        // Under a state-0 composition, the placements of the earlier region with
                        // the same id are copied in after parsing. Ids present in both therefore
                        // keep the earlier placement.
                        if (currentComposition.state == 0) {
                            RegionComposition existingRegion = pageState.regions.get(regionComposition.id);
                            if (existingRegion != null) {
                                SparseArray existingObjects = existingRegion.objects;
                                for (int i = 0; i < existingObjects.size(); i++) {
                                    ((SparseArray) regionComposition.objects).put(existingObjects.keyAt(i), existingObjects.valueAt(i));
                                }
                            }
                        }
                        pageState.regions.put(regionComposition.id, regionComposition);
                    }
                    break;
                case 18:
                    if (segmentPageId == pageState.pageId) {
                        // CLUTs are split by page in the same way as objects, so rendering can
                        // look in own first and ancillary second.
                        ClutDefinition clutDefinition = DvbParser.parseClutDefinition(bitReader, dataFieldLength);
                        pageState.ownClutDefinitions.put(clutDefinition.id, clutDefinition);
                    } else if (segmentPageId == pageState.ancillaryPageId) {
                        ClutDefinition clutDefinition = DvbParser.parseClutDefinition(bitReader, dataFieldLength);
                        pageState.ancillaryClutDefinitions.put(clutDefinition.id, clutDefinition);
                    }
                    break;
                case 20:
                    if (segmentPageId == pageState.pageId) {
                        bitReader.skipBits(4);
                        boolean displayWindowFlag = bitReader.readBit();
                        bitReader.skipBits(3);
                        int width = bitReader.readBits(16);
                        int height = bitReader.readBits(16);
                        int horizontalMin;
                        int horizontalMax;
                        int verticalMin;
                        int verticalMax;
                        // Without the window flag, the window spans the whole display from 0 to
                        // width and height. The bitmap below is then maxX + 1 wide, so a width of
                        // 719 gives 720 pixels.
                        if (displayWindowFlag) {
                            horizontalMin = bitReader.readBits(16);
                            horizontalMax = bitReader.readBits(16);
                            verticalMin = bitReader.readBits(16);
                            verticalMax = bitReader.readBits(16);
                        } else {
                            horizontalMax = width;
                            verticalMax = height;
                            horizontalMin = 0;
                            verticalMin = 0;
                        }
                        pageState.displayWindow = new DisplayDefinition(width, height, horizontalMin, horizontalMax, verticalMin, verticalMax);
                    }
                    break;
            }
            // move to the end of the segment
            Preconditions.checkState(bitReader.getPosition() % 8 == 0);
            // Covers fields a case left unread and whole segments that were not handled. Alignment
            // is checked because skipBytes counts whole bytes.
            int bytesToSkip = segmentEnd - bitReader.getBytePosition();
            Preconditions.checkState(bitReader.getPosition() % 8 == 0);
            bitReader.skipBytes(bytesToSkip);
            bitReader.byteAlign();
        }
        PageState pageState = parser.state;
        PageComposition pageComposition = pageState.pageComposition;
        if (pageComposition == null) {
            // Nothing to render until a page composition is held.
            return new StaticPeriodSource(Collections.emptyList());
        }
        DisplayDefinition displayDefinition = pageState.displayWindow;
        if (displayDefinition == null) {
            displayDefinition = parser.defaultDisplay;
        }
        Bitmap bitmap = parser.bitmap;
        // The shared bitmap is reused across calls and rebuilt only when the display size changes.
        // For example, maxX 719 and maxY 575 give 720 by 576.
        if (bitmap == null || displayDefinition.maxX + 1 != bitmap.getWidth() || displayDefinition.maxY + 1 != parser.bitmap.getHeight()) {
            Bitmap createdBitmap = Bitmap.createBitmap(displayDefinition.maxX + 1, displayDefinition.maxY + 1, Bitmap.Config.ARGB_8888);
            parser.bitmap = createdBitmap;
            parser.canvas.setBitmap(createdBitmap);
        }
        ArrayList<Cue> cues = new ArrayList<>();
        SparseArray<RegionPosition> regionPositions = pageComposition.regions;
        // Regions are drawn in the composition's key order, and each one is looked up by id in the
        // stored region compositions.
        for (int i = 0; i < regionPositions.size(); i++) {
            parser.canvas.save();
            RegionPosition regionPosition = regionPositions.valueAt(i);
            RegionComposition regionComposition = parser.state.regions.get(regionPositions.keyAt(i));
            // Region positions are relative to the display window's minimum corner.
            int baseX = displayDefinition.minX + regionPosition.x;
            int baseY = displayDefinition.minY + regionPosition.y;
            // Drawing is clipped to the region, capped at the display's end edges.
            parser.canvas.clipRect(baseX, baseY, Math.min(regionComposition.width + baseX, displayDefinition.endX), Math.min(regionComposition.height + baseY, displayDefinition.endY));
            // The CLUT is looked up first in own data, then in ancillary data, then in the
            // parser's default.
            ClutDefinition clutDefinition = parser.state.ownClutDefinitions.get(regionComposition.clutId);
            if (clutDefinition == null) {
                clutDefinition = parser.state.ancillaryClutDefinitions.get(regionComposition.clutId);
                if (clutDefinition == null) {
                    clutDefinition = parser.defaultClut;
                }
            }
            SparseArray<ObjectPlacement> objects = regionComposition.objects;
            for (int j = 0; j < objects.size(); j++) {
                int objectId = objects.keyAt(j);
                ObjectPlacement objectPlacement = objects.valueAt(j);
                // Objects are looked up in own data, then ancillary data; a placement with no
                // object data draws nothing.
                ObjectData objectData = parser.state.ownObjects.get(objectId);
                if (objectData == null) {
                    objectData = parser.state.ancillaryObjects.get(objectId);
                }
                if (objectData != null) {
                    // A null paint is passed for objects with the non-modifying flag set;
                    // otherwise the parser's shared paint is used.
                    Paint paint = objectData.nonModifyingFlag ? null : parser.paint;
                    int depth = regionComposition.depth;
                    int x = objectPlacement.x + baseX;
                    int y = objectPlacement.y + baseY;
                    Canvas canvas = parser.canvas;
                    // Depth 3 selects the 8-bit table, depth 2 the 4-bit table, and any other
                    // depth the 2-bit table.
                    int[] clutEntries = depth == 3 ? clutDefinition.clut8 : depth == 2 ? clutDefinition.clut4 : clutDefinition.clut2;
                    DvbParser.paintPixels(objectData.topField, clutEntries, depth, x, y, paint, canvas);
                    // The bottom field is drawn starting one row below the top field.
                    DvbParser.paintPixels(objectData.bottomField, clutEntries, depth, x, y + 1, paint, canvas);
                }
            }
            if (regionComposition.fillFlag) {
                int depth = regionComposition.depth;
                // The fill colour comes from the same depth-chosen table, indexed by the region's
                // pixel code for that depth.
                int color = depth == 3 ? clutDefinition.clut8[regionComposition.pixelCode8] : depth == 2 ? clutDefinition.clut4[regionComposition.pixelCode4] : clutDefinition.clut2[regionComposition.pixelCode2];
                parser.fillPaint.setColor(color);
                parser.canvas.drawRect(baseX, baseY, regionComposition.width + baseX, regionComposition.height + baseY, parser.fillPaint);
            }
            // Copies only this region out of the shared bitmap, so each cue gets its own bitmap.
            Bitmap regionBitmap = Bitmap.createBitmap(parser.bitmap, baseX, baseY, regionComposition.width, regionComposition.height);
            float maxX = displayDefinition.maxX;
            float maxY = displayDefinition.maxY;
            // Position and size are fractions of the display's maximum coordinates. For example,
            // baseX 72 with maxX 719 gives about 0.1.
            cues.add(new Cue.Builder().setBitmap(regionBitmap).setPosition(baseX / maxX).setPositionAnchor(Cue.ANCHOR_TYPE_START)
                    .setLine(baseY / maxY, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_START)
                    .setSize(regionComposition.width / maxX).setBitmapHeight(regionComposition.height / maxY).build());
            // The bitmap is cleared after the copy so the next region and the next decode start
            // from transparent pixels. restore then pops the clip pushed by save.
            parser.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            parser.canvas.restore();
        }
        return new StaticPeriodSource(Collections.unmodifiableList(cues));
    }
}
