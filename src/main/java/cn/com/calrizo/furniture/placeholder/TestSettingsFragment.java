package cn.com.calrizo.furniture.placeholder;

/**
 * Placeholder screen with test settings.
 */
public class TestSettingsFragment {
}
