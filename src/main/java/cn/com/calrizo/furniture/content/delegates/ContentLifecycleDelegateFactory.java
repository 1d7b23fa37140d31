package cn.com.calrizo.furniture.content.delegates;

import cn.com.calrizo.furniture.content.IContent;
import cn.com.calrizo.furniture.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Builds the lifecycle delegate of a content view.
 */
public class ContentLifecycleDelegateFactory {

    @Inject SignalFactory _signalFactory;

    @Inject
    public ContentLifecycleDelegateFactory() {
    }

    /**
     * @param content the content the ready signal carries
     * @param target the callbacks that run when the lifecycle state changes
     */
    public ContentLifecycleDelegate create(IContent content, IContentLifecycle target) {
        return new ContentLifecycleDelegate(content, target, _signalFactory);
    }
}
