/*
 * Copies the file to OkHttp's sink in 8 KB chunks, calling the listener after each chunk with the
 * running percentage and byte count, then onFinish once the file is fully read. A read or write
 * failure calls onError and rethrows instead.
 */
package cn.evbefen.android.nas.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as a multipart part and reports progress as a percentage (0-100) with the bytes
 * sent so far.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 8192;
    private final File file;
    private final UploadCallbacks listener;

    public interface UploadCallbacks {
        void onProgressUpdate(float percentage, long uploadedSize);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Example for a 20000-byte file: 8192, then 16384, then 20000 bytes sent, reported as
        // 40.96, 81.92 and 100.
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // Each call opens the file anew and counts from zero.
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // An empty file never enters the loop and so gets only onFinish; the zero guard
                // covers a file that grew after its length was read.
                listener.onProgressUpdate(fileLength == 0 ? 100f : 100f * uploaded / fileLength, uploaded);
            }
        } catch (IOException e) {
            listener.onError();
            // Rethrown so the HTTP call fails.
            throw e;
        }
        listener.onFinish();
    }
}
