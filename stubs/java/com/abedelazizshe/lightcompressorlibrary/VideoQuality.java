// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoQuality (a video compressor that no registry serves).
package com.abedelazizshe.lightcompressorlibrary;

public enum VideoQuality {
    HIGH
}
