package db

/**
 * What a repository is given to reach its stored data; [DaoDataSource] is the one kind there is.
 */
interface RepositoryDependencies
