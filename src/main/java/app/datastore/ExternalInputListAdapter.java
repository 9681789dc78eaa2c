/*
 * Adapts the external-input list callback to two function objects. The list goes to onResult, and
 * any error calls onFailure with no arguments, dropping the error details.
 */
package app.datastore;

import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

import remote.EmptyAction;
import remote.InputListLoader;

public final class ExternalInputListAdapter implements ExternalInputControl.ExternalInputListListener {
  public final kotlin.jvm.functions.Function0 onFailure;
  public final kotlin.jvm.functions.Function1 onResult;

  public ExternalInputListAdapter(
      EmptyAction onFailure,
      InputListLoader onResult) {
    this.onFailure = onFailure;
    this.onResult = onResult;
  }

  @Override
  public void onSuccess(List<ExternalInputInfo> payload) {
    // The list is passed through unchanged, whether it is null or empty.
    onResult.invoke(payload);
  }

  @Override
  public void onError(ServiceCommandError error) {
    onFailure.invoke();
  }
}
