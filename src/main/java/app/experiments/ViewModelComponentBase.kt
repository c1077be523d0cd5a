package app.experiments

import collections.ViewModelFactoryMap
import component.ComponentInstance
import hilt.viewmodel.HiltViewModelFactory

/**
 * The graph of one ViewModel: its providers keyed by ViewModel class name.
 */
abstract class ViewModelComponentBase : ComponentInstance, HiltViewModelFactory.ViewModelFactoryProvider {
    abstract fun a(): Map<String, javax.inject.Provider<*>>

    override fun getFactory(): ViewModelFactoryMap = ViewModelFactoryMap(a())
}
