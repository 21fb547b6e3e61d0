/*
 * Exercises ExoPlayer helper classes on hand-built bytes: AAC audio config parsing, a bit reader
 * for NAL units, a time-ordered queue, SCTE-35 splice sections, and MP4 WebVTT and DVB subtitle
 * decoding. decodeSection and box assemble the binary inputs, so each test spells out only the
 * fields it checks. Expected values are traced from those bytes.
 */
package com.alnovik.resellapp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AacUtil;
import unnamed.BitstreamReader;
import unnamed.DvbSubtitleDecoder;
import unnamed.Mp4WebvttDecoder;
import unnamed.InsertSpliceCommand;
import unnamed.PrivateSpliceData;
import unnamed.SectionParser;
import unnamed.TimeSignalSpliceCommand;
import unnamed.TimedQueue;

/** ExoPlayer fragments: AAC config parsing, the NAL-unit bit reader, the timed queue, SCTE-35 sections. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerFragmentsTest {

    @Test
    public void aacConfigGivesSampleRateAndChannels() throws Exception {
        // AAC LC (2), frequency index 4, channel configuration 2.
        Pair<Integer, Integer> config = AacUtil.parseAudioSpecificConfig(new byte[] {0x12, 0x10});
        // Frequency index 4 in the AAC sampling rate table is 44100 Hz, and channel configuration
        // 2 means two channels.
        assertEquals(Integer.valueOf(44100), config.first);
        assertEquals(Integer.valueOf(2), config.second);
        // Frequency index 13 is reserved.
        assertThrows(IllegalArgumentException.class,
                () -> AacUtil.parseAudioSpecificConfig(new byte[] {0x16, (byte) 0x90}));
    }

    @Test
    public void bitReaderSkipsEmulationPreventionBytes() {
        // Two zero bytes followed by 0x03 mark an emulation prevention byte, which the reader must
        // step over.
        BitstreamReader reader = new BitstreamReader(new byte[] {0, 0, 3, (byte) 0x80}, 0, 4);
        assertEquals(0, reader.readBits(16));
        // After 16 bits the position is 3 rather than 2, because the 0x03 at index 2 was skipped.
        assertEquals(3, reader.bytePosition);
        // The top bit of 0x80 is 1, and reading one bit stays inside byte 3.
        assertTrue(reader.readBit());
        assertEquals(3, reader.bytePosition);
    }

    @Test
    public void bitReaderReadsExpGolombCodes() {
        // 00101 (4), then 011 (2 -> signed -1).
        BitstreamReader reader = new BitstreamReader(new byte[] {0b00101011, 0}, 0, 2);
        // Two leading zeros, then a 1, then the two bits 01: 2² − 1 + 1 = 4.
        assertEquals(4, reader.readUnsignedExpGolombCodedInt());
        // The bits 011 have one leading zero and the suffix 1, which is code 2; even codes map to
        // negative values, so 2 becomes −1.
        assertEquals(-1, reader.readSignedExpGolombCodedInt());
    }

    @Test
    public void timedQueuePollsTheNewestDueValue() {
        TimedQueue<String> queue = new TimedQueue<>();
        queue.add(10, "a");
        queue.add(20, "b");
        queue.add(30, "c");
        // No entry is due by time 5, so nothing is returned.
        assertNull(queue.poll(5));
        // At time 25 both 10 and 20 are due; the newest, b, is returned, the older a is dropped,
        // and only c remains.
        assertEquals("b", queue.poll(25));
        assertEquals(1, queue.size);
        assertEquals("c", queue.poll(100));
    }

    @Test
    public void timedQueueKeepsOrderWhenGrowingAndClearsOnAnOlderTime() {
        TimedQueue<Integer> queue = new TimedQueue<>();
        for (int i = 0; i < 5; i++) {
            queue.add(i, i);
        }
        queue.poll(3); // head moves to 4
        // Eleven more adds after the moved head bring the count to 1 + 11 = 12, and the polls
        // below check that time order survived the growth.
        for (int i = 5; i < 16; i++) {
            queue.add(i, i);
        }
        assertEquals(12, queue.size);
        // Polling at 7 drops 4 to 6 and returns 7, which leaves 8 to 15.
        assertEquals(Integer.valueOf(7), queue.poll(7));
        // A time older than the last one added clears the queue first, so only 99 at time 3
        // remains.
        queue.add(3, 99);
        assertEquals(1, queue.size);
        assertEquals(Integer.valueOf(99), queue.poll(3));
    }

    /** A splice_info_section: 14 header bytes (33-bit pts_adjustment, command length, type), then the body. */
    private static Metadata decodeSection(long ptsAdjustment, int commandType, int... body) {
        // The body length goes into a 12-bit field split over bytes 11 and 12, and the command
        // type goes into byte 13.
        int length = body.length;
        byte[] data = new byte[14 + length];
        data[0] = (byte) 0xFC;
        // Bit 32 of the adjustment goes alone into byte 4, and bytes 5 to 8 hold its low 32 bits,
        // high byte first.
        data[4] = (byte) ((ptsAdjustment >> 32) & 1);
        for (int i = 0; i < 4; i++) {
            data[5 + i] = (byte) (ptsAdjustment >> (24 - 8 * i));
        }
        data[11] = (byte) ((length >> 8) & 0x0F);
        data[12] = (byte) length;
        data[13] = (byte) commandType;
        for (int i = 0; i < length; i++) {
            data[14 + i] = (byte) body[i];
        }
        MetadataInputBuffer input = new MetadataInputBuffer();
        input.data = ByteBuffer.wrap(data);
        return new SectionParser().decode(input);
    }

    @Test
    public void timeSignalKeepsThe33rdBitAndWrapsTheAdjustedTime() {
        // pts_adjustment 2^32, splice time 90000.
        Metadata m = decodeSection(1L << 32, 0x06, 0xFE, 0x00, 0x01, 0x5F, 0x90);
        // The decoded splice time of 90000 is added to the adjustment with its bit 32 kept, giving
        // 2^32 + 90000.
        TimeSignalSpliceCommand signal = (TimeSignalSpliceCommand) m.get(0);
        assertEquals((1L << 32) + 90000, signal.ptsTime);
        // Splice time 2^33 - 1 plus adjustment 1 wraps to 0.
        m = decodeSection(1, 0x06, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
        // Times are 33-bit, so (2^33 − 1) + 1 wraps round to 0 modulo 2^33.
        assertEquals(0, ((TimeSignalSpliceCommand) m.get(0)).ptsTime);
    }

    @Test
    public void spliceInsertReadsTheProgramSpliceAndBreakDuration() {
        Metadata m = decodeSection(0, 0x05,
                0, 0, 0, 7,                       // splice_event_id
                0x7F,                             // not cancelled
                0xEF,                             // out of network, program splice, duration
                0xFE, 0x00, 0x01, 0x5F, 0x90,     // splice_time 90000
                0xFE, 0x00, 0x29, 0x32, 0xE0,     // auto return, 2,700,000 ticks
                0x00, 0x2A, 1, 2);                // program id 42, avail 1 of 2
        InsertSpliceCommand insert = (InsertSpliceCommand) m.get(0);
        assertEquals(7, insert.spliceEventId);
        assertTrue(insert.outOfNetworkIndicator && insert.programSpliceFlag);
        assertEquals(90000, insert.programSplicePts);
        assertTrue(insert.autoReturn);
        // 2,700,000 ticks of the 90 kHz clock are 30 seconds, which is 30,000,000 µs.
        assertEquals(30_000_000L, insert.breakDurationUs);
        assertEquals(42, insert.uniqueProgramId);
        // The last body byte, 2, is the number of avails expected.
        assertEquals(2, insert.availsExpected);
    }

    @Test
    public void privateCommandKeepsItsBytesAndUnknownCommandsGiveNothing() {
        Metadata m = decodeSection(0, 0xFF, 0x43, 0x55, 0x45, 0x49, 1, 2, 3);
        PrivateSpliceData priv = (PrivateSpliceData) m.get(0);
        // The first four body bytes form the 32-bit identifier, high byte first, and the remaining
        // three are kept as commandBytes.
        assertEquals(0x43554549L, priv.identifier);
        assertEquals(3, priv.commandBytes.length);
        assertEquals(3, priv.commandBytes[2]);
        // Command type 0x07 with an empty body yields metadata with no entries.
        assertEquals(0, decodeSection(0, 0x07).length());
    }

    @Test
    public void mp4WebvttDecoderReadsCueSettingsAndPayload() throws Exception {
        // The sttg box carries the cue settings and the payl box carries the cue text.
        byte[] sttg = box("sttg", "align:start position:10% line:80%".getBytes(StandardCharsets.UTF_8));
        byte[] payl = box("payl", "<b>Hi</b> &amp; bye".getBytes(StandardCharsets.UTF_8));
        ByteBuffer vttc = ByteBuffer.allocate(8 + sttg.length + payl.length);
        // The vttc header is its total size followed by its type as a four-byte integer, with the
        // two child boxes after it.
        vttc.putInt(8 + sttg.length + payl.length).putInt(0x76747463).put(sttg).put(payl);
        byte[] peer = box("vtte", new byte[0]);
        // The vttc box is followed by an empty vtte box, and the decoder must still yield exactly
        // one cue.
        byte[] sample = ByteBuffer.allocate(vttc.capacity() + peer.length).put(vttc.array()).put(peer).array();

        Subtitle subtitle = new Mp4WebvttDecoder().decode(sample, sample.length, false);
        List<Cue> cues = subtitle.getCues(0);
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        // The entity decodes to &, and the b tags become a bold span over the first two
        // characters.
        assertEquals("Hi & bye", cue.text.toString());
        StyleSpan[] bold = ((Spanned) cue.text).getSpans(0, 2, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // position:10% and line:80% become the fractions 0.1 and 0.8, and align:start anchors the
        // position at the start of the cue.
        assertEquals(0.1f, cue.position, 1e-6f);
        assertEquals(Cue.ANCHOR_TYPE_START, cue.positionAnchor);
        assertEquals(0.8f, cue.line, 1e-6f);
        assertEquals(Cue.LINE_TYPE_FRACTION, cue.lineType);
        // A sample too short for a box header is rejected.
        assertThrows(SubtitleDecoderException.class,
                () -> new Mp4WebvttDecoder().decode(new byte[] {0, 0, 0, 8}, 4, false));
    }

    @Test
    public void dvbDecoderPlacesAFilledRegion() throws Exception {
        DvbSubtitleDecoder decoder = new DvbSubtitleDecoder(Collections.singletonList(new byte[] {0, 1, 0, 2}));
        byte[] segments = {
            // page composition: page 1, timeout 5, mode change, region 0 at (10, 20)
            0x0F, 0x10, 0x00, 0x01, 0x00, 0x08, 0x05, 0x08, 0x00, 0x00, 0x00, 0x0A, 0x00, 0x14,
            // region composition: region 0, filled, 4x2, 4-bit depth, CLUT 0, 4-bit fill code 1
            0x0F, 0x11, 0x00, 0x01, 0x00, 0x0A, 0x00, 0x08, 0x00, 0x04, 0x00, 0x02, 0x48, 0x00, 0x00, 0x10
        };
        Subtitle subtitle = decoder.decode(segments, segments.length, false);
        List<Cue> cues = subtitle.getCues(0);
        // The filled 4 by 2 region gives a single bitmap cue of that size.
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        Bitmap bitmap = cue.bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // Positions are fractions of the default 720x576 display (maximum positions 719, 575).
        assertEquals(10 / 719f, cue.position, 1e-6f);
        assertEquals(20 / 575f, cue.line, 1e-6f);
        // The size is the region width divided by the same 719.
        assertEquals(4 / 719f, cue.size, 1e-6f);
        // A segment for another page leaves the page empty after a reset.
        byte[] other = {0x0F, 0x10, 0x00, 0x07, 0x00, 0x08, 0x05, 0x08, 0x00, 0x00, 0x00, 0x0A, 0x00, 0x14};
        // The true flag resets the decoder first, so the earlier page is gone, and the segment for
        // another page adds no cues.
        assertEquals(0, decoder.decode(other, other.length, true).getCues(0).size());
    }

    private static byte[] box(String type, byte[] payload) {
        // A box is a 4-byte size that counts its own 8 header bytes, then the 4 ASCII type bytes,
        // then the payload.
        return ByteBuffer.allocate(8 + payload.length).putInt(8 + payload.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(payload).array();
    }
}
