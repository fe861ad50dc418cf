// Stand-in for com.abedelazizshe.lightcompressorlibrary.CompressionListener (a video compressor that no
// registry serves); progress runs from 0 to 100.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure(String message);

    void onProgress(float progress);

    void onCancelled();
}
