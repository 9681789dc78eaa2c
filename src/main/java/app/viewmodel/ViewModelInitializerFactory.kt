/*
 * Creates view models by finding the first initializer whose class equals the requested class,
 * then calling it with the extras. If there is no match, or the matched function is null, it
 * throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val clazz = modelClass.kotlin
        val initializer = initializers.find { it.clazz == clazz }
        return (initializer?.initializer?.invoke(extras)
            ?: throw IllegalArgumentException("No initializer set for given class ${clazz.java.name}")) as T
    }
}
