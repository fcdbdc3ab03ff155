/*
 * Feeds elementary-stream video packets into an Android MediaCodec decoder that draws onto a
 * shared Surface, and passes each decoded frame's buffer index and timestamp to a native sync
 * routine. Setup has a fixed order: setSurface, then initHardDecoder to record codec id, size and
 * extradata, then startHardDecoder to create, configure and start the codec and allocate the
 * staging buffer. InjectESToDecoder then alternates between queueing one packet and draining one
 * output buffer until the packet is accepted. Each output index handed to the native side is later
 * released through renderVideo or giveupRenderVideo. The endOfSteam and exitFlag fields, set by
 * the drain step or by releaseCodec, stop further feeding.
 */
package com.sky.hardwaredecoder;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

public class HardDecoderNoCache
{
    /**
     * Static, so one surface is shared by every instance; initMediaCodec reads it at configure
     * time, so setSurface has to run before startHardDecoder or configuration fails with "surface
     * is released".
     */
    private static Surface mSurface;
    private int codec_id = Const.DEFAULT_CODEC_ID;
    private int width = Const.DEFAULT_WIDTH;
    private int height = Const.DEFAULT_HEIGHT;

    private MediaCodec mMediaCodec = null;
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    /**
     * Both indexes hold -1 whenever this object is not holding a codec buffer; they are reset
     * after each queue or hand-off and on release.
     */
    private int inputIndex = -1;
    private int outputIndex = -1;
    /**
     * Set only by releaseCodec; InjectESToDecoder checks it after each retry round so a feed loop
     * waiting for input space stops.
     */
    private boolean exitFlag = false;
    private BufferInfo outputBufferInfo = null;
    /**
     * Sticky: once a zero stride is seen, every later decoded frame is released without being
     * drawn.
     */
    private boolean strideError = false;
    /**
     * Private copy of the codec extradata; stays null when the supplied extradata is empty, which
     * skips the SPS/PPS setup.
     */
    private byte[] extraDataBuf = null;
    private MediaFormat format;
    /**
     * Set on an end-of-stream output flag or by releaseCodec; once true, getByteBuffer returns
     * null and both inject steps return early.
     */
    private boolean endOfSteam;

    private int context;
    /**
     * Reusable direct staging buffer for one ES packet, starting at BUFFER_SIZE and grown on
     * demand.
     */
    private ByteBuffer mESBuffer;

    String filename = "/sdcard/data/ES_f.es";
    FileOutputStream	outstream = null;
    
    /**
     * init runs once, from the static initializer, when the class is initialized.
     */
    private static native void init();
    /**
     * Receives a decoded output buffer index and its timestamp in 45 kHz ticks; that buffer stays
     * dequeued until renderVideo or giveupRenderVideo releases the same index.
     */
    private native void InjectVideoToSync(int index,int pts);
    static {
        init();
    }

    /**
     * Returns the shared staging buffer with position 0 and limit at capacity, reallocating it at
     * exactly size bytes when too small, so a 600 KiB request replaces the 512 KiB buffer. The
     * end-of-stream check comes first because releaseCodec nulls mESBuffer and sets endOfSteam
     * together.
     */
    private ByteBuffer getByteBuffer(int size)
    {
        if (endOfSteam)
        {
            return null;
        }
        if (size > mESBuffer.capacity())
        {
            mESBuffer = null;
            mESBuffer = ByteBuffer.allocateDirect(size);
        }
        mESBuffer.clear();
        return mESBuffer;
    }

