package collections

/**
 * ViewModel providers keyed by fully qualified class name.
 */
class ViewModelFactoryMap(map: Map<String, javax.inject.Provider<*>>) : Map<String, javax.inject.Provider<*>> by map
