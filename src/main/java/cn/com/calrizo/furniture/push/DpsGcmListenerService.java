package cn.com.calrizo.furniture.push;

/**
 * Receives push messages.
 */
public class DpsGcmListenerService {
}
