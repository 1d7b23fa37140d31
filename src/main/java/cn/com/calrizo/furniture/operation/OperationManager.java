package cn.com.calrizo.furniture.operation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager of the application's operations.
 */
@Singleton
public class OperationManager {
    @Inject
    public OperationManager() {
    }
}
