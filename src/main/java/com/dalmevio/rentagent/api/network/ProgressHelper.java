/*
 * Adds files as multipart parts and merges each part's byte progress into one running total across
 * all files, reported to a ProgressInterface. Totals grow with each builderPart call, so every
 * part must be added before the upload starts for the reported totals to be complete. The per-part
 * listeners share these counters and assume the parts finish in the order they were added.
 */
package com.dalmevio.rentagent.api.network;

import java.io.File;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class ProgressHelper {

    private ProgressInterface mProgressInterface;

    /**
     * Number of files added so far.
     */
    private int totalfileSize;

    /**
     * Sum of the added files' sizes in bytes.
     */
    private long totalFileLength;

    private long currentFileLength;

    /**
     * One-based index of the file currently being sent.
     */
    private int currentFileSize = 1;

    public ProgressHelper(ProgressInterface progress) {
        mProgressInterface = progress;
    }

    public void builderPart(MultipartEntityBuilder builder, NameValuePair nameValuePair) {
       
        totalfileSize++;
        // The pair's value is treated as a file path on disk.
        File file = new File(nameValuePair.getValue());
        totalFileLength += file.length();

        builder.addPart(nameValuePair.getName(), new FileWithProgressBody(file,
                new HttpApi.HttpProgressListener() {
                    @Override
                    public void progress(long progress, long total) {
                        // When a part reports completion, its size moves into the finished total
                        // and the index advances, except on the last file, so the index never
                        // exceeds the count. For files of 100 and 200 bytes, the first finishing
                        // makes the base 100, and 50 bytes into the second reports 150 of 300.
                        if (progress == total && currentFileSize != totalfileSize) {
                            currentFileSize++;
                            currentFileLength += total;
                        }
                        if (mProgressInterface != null) {
                            mProgressInterface.setProgress(currentFileSize, totalfileSize,
                                    currentFileLength + progress, totalFileLength);
                        }
                    }

                    @Override
                    public void finish() {
                    }
                }));

    }
}
