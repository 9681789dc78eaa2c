/*
 * Contract for a named service that accepts a ServiceCallback to report to.
 */
package app.service;

import app.callbacks.ServiceCallback;

public interface ServiceListener {

   void setCallback(ServiceCallback callback);

   String getName();

}
