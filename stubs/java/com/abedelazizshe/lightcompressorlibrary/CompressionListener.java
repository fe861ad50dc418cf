// Stand-in for com.abedelazizshe.lightcompressorlibrary.CompressionListener (a video compressor that no
// registry serves), with the member names the callers use: a = success, b = failure, c = progress (0-100),
// d = cancelled.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void a();

    void b(String message);

    void c(float progress);

    void d();
}
