/*
 * Keeps loaders in a LoaderViewModel fetched from the given ViewModelStore, so every manager built
 * on the same store shares one set of loaders, and renders them for debug dumps and toString.
 */
package app.loader

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.io.PrintWriter

class LoaderManagerImpl(
    @JvmField val mOwner: LifecycleOwner?,
    viewModelStore: ViewModelStore
) : LoaderManager() {
    @JvmField
    val viewModel: LoaderViewModel
    /**
     * ViewModelProvider returns the LoaderViewModel already in the store and creates one with
     * FACTORY only when none exists.
     */
    init {
        viewModel =
            ViewModelProvider(viewModelStore, LoaderViewModel.FACTORY)
                .get(LoaderViewModel::class.java)
    }

    fun dump(prefix: String, writer: PrintWriter) {
        val map = viewModel.loaders
        // With no loaders nothing is printed; otherwise a header is written, then one line per
        // loader, such as "  #3: " followed by the info's toString.
        if (map.size() > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            for (i in 0 until map.size()) {
                val info = map.valueAt(i)
                writer.print(prefix)
                writer.print("  #")
                writer.print(map.keyAt(i))
                writer.print(": ")
                writer.println(info)
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        val owner = mOwner
        if (owner == null) {
            sb.append("null")
        } else {
            // Anonymous classes have an empty simple name, so the qualified name is cut after its
            // last dot; for example, "com.example.Host$1" becomes "Host$1".
            var ownerName = owner.javaClass.simpleName
            if (ownerName.isEmpty() || ownerName.length <= 0) {
                ownerName = owner.javaClass.name
                val lastDot = ownerName.lastIndexOf('.')
                ownerName = if (lastDot > 0) ownerName.substring(lastDot + 1) else ownerName
            }
            sb.append(ownerName)
            sb.append('{')
            sb.append(Integer.toHexString(System.identityHashCode(owner)))
        }
        // Closes the owner's brace and the outer one, giving for example "LoaderManager{1a2b in
        // MainActivity{3c4d}}".
        sb.append("}}")
        return sb.toString()
    }
}
