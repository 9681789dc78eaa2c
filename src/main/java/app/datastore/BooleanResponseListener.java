/*
 * Turns a command's outcome into one boolean callback: true on success and false on error, with
 * the payload and the error details dropped.
 */
package app.datastore;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import remote.IgnoreBoolean;

public final class BooleanResponseListener implements ResponseListener<Object> {
  public final kotlin.jvm.functions.Function1 resultCallback;

  public BooleanResponseListener(IgnoreBoolean resultCallback) {

    // The callback is held as a one-argument function and invoked with a boxed Boolean.
    this.resultCallback = resultCallback;
  }

  @Override
  public void onError(ServiceCommandError error) {
    resultCallback.invoke(false);
  }

  @Override
  public void onSuccess(Object payload) {
    resultCallback.invoke(true);
  }
}
