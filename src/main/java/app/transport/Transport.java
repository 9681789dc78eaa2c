/*
 * Lifecycle, availability, channel id and properties shared by transports; Comparable lets them be
 * ordered, as TransportUtil's TreeSet does.
 */
package app.transport;

public interface Transport extends Comparable {

    public void start();

    public void stop();

    public boolean isAvailable();

    public String getChannelId();

    public TransportProperties getProperties();
}