    /**
     * Releases a held output buffer without drawing it, dropping that frame. outputBuffers must be
     * non-null, so this works only between startHardDecoder and releaseCodec; codec errors are
     * printed, not rethrown.
     */
    private synchronized void giveupRenderVideo(int index)
    {
        if (index > outputBuffers.length - 1 || index < 0)
        {
            throw new IllegalArgumentException("render index is invalid");
        }
        try
        {
            mMediaCodec.releaseOutputBuffer(index, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * getByteBuffer dereferences this buffer, so this has to run before any packet is staged.
     */
    private int initBuffers()
    {
        mESBuffer = ByteBuffer.allocateDirect(Const.BUFFER_SIZE);
        return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
    }
        
    /**
     * Records the stream parameters that initMediaCodec later uses, after checking that some
     * decoder on the device lists the MIME type. An unknown codecid gives a null MIME type, which
     * equalsIgnoreCase never matches, so selectCodec returns null and this returns UNDEFINED.
     * extraData must not be null because its length is read. Nothing is created or started here.
     */
    private int initHardDecoder(int codecid, int width, int height, byte[] extraData)
    {
        // Below API 19 no hardware path is attempted and UNDEFINED is returned.
        int sdk_version = Build.VERSION.SDK_INT;
        if (sdk_version < 19)
        {
            Log.e(Const.TAG, "Current sdk version is too low, softcodec, sdk_version is " + sdk_version);
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }
        else
        {
            Log.e(Const.TAG, "Hardcodec, sdk_version is " + sdk_version);
        }

        // Only a warning; a size such as 1920x1080, whose height is not a multiple of 16, still
        // proceeds.
        if (width % 16 != 0 || height % 16 != 0)
        {
            Log.w(Const.TAG, "WARNING: width or height not multiple of 16");
        }

        this.codec_id = codecid;
        this.width = width;
        this.height = height;
        String mime = Const.CodecId.getMimeType(codecid);

        MediaCodecInfo mcc = selectCodec(mime);
        if (mcc == null)
        {
            Log.e(Const.TAG, "======Don't find CodecInfo======");
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }

        CodecCapabilities cc = mcc.getCapabilitiesForType(mime);
        CodecProfileLevel[] cpls = cc.profileLevels;

        Log.i(Const.TAG, "======extradata length : " + extraData.length + "======");
        if (extraData.length > 0)
        {
            extraDataBuf = new byte[extraData.length];
            System.arraycopy(extraData, 0, extraDataBuf, 0, extraData.length);
        }

        return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
    }

    /**
     * Creates a decoder for the stored MIME type, configures it to render onto mSurface and starts
     * it, then caches the input and output buffer arrays that the inject and render methods index
     * into. Any exception from creation or configuration is rethrown as RuntimeException rather
     * than returned as an error code.
     */
    private int initMediaCodec()
    {
        try
        {
            String mime = Const.CodecId.getMimeType(codec_id);
            Log.i(Const.TAG, "mimetype:"+mime);
            mMediaCodec = MediaCodec.createDecoderByType(mime);
            format = MediaFormat.createVideoFormat(mime, width, height);
            if (null != mSurface && mSurface.isValid())
            {
                if (mime == MediaFormat.MIMETYPE_VIDEO_AVC && extraDataBuf != null)
                {
                    // locate the SPS (NAL type 0x67) and PPS (NAL type 0x68) start codes
                    int sps_index = -1;
                    int pps_index = -1;
                    // Scans for both the four-byte 00 00 00 01 and three-byte 00 00 01 start
                    // codes, keeping only the first SPS and first PPS positions. The bound i + 3 <
                    // length keeps every read in range, and the four-byte case also requires i + 4
                    // to be in range.
                    for (int i = 0; i + 3 < extraDataBuf.length; i++)
                    {
                        if (extraDataBuf[i] == 0 && extraDataBuf[i + 1] == 0)
                        {
                            if (extraDataBuf[i + 2] == 0)
                            {
                                if (extraDataBuf[i + 3] == 1 && i + 4 < extraDataBuf.length)
                                {
                                    if (extraDataBuf[i + 4] == 103)
                                    {
                                        if (sps_index == -1)
                                            sps_index = i;
                                    }
                                    else if (extraDataBuf[i + 4] == 104)
                                    {
                                        if (pps_index == -1)
                                            pps_index = i;
                                    }
                                }
                            }
                            else if (extraDataBuf[i + 2] == 1)
                            {
                                if (extraDataBuf[i + 3] == 103)
                                {
                                    if (sps_index == -1)
                                        sps_index = i;
                                }
                                else if (extraDataBuf[i + 3] == 104)
                                {
                                    if (pps_index == -1)
                                        pps_index = i;
                                }
                            }
                        }
                    }

                    Log.i(Const.TAG, "======sps_index : " + sps_index + "; " + "pps_index : " + pps_index + "======");
                    // -1 stands for "not found", so the csd buffers are set only when both
                    // offsets were found. Otherwise the format is configured without them.
                    if (sps_index >= 0 && pps_index >= 0)
                    {
                        // Each csd buffer keeps its start code: csd-0 runs from the SPS start up
                        // to the PPS start and csd-1 from the PPS start to the end, so this
                        // slicing expects the SPS first. Example: with sps_index 0, pps_index 20
                        // and 28 bytes of extradata, csd-0 holds bytes 0 to 19 and csd-1 bytes 20
                        // to 27.
                        byte[] spskey = new byte[pps_index - sps_index];
                        System.arraycopy(extraDataBuf, sps_index, spskey, 0, pps_index - sps_index);
                        byte[] ppskey = new byte[extraDataBuf.length - pps_index];
                        System.arraycopy(extraDataBuf, pps_index, ppskey, 0, extraDataBuf.length - pps_index);
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(spskey));
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(ppskey));
                    }
                }

                mMediaCodec.configure(format, mSurface, null, 0);
            }
            else
            {
                Log.e(Const.TAG, "surface is released");
                return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
            }

            if (mMediaCodec == null)
            {
                Log.e(Const.TAG, "create mediacodec failed");
                return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
            }
            // The buffer arrays are read only after start; injectDataToSync refreshes
            // outputBuffers when the codec reports a change.
            mMediaCodec.start();
            inputBuffers = mMediaCodec.getInputBuffers();

            outputBuffers = mMediaCodec.getOutputBuffers();

            outputBufferInfo = new BufferInfo();

            Log.i(Const.TAG, "inputBuffers length : " + inputBuffers.length + ", outputBuffers length : " + outputBuffers.length);

            return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
        }
        catch (Exception e)
        {
            throw new RuntimeException("failed to create decoder for " + Const.CodecId.getMimeType(codec_id), e);
        }
    }

    /**
     * Tries once to copy size bytes from the start of the given buffer into a free codec input
     * buffer, waiting up to DELAY_TIME for one. UNDEFINED means no input buffer was free, which
     * makes InjectESToDecoder retry the same packet; a packet larger than the input buffer throws
     * IndexOutOfBoundsException.
     */
    private synchronized int injectDataToDecode(ByteBuffer mESBuffer,int size,int pts)
    {
        if (endOfSteam)
        {
            inputIndex = -1;
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }

        if (mMediaCodec != null)
        {
            inputIndex = mMediaCodec.dequeueInputBuffer(Const.DELAY_TIME);
            if (inputIndex >= 0)
            {
                ByteBuffer inputBuffer = inputBuffers[inputIndex];
                if (inputBuffer != null)
                {
                    long Bufferpts = 0;
                    if (!(size > inputBuffer.capacity()))
                    {
                        inputBuffer.position(0);
                        mESBuffer.position(0);
                        mESBuffer.limit(size);
                        inputBuffer.put(mESBuffer);
                        // Rewinding leaves the source ready to be copied again on a later call.
                        mESBuffer.position(0);
                        // 45 kHz ticks to microseconds
                        Bufferpts = Integer.valueOf(pts).longValue();
                        // The division runs first, so pts 90000 gives 90000 / 45 * 1000 =
                        // 2,000,000 us, while pts 100 gives 2000 us because ticks below a multiple
                        // of 45 are dropped.
                        Bufferpts = (Bufferpts / 45) * 1000;
                    }
                    else
                    {
                        throw new IndexOutOfBoundsException();
                    }

                    mMediaCodec.queueInputBuffer(inputIndex, 0, size, Bufferpts, 0);
                    inputIndex = -1;
                }
            } else {
                inputIndex = -1;
                return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
            }
        }

        return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
    }

    /**
     * Polls once for decoded output, waiting up to DELAY_TIME. A frame with data is handed to the
     * native side without being released; zero-size frames, and every frame after a stride error,
     * are released undrawn here. A format change returns STRIDE_ERROR on a zero stride, and other
     * status codes only refresh state or log. The reflection calls can throw the declared
     * exceptions, which InjectESToDecoder reports as DECODER_CRASH.
     */
    private synchronized int injectDataToSync() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException {
        if (endOfSteam)
        {
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }

        if (mMediaCodec != null)
        {
            outputIndex = mMediaCodec.dequeueOutputBuffer(outputBufferInfo, Const.DELAY_TIME);
            if (outputIndex >= 0)
            {
                if (strideError)
                {
                    mMediaCodec.releaseOutputBuffer(outputIndex, false);
                    return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
                }
                
                if (outputBufferInfo.size == 0)
                {
                    mMediaCodec.releaseOutputBuffer(outputIndex, false);
                    return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
                }
                // microseconds back to 45 kHz ticks
                int pts = (int)(outputBufferInfo.presentationTimeUs / 1000 * 45);
                InjectVideoToSync(outputIndex,pts);
                outputIndex = -1;
            }
            else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
            {
                outputBuffers = mMediaCodec.getOutputBuffers();
                Log.i(Const.TAG, "======new outputBuffers length : " + outputBuffers.length + "======");
            }
            else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                // The codec's output format replaces the configured one held in format.
                format = mMediaCodec.getOutputFormat();
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                // The stride is only checked when the width is not a multiple of 32 and the platform
                // defines KEY_STRIDE (API 23+). KEY_STRIDE is looked up by name through reflection,
                // and a stride of 0 is reported as STRIDE_ERROR.
                if (width % 32 != 0 && Build.VERSION.SDK_INT >= 23)
                {
                	Class<?> cls = Class.forName("android.media.MediaFormat");  
                    Object obj = cls.newInstance();  
                    Field field = cls.getField("KEY_STRIDE");  
                    int stride = format.getInteger(field.get(obj).toString());
                    Log.i(Const.TAG, "robin : " + stride);
                    if (stride == 0)
                    {
                        strideError = true;
                        return Const.HARD_DECODE_ERRORCODE_STRIDE_ERROR;
                    }
                }
            }
            else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
            {
                // no output available yet
            }
            else
            {
                System.out.println("unexpected result from mMediaCodec.dequeueOutputBuffer");
            }

            if ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
            {
                System.out.println("BUFFER_FLAG_CODEC_CONFIG");
            }

            // Once this flag is seen, endOfSteam stops all further feeding and draining.
            if ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            {
                endOfSteam = true;
            }
        }

        return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
    }

