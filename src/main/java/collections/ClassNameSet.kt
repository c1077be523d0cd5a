package collections

/**
 * The fully qualified names of the ViewModels the object graph builds.
 */
class ClassNameSet(names: Set<String>) : Set<String> by names
