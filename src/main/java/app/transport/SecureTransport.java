/*
 * Marker interface under which the platform registers and looks up a secure transport as a
 * Service.
 */
package app.transport;

import app.cymeren.Service;

public interface SecureTransport extends Service {
}
