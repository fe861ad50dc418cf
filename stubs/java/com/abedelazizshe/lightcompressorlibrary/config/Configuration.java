// Stand-in for com.abedelazizshe.lightcompressorlibrary.config.Configuration (a video compressor that no
// registry serves): the settings the caller asks for; the stand-in copies the video unchanged.
package com.abedelazizshe.lightcompressorlibrary.config;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

public final class Configuration {
    public final VideoQuality quality;
    public final Integer frameRate;
    public final boolean isMinBitrateCheckEnabled;
    public final Integer videoBitrate;

    public Configuration(VideoQuality quality, Integer frameRate, boolean isMinBitrateCheckEnabled, Integer videoBitrate) {
        this.quality = quality;
        this.frameRate = frameRate;
        this.isMinBitrateCheckEnabled = isMinBitrateCheckEnabled;
        this.videoBitrate = videoBitrate;
    }
}
