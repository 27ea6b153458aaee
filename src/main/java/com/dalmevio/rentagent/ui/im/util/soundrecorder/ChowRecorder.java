/*
 * Records microphone audio with MediaRecorder into a file in the voice directory and reports state
 * changes and errors to one listener. startRecording releases any running recorder, creates the
 * file, then configures and starts a new one. It also sets the recording flag shared through
 * ChowRecorderService. stop releases the recorder, stores the length in whole seconds and clears
 * that flag. mRecorder is non-null only between a successful start and the next stop, and the
 * other methods rely on this. saveState and restoreState carry the file path and length through a
 * Bundle.
 */
package com.dalmevio.rentagent.ui.im.util.soundrecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;

import com.dalmevio.rentagent.ui.im.util.KFFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制：用 MediaRecorder 把麦克风录成 AMR 文件，文件放在 KFFileUtils.getVoiceWritePath(名字 + 扩展名)。
 * 状态 0 空闲、1 录音中；录音时长以秒计。
 */
public class ChowRecorder {

    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;

    public static final int NO_ERROR = 0;
    public static final int SDCARD_ACCESS_ERROR = 1;
    /**
     * Error codes passed to onError; SDCARD_ACCESS_ERROR covers failing to create the file.
     */
    public static final int INTERNAL_ERROR = 2;

    private static final String SAMPLE_PATH_KEY = "sample_path";
    private static final String SAMPLE_LENGTH_KEY = "sample_length";

    public interface OnStateChangedListener {
        void onStateChanged(int state);

        void onError(int error);
    }

    private int mState = IDLE_STATE;
    private OnStateChangedListener mOnStateChangedListener;
    /**
     * Wall-clock milliseconds at start, read by stop.
     */
    private long mSampleStart;
    private int mSampleLength;
    private File mSampleFile;
    private MediaRecorder mRecorder;

    public ChowRecorder(Context context) {
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * @param outputFileFormat MediaRecorder.OutputFormat（3 为 AMR_NB，4 为 AMR_WB）
     * @param name             文件名（不含扩展名）
     * @param extension        扩展名，如 ".amr"
     * @param highQuality      true 时用宽带 AMR 编码
     * @param maxFileSize      文件大小上限，-1 为不限
     */
    public void startRecording(int outputFileFormat, String name, String extension, boolean highQuality,
                               long maxFileSize) {
        // Stopping first keeps only one recorder at a time; the earlier file stays on disk.
        stop();
        mSampleFile = new File(KFFileUtils.getVoiceWritePath(name + extension));
        try {
            // createNewFile returns false without error when the file already exists, so only an
            // IOException aborts here.
            mSampleFile.createNewFile();
        } catch (IOException e) {
            setError(SDCARD_ACCESS_ERROR);
            return;
        }
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder accepts these calls only in this order. A call out of order throws
            // IllegalStateException, which is caught below and reported as INTERNAL_ERROR.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(outputFileFormat);
            mRecorder.setAudioEncoder(highQuality ? MediaRecorder.AudioEncoder.AMR_WB
                    : MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mSampleFile.getAbsolutePath());
            if (maxFileSize != -1) {
                mRecorder.setMaxFileSize(maxFileSize);
            }
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            setError(INTERNAL_ERROR);
            // Released and cleared so that a failed start leaves mRecorder null; the state and the
            // shared flag stay unchanged.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // Taken after start, so setup time is not counted.
        mSampleStart = System.currentTimeMillis();
        ChowRecorderService.setRecording(true);
        setState(RECORDING_STATE);
    }

    /**
     * 停止录音，文件保留
     */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时 MediaRecorder 会抛异常，文件里没有有效数据
        }
        mRecorder.release();
        mRecorder = null;
        // Truncates to whole seconds: 2999 ms gives 2.
        mSampleLength = (int) ((System.currentTimeMillis() - mSampleStart) / 1000);
        ChowRecorderService.setRecording(false);
        setState(IDLE_STATE);
    }

    /**
     * 停止录音并丢掉当前录音的记录（文件不删除）
     */
    public void reset() {
        stop();
        mSampleLength = 0;
        mSampleFile = null;
        // Has no effect when stop has already gone idle, because setState ignores a repeated
        // state.
        setState(IDLE_STATE);
    }

    public int state() {
        return mState;
    }

    public void setState(int state) {
        // The listener is called only when the state actually changes.
        if (state == mState) {
            return;
        }
        mState = state;
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(state);
        }
    }

    public void setError(int error) {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onError(error);
        }
    }

    public File sampleFile() {
        return mSampleFile;
    }

    /**
     * 上一次录音的时长（秒）
     */
    public int sampleLength() {
        return mSampleLength;
    }

    public void saveState(Bundle recorderState) {
        if (mSampleFile != null) {
            recorderState.putString(SAMPLE_PATH_KEY, mSampleFile.getAbsolutePath());
        }
        recorderState.putInt(SAMPLE_LENGTH_KEY, mSampleLength);
    }

    public void restoreState(Bundle recorderState) {
        String samplePath = recorderState.getString(SAMPLE_PATH_KEY);
        if (samplePath == null) {
            return;
        }
        File file = new File(samplePath);
        if (!file.exists()) {
            return;
        }
        // Stops any recording before taking over the restored file.
        reset();
        mSampleFile = file;
        mSampleLength = recorderState.getInt(SAMPLE_LENGTH_KEY, 0);
    }

    /**
     * 录音在本进程里进行：状态是录音中却没有 MediaRecorder 时，返回 false
     */
    public boolean syncStateWithService() {
        return mState != RECORDING_STATE || mRecorder != null;
    }

    /**
     * 当前音量等级：0 到 4 左右（最大振幅 / 8000），不在录音时为 0
     */
    public double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude returns the peak since the previous call, up to 32767, so levels run
            // from 0 to about 4.1; a peak of 16000 gives 2.0.
            return mRecorder.getMaxAmplitude() / 8000.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
