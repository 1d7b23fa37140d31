package cn.com.calrizo.furniture.content.overlays.binding;

/**
 * The tasks an overlay binding runs.
 */
public class OverlayActionTasks {

    /**
     * Opens a link.
     */
    public static class OpenLinkActionTask {
    }

    /**
     * Runs several tasks together.
     */
    public static class ParallelActionTask {
    }
}
