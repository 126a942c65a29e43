package events.linkry.adapters.recyclerview.feed;

import events.linkry.helpers.ErrorHandler;

import io.realm.fz;

/**
 * Stateless shared instance that passes every Throwable it receives to ErrorHandler.handle.
 */
final class LogErrorHandler implements fz {
    private static final LogErrorHandler INSTANCE = new LogErrorHandler();

    private LogErrorHandler() {
    }

    public static fz getInstance() {
        return INSTANCE;
    }

    @Override
    public final void a(Throwable e) {
        ErrorHandler.handle(e);
    }
}
