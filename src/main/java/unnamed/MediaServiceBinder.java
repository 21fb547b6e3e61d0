package unnamed;

/**
 * The binder side of the media browser service: the calls clients make act on its connections.
 */
public class MediaServiceBinder {

    public final MediaBrowserConnections service;

    public MediaServiceBinder(MediaBrowserConnections service) {
        this.service = service;
    }
}
