/*
 * Decides whether a recording may start, based on free space where voice files are written and an
 * optional file-size cap.
 */
package com.dalmevio.rentagent.ui.im.util.soundrecorder;

import com.dalmevio.rentagent.ui.im.util.KFFileUtils;

import java.io.File;

/**
 * 录音前检查存储空间：剩余空间至少够录一秒（按比特率计算），设置了文件大小上限时，
 * 录音文件达到上限也算没有空间
 */
public class ChowRemainingTimeCalculator {

    /**
     * Defaults to 16384 bit/s, which is 2048 bytes per second; setBitRate(12200) makes it 1525.
     */
    private int mBytesPerSecond = 16384 / 8;
    private File mFileLimitFile;
    private long mMaxBytes = -1;

    public ChowRemainingTimeCalculator() {
    }

    public void reset() {
        mFileLimitFile = null;
        mMaxBytes = -1;
    }

    public boolean diskSpaceAvailable() {
        File dir = new File(KFFileUtils.getVoiceWritePath(""));
        if (dir.getUsableSpace() <= mBytesPerSecond) {
            return false;
        }
        // A cap of -1, or no file set, means no size limit.
        return mFileLimitFile == null || mMaxBytes == -1 || mFileLimitFile.length() < mMaxBytes;
    }

    /**
     * 比特率（bit/s）
     */
    public void setBitRate(int bitRate) {
        mBytesPerSecond = bitRate / 8;
    }

    public void setFileSizeLimit(File file, long maxBytes) {
        mFileLimitFile = file;
        mMaxBytes = maxBytes;
    }
}
