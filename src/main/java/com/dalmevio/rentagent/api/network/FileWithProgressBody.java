/*
 * File part for multipart uploads that copies the file in 4096-byte chunks and, after each chunk,
 * reports the bytes written so far against the file's content length to an HttpProgressListener.
 */
package com.dalmevio.rentagent.api.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.Args;

/**
 * 写出时回报上传进度的文件体
 */
public class FileWithProgressBody extends FileBody {

    /**
     * May be null, in which case writeTo copies without reporting.
     */
    private HttpApi.HttpProgressListener mProgressListener;

    public FileWithProgressBody(File file, ContentType contentType, String filename,
            HttpApi.HttpProgressListener listener) {
        super(file, contentType, filename);
        this.mProgressListener = listener;
    }

    public FileWithProgressBody(File file, ContentType contentType,
            HttpApi.HttpProgressListener listener) {
        super(file, contentType);
        this.mProgressListener = listener;
    }

    public FileWithProgressBody(File file, HttpApi.HttpProgressListener listener) {
        super(file);
        this.mProgressListener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Args.notNull(out, "Output stream");
        final InputStream in = getInputStream();
        long writeTotal = 0;
        try {
            final byte[] tmp = new byte[4096];
            int l;
            // A 10000-byte file reports 4096, 8192 and then 10000, each out of 10000.
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
                writeTotal += l;
                if (mProgressListener != null) {
                    mProgressListener.progress(writeTotal, getContentLength());
                }
            }
            out.flush();
        } finally {
            // The input stream is closed even if writing fails; the output stream stays open for
            // the caller.
            in.close();
        }
    }
}
