package cn.com.calrizo.furniture.model;

/**
 * A card of a browse page, showing one content element.
 */
public class Card {

    private final ContentElement<?> _contentElement;

    public Card(ContentElement<?> contentElement) {
        _contentElement = contentElement;
    }

    public ContentElement<?> getContentElement() {
        return _contentElement;
    }
}
