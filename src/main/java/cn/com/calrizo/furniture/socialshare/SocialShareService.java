package cn.com.calrizo.furniture.socialshare;

/**
 * Shares content through other apps.
 */
public class SocialShareService {
}
