package cn.com.calrizo.furniture.model.vo;

/**
 * Descriptor of one version of a card template. A descriptor built from a layout's link carries
 * only the href and stands for a shell template.
 */
public class CardTemplateDescriptor extends EntityDescriptor {

    /**
     * True when the descriptor was built from a link alone and the template is still to be
     * fetched.
     */
    public boolean isShell;

    /**
     * Returns a descriptor for the template the href names.
     */
    public static CardTemplateDescriptor fromHref(String href) {
        CardTemplateDescriptor descriptor = new CardTemplateDescriptor();
        descriptor.readHref(href);
        descriptor.isShell = true;
        return descriptor;
    }
}
