/*
 * Finishes a service connection. Under the ConnectionState lock it clears the pending flag. If the
 * session is not yet connected, it hands the ServiceBinder to the session, resets the session
 * timer and processes its queue. Both switch branches do the same work and differ only in the log
 * line: mode 0 logs "Connected to service" at verbose level, and every other mode logs "Connected
 * to remote service" at debug level.
 */
package unnamed;

public final class ConnectTask implements Runnable  {

    public final ConnectionState connection;
    public final ServiceBinder service;
    public final int mode;

    public ConnectTask(ConnectionState connection, ServiceBinder service, int mode)
    {
        this.mode = mode;
        this.connection = connection;
        this.service = service;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                ConnectionState connection = this.connection;
                // Synchronizing on the ConnectionState makes clearing the pending flag and
                // updating the session one step for any other code that locks the same object.
                synchronized (connection) {
                    connection.pending = false;
                    ServiceSession service = connection.session;
                    // The connected check means a repeated connect callback neither replaces the
                    // bound binder nor runs the queue again.
                    if (!service.isConnected()) {
                        ServiceHost host = (ServiceHost) service.host;
                        LoggerHolder logger = (host).logger;
                        ServiceHost.checkInitialized(logger);
                        logger.verbose.log("Connected to service");
                        ServiceBinder binder = this.service;
                        // The steps run in a fixed order: checkThread first, then binder
                        // assignment, timer reset and finally queue processing.
                        service.checkThread();
                        service.boundService = binder;
                        service.resetTimer();
                        service.processQueue();
                    }
                }
                break;
            default:
                connection = this.connection;
                synchronized (connection) {
                    connection.pending = false;
                    ServiceSession service = connection.session;
                    if (!service.isConnected()) {
                        ServiceHost host = (ServiceHost) service.host;
                        LoggerHolder logger = (host).logger;
                        ServiceHost.checkInitialized(logger);
                        logger.debug.log("Connected to remote service");
                        ServiceBinder binder = this.service;
                        service.checkThread();
                        service.boundService = binder;
                        service.resetTimer();
                        service.processQueue();
                    }
                }
        }
    }
}
