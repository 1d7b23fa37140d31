/*
 * Checks a Publication reference for a newer version. It uses the base check's refresh, its
 * current-version switch and its try-versus-force flag handling unchanged.
 */
package cn.com.calrizo.furniture.operation.update;

import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;

/**
 * Checks the publication for a newer version.
 */
public class PublicationUpdateCheckOperation extends EntityUpdateCheckOperation<Publication> {
    public PublicationUpdateCheckOperation(UnversionedReference<Publication> publication) {
        super(publication);
    }
}
