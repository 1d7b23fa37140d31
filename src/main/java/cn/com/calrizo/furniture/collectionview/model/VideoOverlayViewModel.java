package cn.com.calrizo.furniture.collectionview.model;

/**
 * State of a video overlay's view.
 */
public class VideoOverlayViewModel {
}