    /**
     * Sets exitFlag and sleeps 10 ms so a running feed loop can see the flag, then marks end of
     * stream and stops and releases the codec. The inject steps are synchronized on this object,
     * so this runs between them rather than during one. Afterwards the buffer references are null,
     * so renderVideo and giveupRenderVideo must not be called.
     */
    private synchronized void releaseCodec()
    {
        Log.i(Const.TAG, "======Entry releaseCodec======");
        exitFlag = true;
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        try
        {
            endOfSteam = true;
            if (mMediaCodec != null)
            {
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
                inputIndex = -1;
                outputIndex = -1;
                inputBuffers = null;
                outputBuffers = null;
                mESBuffer = null;
            }
        }
        catch (IllegalStateException e)
        {
           e.printStackTrace();
        }
    }

    /**
     * Releases the output buffer with render set to true, so the frame is drawn to the configured
     * surface; the same index rule as giveupRenderVideo applies.
     */
    private synchronized void renderVideo(int index)
    {
        if (index > outputBuffers.length - 1 || index < 0)
        {
            throw new IllegalArgumentException("render index is invalid");
        }
        try
        {
            mMediaCodec.releaseOutputBuffer(index, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first decoder, in MediaCodecList order, whose supported types include mime
     * ignoring case; encoders are skipped and null means no match.
     */
    private MediaCodecInfo selectCodec(String mime)
    {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++)
        {
            MediaCodecInfo mcc = MediaCodecList.getCodecInfoAt(i);

            if (mcc.isEncoder())
            {
                continue;
            }

            String[] types = mcc.getSupportedTypes();
            for (int j = 0; j < types.length; j++)
            {
                if (types[j].equalsIgnoreCase(mime))
                {
                    Log.i(Const.TAG, "device support type:" + types[j]);
                    return mcc;
                }
            }
        }

        return null;
    }

    /**
     * Reports the codec's output buffer count, or DEFAULT_COUNT (4) before the codec has started
     * or after release.
     */
    private int setOutputBufferSize()
    {
        return outputBuffers != null && outputBuffers.length > 0 ? outputBuffers.length : Const.DEFAULT_COUNT;
    }

    public static void setSurface(Surface surface)
    {
        mSurface = surface;
    }

    /**
     * initHardDecoder must already have stored codec id, size and extradata; the codec is started
     * before the staging buffer is allocated.
     */
    private int startHardDecoder()
    {
        if (initMediaCodec() == Const.HARD_DECODE_ERRORCODE_UNDEFINED)
        {
            Log.e(Const.TAG, "initMediaCodec failed!");
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }
        if (initBuffers() == Const.HARD_DECODE_ERRORCODE_UNDEFINED)
        {
            Log.e(Const.TAG, "initBuffers failed!");
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }
        return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
    }

    /**
     * Feeds one ES packet, retrying until the codec accepts it. Each round queues input if a
     * buffer is free, drains at most one output buffer so the decoder can free input space, then
     * sleeps 5 ms, so a round can take about 25 ms when both waits time out. Queueing the packet
     * or an exitFlag from releaseCodec ends the loop with NONE_ERROR. A stride error returns at
     * once, any exception gives DECODER_CRASH, and a finished or unstarted decoder gives
     * UNDEFINED.
     */
    public int InjectESToDecoder(ByteBuffer data, int datasize, int pts)
    {
        if (!endOfSteam && mMediaCodec != null)
        {
            try
            {
                do
                {
                	
                    int ret = injectDataToDecode(data,datasize,pts);
                    if (injectDataToSync() == Const.HARD_DECODE_ERRORCODE_STRIDE_ERROR)
                    {
                        Log.e(Const.TAG, "======Decode data stride error======");
                        return Const.HARD_DECODE_ERRORCODE_STRIDE_ERROR;
                    }
                    Thread.sleep(5);
                    if (exitFlag)
                    {
                        break;
                    }
                    if (ret == Const.HARD_DECODE_ERRORCODE_NONE_ERROR)
                    {
                        break;
                    }

                } while (true);

                return Const.HARD_DECODE_ERRORCODE_NONE_ERROR;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return Const.HARD_DECODE_ERRORCODE_DECODER_CRASH;
            }
        }
        else
        {
            return Const.HARD_DECODE_ERRORCODE_UNDEFINED;
        }
    }

    protected void hello()
    {
        System.out.println("hello");
    }

    public void releaseSem()
    {
    }

    public static class Const
    {
        public static final boolean VERBOSE = false;

        public static final String TAG = "harddecoder";
        private static final int DEFAULT_WIDTH = 1280;
        private static final int DEFAULT_HEIGHT = 720;
        /**
         * Dequeue timeout in microseconds, that is 10 ms.
         */
        private static final int DELAY_TIME = 10000;
        private static final int DEFAULT_CODEC_ID = 0;
        private static final boolean SAVEDATA = false;
        /**
         * Initial staging buffer capacity, 524288 bytes.
         */
        private static final int BUFFER_SIZE = 512*1024;
        private static final int DEFAULT_COUNT = 4;
        /**
         * Success is 0 and every failure code is negative.
         */
        private static final int HARD_DECODE_ERRORCODE_NONE_ERROR = 0;
        private static final int HARD_DECODE_ERRORCODE_UNDEFINED = -1;
        private static final int HARD_DECODE_ERRORCODE_STRIDE_ERROR = -101;
        private static final int HARD_DECODE_ERRORCODE_DECODER_CRASH = -100;

        /**
         * Pairs each MIME type with an integer codec id; lookups by id scan values() linearly and
         * stop at the first match.
         */
        public enum CodecId
        {
            MIMETYPE_VIDEO_AVC("video/avc",28),
            MIMETYPE_VIDEO_H263("video/3gpp",5),
            MIMETYPE_VIDEO_HEVC("video/hevc",204),
            MIMETYPE_VIDEO_MPEG2("video/mpeg2",2),
            MIMETYPE_VIDEO_MPEG4("video/mp4v-es",13),
            MIMETYPE_VIDEO_RAW("video/raw",14),
            MIMETYPE_VIDEO_VP8("video/x-vnd.on2.vp8",141),
            MIMETYPE_VIDEO_VP9("video/x-vnd.on2.vp9",164);

            private int mIndex;
            private String mMimeType;

            private CodecId(String mimetype,int codecindex)
            {
                mMimeType = mimetype;
                mIndex = codecindex;
            }

            public static boolean isSupportHardDecoder(int codecid)
            {
                boolean ret = false;
                for (CodecId mimetype : CodecId.values())
                {
                    if (mimetype.getIndex() == codecid)
                    {
                        ret = true;
                        break;
                    }
                }
                return ret;
            }

            /**
             * Returns null for an id not listed here, which initHardDecoder turns into UNDEFINED.
             */
            public static String getMimeType(int codecid)
            {
                for (CodecId mimetype : CodecId.values())
                {
                    if (mimetype.getIndex() == codecid)
                        return mimetype.getName();
                }
                return null;
            }

            public final int getIndex()
            {
                return mIndex;
            }

            public final String getName()
            {
                return mMimeType;
            }

            /**
             * For example, the AVC entry prints as video/avc-28.
             */
            @Override
            public final String toString()
            {
                return mMimeType + "-" + mIndex;
            }
        }
    }
}
