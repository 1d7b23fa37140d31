package cn.com.calrizo.furniture.glide;

/**
 * Image loader fetcher for content element images.
 */
public class DpsContentElementFetcher {
}
