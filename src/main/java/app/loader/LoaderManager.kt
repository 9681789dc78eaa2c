package app.loader

/**
 * Base of LoaderManagerImpl; the manager itself holds no members.
 */
abstract class LoaderManager
