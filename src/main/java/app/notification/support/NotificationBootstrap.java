/*
 * Abstract class with a static ensureInitialized method whose body is empty.
 */
package app.notification.support;

public abstract class NotificationBootstrap {
    public static void ensureInitialized() {
    }
}
