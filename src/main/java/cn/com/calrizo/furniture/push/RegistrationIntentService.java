package cn.com.calrizo.furniture.push;

/**
 * Registers the device for push messages.
 */
public class RegistrationIntentService {
}
