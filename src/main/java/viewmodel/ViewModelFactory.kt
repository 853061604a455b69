package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * ViewModelProvider.Factory that instantiates the requested view model from its class; extras are not used.
 */
object ViewModelFactory : ViewModelProvider.Factory {

    /**
     * Each call builds a new instance from the Java class; nothing is cached here.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        ViewModelInstantiator.createViewModel(modelClass.java)
}
