package app.platform;

import java.util.HashMap;

import app.cymeren.Service;

/** The platform's configuration: its services by interface and the explorers by name. */
public interface ServiceContainer {
    Service getService(Class serviceInterface);

    HashMap createServiceMap();
}
