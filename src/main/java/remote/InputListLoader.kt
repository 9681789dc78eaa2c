/*
 * Loads the TV's external input list in two steps, using two instances that differ only by kind. A
 * non-zero kind receives a Boolean and, when it is false, asks the connected service for the input
 * list. The adapter hands the reply to a kind-0 instance, which posts a non-null list to
 * inputList.
 */
package remote

import com.connectsdk.core.ExternalInputInfo
import app.datastore.ExternalInputListAdapter
import app.datastore.TvConnectionManager

class InputListLoader(
    private val viewModel: RemoteViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind){
            0 -> {
                (p1 as List<ExternalInputInfo>?)?.also{viewModel.inputList.postValue(it)}
            }
            else -> {
                // A true flag, or having no connected service, skips the request, so inputList
                // keeps its last value.
                if (!(p1 as Boolean)) TvConnectionManager.getConnectedService()
                    ?.getExternalInputList(
                        ExternalInputListAdapter(
                            EmptyAction,
                            InputListLoader(viewModel, 0)
                        )
                    )
            }
        }
    }
}
