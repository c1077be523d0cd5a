/*
 * Wraps a RecentPhotosDao so it can be passed wherever RepositoryDependencies is expected.
 */
package db

import app.data.media.RecentPhotosDao

class DaoDataSource(
    val dao: RecentPhotosDao,
) : RepositoryDependencies
