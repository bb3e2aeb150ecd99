// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    /**
     * The gallery mode the callers ask for.
     */
    public static int ofAll() {
        return 0;
    }

    /**
     * Sorts a MIME type into PictureConfig.TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO. A media built by
     * hand has no type and counts as an image.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
