/*
 * Pairs a ViewModel class with an optional factory function that takes CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelInitializer(
    val clazz: KClass<*>,
    val initializer: ((CreationExtras) -> ViewModel)?
)
