// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoCompressor (a video compressor that no registry
// serves; no served package compresses video).
// It copies the source video (from the Uri, else the path) to the destination and, if given, to the
// streamable path on a worker thread; the listener hears start, progress and success, failure or
// cancellation on the main looper.
package com.abedelazizshe.lightcompressorlibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompressor {
    private static volatile boolean cancelled;

    private VideoCompressor() {
    }

    public static void cancel() {
        cancelled = true;
    }

    /**
     * configuration is never read: the video is copied unchanged, where the library re-encodes it
     * to the requested quality and bitrate.
     */
    public static void start(Context context, Uri srcUri, String srcPath, String destPath, String streamableFile,
                         CompressionListener listener, Configuration configuration) {
        Handler main = new Handler(Looper.getMainLooper());
        Context appContext = context != null ? context.getApplicationContext() : null;
        cancelled = false;
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                long length = srcUri == null ? new File(srcPath).length() : -1L;
                try (InputStream in = srcUri != null ? appContext.getContentResolver().openInputStream(srcUri) : new FileInputStream(srcPath);
                     OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    long copied = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        copied += n;
                        // Progress comes only for a file path; for a Uri the length is -1, so the
                        // listener hears just the final 100, unlike the library's running
                        // progress.
                        if (length > 0) {
                            float percent = copied * 100f / length;
                            main.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                if (cancelled) {
                    new File(destPath).delete();
                    main.post(listener::onCancelled);
                    return;
                }
                if (streamableFile != null) {
                    try (InputStream in = new FileInputStream(destPath); OutputStream out = new FileOutputStream(streamableFile)) {
                        byte[] buffer = new byte[64 * 1024];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                main.post(() -> listener.onProgress(100f));
                main.post(listener::onSuccess);
            } catch (Exception e) {
                String message = String.valueOf(e.getMessage());
                main.post(() -> listener.onFailure(message));
            }
        }, "VideoCompressor").start();
    }
}
