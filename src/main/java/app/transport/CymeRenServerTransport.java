/*
 * Accepts channels from the wrapped server transport and turns each into a CymeRenTransport that
 * is opened before it is returned. A failure while opening closes only that channel and rethrows.
 * A failure anywhere else in accept closes the wrapped server transport itself. Checked exceptions
 * leave through sneakyThrow because acceptImpl declares none.
 */
package app.transport;

import app.remote2.AppLogger;
import http.HttpStatusException;
import net.renvanix.TransportChannel;
import net.renvanix.TransportException;
import server.ServerTransportBase;

/**
 * Wraps each accepted channel in a CymeRenTransport for this channel id and opens it before
 * returning it.
 */
public final class CymeRenServerTransport extends DelegatingServerTransport {
    public final String channel;
    public final boolean secure;

    public CymeRenServerTransport(ServerTransportBase serverTransport, String channel, boolean secure) {
        super(serverTransport);
        this.secure = secure;
        this.channel = channel;
    }

    @Override
    public final TransportChannel acceptImpl() {
        try {
            AppLogger.debug("TCymeRenServerTransport", "WL Transport AcceptImpl chan=" + this.channel, null);
            CymeRenTransport cymeRenTransport = null;
            try {
                // Only the accepted channel, the channel id and the secure flag are passed; every
                // other constructor argument is null, false or 0.
                cymeRenTransport = new CymeRenTransport(this.delegate.accept(), null, null, null, null, false, this.channel, null, this.secure, null, 0, null, null, null);
                try {
                    cymeRenTransport.open();
                    return cymeRenTransport;
                } catch (HttpStatusException httpStatusException) {
                    AppLogger.error("TCymeRenServerTransport", "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", httpStatusException);
                    // Closes the half-opened channel first, then rethrows a new
                    // HttpStatusException with the same error code so the status survives.
                    cymeRenTransport.close();
                    throw new HttpStatusException(httpStatusException.errorCode, httpStatusException);
                } catch (TransportException transportException) {
                    AppLogger.error("TCymeRenServerTransport", "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", transportException);
                    cymeRenTransport.close();
                    throw new TransportException(transportException);
                }
            } catch (HttpStatusException httpStatusException) {
                // Open failures are rethrown here unchanged, so the generic handler below does not
                // close the whole server transport because one channel failed to open.
                throw httpStatusException;
            } catch (TransportException transportException) {
                throw transportException;
            } catch (Exception exception) {
                // Catches any other failure, including one from accept itself, and closes the
                // delegate server transport. Errors from that close are ignored, so the original
                // exception is the one thrown.
                AppLogger.debug("TCymeRenServerTransport", "Problem accepting connection", exception);
                try {
                    this.delegate.close();
                } catch (Exception ignored) {
                }
                throw new TransportException(exception);
            }
        } catch (Throwable thrown) {
            // Passes every throwable out unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
