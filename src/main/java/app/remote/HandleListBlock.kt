package app.remote

import app.dialog.HdmiBottomSheetDialog

/** Shows the TV's inputs in the bottom sheet; a pick switches to it. A null list shows nothing. */
fun handleListBlock(list: List<*>?, fragment: RemoteFuncPage2Fragment) {
    list ?: return
    HdmiBottomSheetDialog(fragment.requireContext(), list, RemotePage2Callback(fragment, 1)).show()
}
