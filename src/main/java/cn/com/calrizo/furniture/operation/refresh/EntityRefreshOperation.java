/*
 * Refreshes one entity from the delivery service. doWork builds a GET request for the entity's
 * href, tags it with the entity's versioned MIME type, and runs it synchronously. It validates the
 * status and content type and parses the body into a descriptor. Subclasses then handle
 * dependencies through processDependencies. Finally, either the same entity is updated in place,
 * or a newly versioned entity is created and the unversioned reference is pointed at it. The
 * response body is always closed, including when validation, parsing or a subclass hook throws.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.logging.LoggingService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;
import cn.com.calrizo.furniture.utils.HttpUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import javax.inject.Inject;

public class EntityRefreshOperation extends Operation<OperationProgress> {

    @Inject
    HttpUtils _httpUtils;

    @Inject
    SettingsService _settingsService;

    @Inject
    EntityFactory _entityFactory;

    @Inject
    LoggingService _loggingService;

    @Inject
    VersionedEntityMimeTypes _versionedMimeTypes;

    private final Entity<?> _entity;

    public EntityRefreshOperation(Entity<?> entity) {
        // Passes true to Operation. What that flag controls lives in Operation.
        super(true);
        _entity = entity;
    }

    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Started: %s", DpsLog.getName(_entity));
        String href = _entity.getSelfHref();
        String latestHref =  _entity.getLatestVersionHref();
        // Only collections switch to their latest-version href when one exists. Every other entity
        // is always fetched from its self href.
        if(_entity instanceof Collection &&  latestHref != null)
            href = latestHref;
        String mimeType = _versionedMimeTypes.getMimeType(_entity);

        Request request = _httpUtils.createRequestBuilder()
                .url(_settingsService.createDeliveryUrl(href))
                .build();

        // The same MIME type is later checked against the response's content type. A response in a
        // different content type is treated as a bad response, even when its status is successful.
        request = _httpUtils.addMimeType(request, mimeType);

        Response response = _httpUtils.getHttpClient().newCall(request).execute();
        ResponseBody body = response.body();

        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Response: %s", DpsLog.getName(_entity));
        try {
            // Failure covers a non-successful status or a content type that does not match the
            // requested MIME type. Either way an UpdateError event is logged with the HTTP status
            // code before the exception is thrown, so the failure is reported even if a caller
            // swallows the exception.
            if (!response.isSuccessful() || !_httpUtils.isContentTypeValid(response, mimeType)) {
                String errorMessage = "Invalid EDS response: " + response.toString();
                final LoggingService.ClientEventPayload clientEventPayload = new LoggingService.ClientEventPayload();
                clientEventPayload.httpStatusCode = Integer.toString(response.code());
                clientEventPayload.message = errorMessage;
                _loggingService.createLogBuilder()
                    .setEntityId(_entity.getId())
                    .setClientEvent(LoggingService.ClientEvent.UpdateError)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.unexpectedResponse)
                    .setPayload(clientEventPayload)
                    .send();

                // Thrown inside the try, so the finally block still closes the body before the
                // DistributionException leaves doWork.
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, errorMessage,
                        null, request.url(), response.code());
            }

            // A null descriptor skips all update work, and the operation still completes normally.
            EntityDescriptor desc = _entity.jsonToDescriptor(body.byteStream());

            DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done Parsing: %s", DpsLog.getName(_entity));

            if(desc != null) {
                // Dependencies are processed before the entity is touched. If a subclass hook
                // throws, for example a layout whose card template fails, nothing is updated or
                // persisted.
                processDependencies(desc);

                // Same identity means the stored entity is updated in place under this operation's
                // own key and persisted. Otherwise a new instance is created only when the factory
                // does not already hold a matching filtered collection or entity. When it does
                // hold one, nothing further happens.
                if (_entity.isSame(desc)) {
                    _entity.updateWith(_key /* use the same key */, this, desc, false);
                    _entity.persist();
                } else if ((desc instanceof CollectionDescriptor && !_entityFactory.hasFilteredCollection(((CollectionDescriptor) desc))) ||
                        !_entityFactory.hasEntity(desc)) {

                    // Create a new entity instance for the descriptor, persist it and point
                    // the unversioned reference at it.
                    Entity createdEntity = _entityFactory.getOrCreateEntity(desc);
                    createdEntity.persist();
                    UnversionedReference<Entity> ref;
                    // The reference lookup is guarded by the shared database lock, so it does not
                    // interleave with other users of that lock.
                    synchronized (UnversionedReference.DATABASE_LOCK) {
                        ref = (UnversionedReference) UnversionedReference.getDao().queryForId(_entity.getEntityId());
                    }
                    // If no unversioned reference is stored under this entity's id, the new entity
                    // is persisted but nothing is pointed at it.
                    if (ref != null) {
                        ref.setLatest(createdEntity);
                    }
                }
            }
        }
        finally {
            // A failure to close the body is ignored, so it cannot replace an exception already
            // being thrown from the try block.
            if(body != null) {
                try {
                    body.close();
                } catch (IOException ignored) {
                }
            }
        }

        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done: %s", DpsLog.getName(_entity));
    }

    /**
     * Allows subclasses to fetch any additional dependencies
     * based on the content of the updated descriptor.
     *
     * @param newDesc the updated descriptor.
     */
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
    }

    @Override
    public String getThreadDescription() {
        // The thread description is the entity's own string form.
        return _entity.toString();
    }
}
