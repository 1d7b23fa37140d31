package cn.com.calrizo.furniture.content.overlays;

/**
 * Plays an article's background audio.
 */
public class BackgroundAudioService {
}
