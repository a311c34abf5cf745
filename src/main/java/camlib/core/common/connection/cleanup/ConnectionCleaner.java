package camlib.core.common.connection.cleanup;

import core.common.base.net.ApiClient;

/**
 * Ends the session with the camera: cancels the requests still running and closes the kept-alive
 * connections, so that nothing is sent over a link the camera has dropped (after its Wi-Fi changed).
 */
public class ConnectionCleaner {

    public static void clear() {
        ApiClient.client().dispatcher().cancelAll();
        ApiClient.client().connectionPool().evictAll();
    }
}
