package cn.com.calrizo.furniture.logging;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records client events, such as a failed update, built with a {@link LogBuilder}.
 */
@Singleton
public class LoggingService {

    /** The kinds of client event. */
    public enum ClientEvent {
        UpdateError
    }

    /** The kinds of error a client event reports. */
    public enum ClientEventErrorType {
        unexpectedResponse
    }

    /** Details sent with a client event. */
    public static class ClientEventPayload {
        public String httpStatusCode;
        public String message;
    }

    @Inject
    public LoggingService() {
    }

    /**
     * Returns a new builder for one client event.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    /**
     * Collects the fields of one client event; {@link #send()} records it.
     */
    public static class LogBuilder {
        private String _entityId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _clientEventErrorType;
        private ClientEventPayload _payload;

        public LogBuilder setEntityId(String entityId) {
            _entityId = entityId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
            _clientEventErrorType = clientEventErrorType;
            return this;
        }

        public LogBuilder setPayload(ClientEventPayload payload) {
            _payload = payload;
            return this;
        }

        /**
         * Writes the event to the app's log.
         */
        public void send() {
            DpsLog.w(DpsLogCategory.MODEL, "Client event %s (%s) for entity %s: HTTP status %s, %s",
                    _clientEvent, _clientEventErrorType, _entityId,
                    _payload == null ? null : _payload.httpStatusCode,
                    _payload == null ? null : _payload.message);
        }
    }
}
