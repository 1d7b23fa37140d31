package cn.com.calrizo.furniture.content;

import javax.inject.Inject;

/**
 * Coordinates the media that the collection view plays.
 */
public class MediaPlaybackManager {

    @Inject
    public MediaPlaybackManager() {
    }
}
