package cn.com.calrizo.furniture.glide;

/**
 * Image loader fetcher that downloads through OkHttp.
 */
public class DpsOkHttpFetcher {
}
