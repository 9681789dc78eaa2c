package app.provider;

import app.cymeren.Service;

/** The platform service that services restricted to Amazon access need; the platform has none unless one is registered. */
public interface DiscoveryService extends Service {
}
