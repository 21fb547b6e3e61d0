/*
 * Remuxes a video. compress calls onStart on the calling thread, then a background thread runs
 * copyTracks, which reads every audio and video sample with MediaExtractor and writes it unchanged
 * into an MP4 with MediaMuxer. Progress and the final success or failure are posted through a
 * main-looper Handler, so every listener call after onStart runs on the main thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * Writes a picked video into an MP4 file for upload: the audio and video tracks are copied into a
 * new MP4 container at the destination, on a background thread. The listener is told on the main
 * thread.
 */
public class VideoCompressor {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFailed();

        void onProgress(float percent);
    }

    /**
     * Returns at once; the outcome arrives later through the listener.
     */
    public static void compress(final String sourcePath, final String destinationPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the boolean it returns decides whether onSuccess or
                // onFailed is posted.
                boolean done = copyTracks(sourcePath, destinationPath, main, listener);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean copyTracks(String sourcePath, String destinationPath, Handler main, final CompressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(destinationPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track to its muxer track, or to -1 for a track whose MIME type
            // is neither video nor audio.
            int[] muxerTracks = new int[trackCount];
            // The buffer starts at 1 MiB (1 << 20 bytes) and grows to the largest
            // KEY_MAX_INPUT_SIZE of a chosen track, so one whole sample fits.
            int bufferSize = 1 << 20;
            // The longest track duration serves as the 100 percent mark for progress; when no
            // track gives one, it stays 0 and no progress is posted.
            long durationUs = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    // Only selected tracks give samples in the read loop below.
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            // MediaMuxer needs every track added before start.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                // A negative size means no samples are left on any selected track.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                info.presentationTimeUs = extractor.getSampleTime();
                // The extractor's sync flag becomes the codec key-frame flag that the muxer reads.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                if (track >= 0 && muxerTracks[track] >= 0) {
                    muxer.writeSampleData(muxerTracks[track], buffer, info);
                }
                if (durationUs > 0) {
                    // Progress comes from the sample's time: 5,000,000 µs of 20,000,000 µs gives
                    // 25, and the value is capped at 100. One progress update is posted per
                    // sample.
                    final float percent = Math.min(100f, info.presentationTimeUs * 100f / durationUs);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
                extractor.advance();
            }
            // Stopping the muxer finishes the MP4 file; this line is reached only after the last
            // sample is read.
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs on every path, so the extractor is always released.
            extractor.release();
            if (muxer != null) {
                try {
                    // An exception from release is swallowed, so it cannot replace the value
                    // already being returned.
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
