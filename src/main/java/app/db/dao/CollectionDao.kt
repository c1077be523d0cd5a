package app.db.dao

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.audience.Audience
import app.data.converters.AudienceConverter
import app.data.converters.EnumConverter
import app.data.converters.ResolutionConverter
import app.data.entity.ActorEntity
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.Occasion
import app.database.views.CoverView
import app.database.views.IntroPreconfiguredDataView
import app.database.views.IntroPreconfiguredView
import app.database.views.LayoutCoverCollectionDataView
import app.database.views.LayoutMotionCollectionDataView
import app.database.views.LayoutPreconfiguredCollectionDataView
import app.database.views.MotionDataView
import app.database.views.MotionEntityWithActors
import app.database.views.MotionView
import app.intro.IntroVideoEntity
import app.intro.model.Resolution
import converters.DateConverter
import converters.ZonedDateTimeConverter
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import revive.app.db.ReviveDatabase
import java.util.concurrent.Callable

class CollectionDao(db: ReviveDatabase) : LayoutCollectionDao() {
    @JvmField val audienceConverter = AudienceConverter
    val dateTimeConverter = DateConverter()
    val zonedDateTimeConverter = ZonedDateTimeConverter()
    val effectConverter = EnumConverter
    val resolutionConverter = ResolutionConverter
    @JvmField val database: RoomDatabase
    val insertAdapter: LayoutCollectionInsertAdapter
    val updateStatement: UpdateLayoutCollectionStatement
    val deleteAllStatement: DeleteAllLayoutCollectionsStatement
    val deleteAdapter: LayoutCollectionDeleteAdapter
    val updateAdapter: LayoutCollectionUpdateAdapter

    init {
        this.database = db
        this.insertAdapter = LayoutCollectionInsertAdapter(this, db)
        this.deleteAdapter = LayoutCollectionDeleteAdapter(db)
        this.updateAdapter = LayoutCollectionUpdateAdapter(this, db)
        this.updateStatement = UpdateLayoutCollectionStatement(db)
        this.deleteAllStatement = DeleteAllLayoutCollectionsStatement(db)
    }

    fun attachCoverViews(_collectionIdToCovers: LongSparseArray<ArrayList<CoverView>>) {
        if (_collectionIdToCovers.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks that fit the bind-parameter limit.
        if (_collectionIdToCovers.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: LongSparseArray<ArrayList<CoverView>>
            _tmpInnerMap = LongSparseArray<ArrayList<CoverView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _collectionIdToCovers.size()) {
                _tmpInnerMap.put(_collectionIdToCovers.keyAt(_tmpIndex), _collectionIdToCovers.valueAt(_tmpIndex))
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachCoverViews(_tmpInnerMap)
                    _tmpInnerMap = LongSparseArray<ArrayList<CoverView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachCoverViews(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `cover_view`.`id` AS `id`,`cover_view`.`collection_id` AS `collection_id`,`cover_view`.`sort_index` AS `sort_index`,`cover_view`.`title` AS `title`,`cover_view`.`subtitle` AS `subtitle`,`cover_view`.`preview_url` AS `preview_url`,`cover_view`.`audience` AS `audience`,`cover_view`.`created_date` AS `created_date`,_junction.`collection_id` FROM `cover_collection_cross_ref` AS _junction INNER JOIN `cover_view` ON (_junction.`cover_id` = `cover_view`.`id`) WHERE _junction.`collection_id` IN (")
        val _inputSize: Int
        _inputSize = _collectionIdToCovers.size()
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        var _item: Long
        var _tmpIndex: Int
        _tmpIndex = 0
        while (_tmpIndex < _collectionIdToCovers.size()) {
            _item = _collectionIdToCovers.keyAt(_tmpIndex)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
            _tmpIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: Long
                _tmpKey = _cursor.getLong(8)
                val _tmpCoversCollection: MutableList<CoverView>?
                _tmpCoversCollection = _collectionIdToCovers[_tmpKey]
                if (_tmpCoversCollection == null) {
                    continue
                }
                val _tmpId: Long
                _tmpId = _cursor.getLong(0)
                val _tmpCollectionId: Long
                _tmpCollectionId = _cursor.getLong(1)
                val _tmpSortIndex: Int
                _tmpSortIndex = _cursor.getInt(2)
                val _tmpTitle: String?
                if (_cursor.isNull(3)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(3)
                }
                val _tmpSubtitle: String?
                if (_cursor.isNull(4)) {
                    _tmpSubtitle = null
                } else {
                    _tmpSubtitle = _cursor.getString(4)
                }
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(5)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(5)
                }
                val _tmpAudience: Int
                _tmpAudience = _cursor.getInt(6)
                val _tmpAudience_1: Audience
                _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                val _tmp: Long?
                if (_cursor.isNull(7)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(7)
                }
                val _tmpCreatedDate: LocalDateTime?
                _tmpCreatedDate = DateConverter.toLocalDateTime(_tmp)
                val _tmpCreatedDate_1: LocalDateTime
                if (_tmpCreatedDate != null) {
                    _tmpCreatedDate_1 = _tmpCreatedDate
                } else {
                    throw IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.")
                }
                val _item_1: CoverView
                _item_1 = CoverView(_tmpId, _tmpCollectionId, _tmpSortIndex, _tmpTitle!!, _tmpSubtitle, _tmpPreviewUrl!!, _tmpAudience_1, _tmpCreatedDate_1)
                _tmpCoversCollection.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    fun attachIntroPreconfiguredViews(_collectionIdToIntroPreconfigured: LongSparseArray<ArrayList<IntroPreconfiguredDataView>>) {
        if (_collectionIdToIntroPreconfigured.isEmpty()) {
            return
        }
        if (_collectionIdToIntroPreconfigured.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: LongSparseArray<ArrayList<IntroPreconfiguredDataView>>
            _tmpInnerMap = LongSparseArray<ArrayList<IntroPreconfiguredDataView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _collectionIdToIntroPreconfigured.size()) {
                _tmpInnerMap.put(_collectionIdToIntroPreconfigured.keyAt(_tmpIndex),
                    _collectionIdToIntroPreconfigured.valueAt(_tmpIndex))
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachIntroPreconfiguredViews(_tmpInnerMap)
                    _tmpInnerMap =
                        LongSparseArray<ArrayList<IntroPreconfiguredDataView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachIntroPreconfiguredViews(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `id`,`video_url`,`resolution`,`preview_url`,`audience`,`analytics_type`,`collection_id`,`sort_index` FROM `intro_preconfigured_view` WHERE `collection_id` IN (")
        val _inputSize: Int
        _inputSize = _collectionIdToIntroPreconfigured.size()
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        var _item: Long
        var _tmpIndex: Int
        _tmpIndex = 0
        while (_tmpIndex < _collectionIdToIntroPreconfigured.size()) {
            _item = _collectionIdToIntroPreconfigured.keyAt(_tmpIndex)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
            _tmpIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, true, null)
        try {
            val _cursorIndexOfCollectionId: Int
            _cursorIndexOfCollectionId = androidx.room.util.getColumnIndex(_cursor, "collection_id")
            if (_cursorIndexOfCollectionId == -1) {
                return
            }
            val _collectionIdToMotionEntityWithActors: LongSparseArray<MotionEntityWithActors?>
            _collectionIdToMotionEntityWithActors = LongSparseArray<MotionEntityWithActors?>()
            val _collectionIdToIntroEntity: LongSparseArray<IntroVideoEntity?>
            _collectionIdToIntroEntity = LongSparseArray<IntroVideoEntity?>()
            while (_cursor.moveToNext()) {
                _collectionIdToMotionEntityWithActors.put(_cursor.getLong(0),
                    null)
                _collectionIdToIntroEntity.put(_cursor.getLong(0),
                    null)
            }
            _cursor.moveToPosition(-1)
            attachMotionVideos(_collectionIdToMotionEntityWithActors)
            attachIntroVideos(_collectionIdToIntroEntity)
            while (_cursor.moveToNext()) {
                val _tmpKey: Long
                _tmpKey = _cursor.getLong(_cursorIndexOfCollectionId)
                val _tmpIntroPreconfiguredCollection: MutableList<IntroPreconfiguredDataView>?
                _tmpIntroPreconfiguredCollection = _collectionIdToIntroPreconfigured[_tmpKey]
                if (_tmpIntroPreconfiguredCollection == null) {
                    continue
                }
                val _tmpId: Long
                _tmpId = _cursor.getLong(0)
                val _tmpVideoUrl: String?
                if (_cursor.isNull(1)) {
                    _tmpVideoUrl = null
                } else {
                    _tmpVideoUrl = _cursor.getString(1)
                }
                val _tmpResolution: String?
                if (_cursor.isNull(2)) {
                    _tmpResolution = null
                } else {
                    _tmpResolution = _cursor.getString(2)
                }
                val _tmpResolution_1: Resolution?
                _tmpResolution_1 = ResolutionConverter.stringToResolution(_tmpResolution!!)
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(3)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(3)
                }
                val _tmp: Int
                _tmp = _cursor.getInt(4)
                val _tmpAudience: Audience
                _tmpAudience = AudienceConverter.intToAudience(_tmp)
                val _tmpAnalyticsType: String?
                if (_cursor.isNull(5)) {
                    _tmpAnalyticsType = null
                } else {
                    _tmpAnalyticsType = _cursor.getString(5)
                }
                val _tmpCollectionId: Long
                _tmpCollectionId = _cursor.getLong(6)
                val _tmpSortIndex: Int
                _tmpSortIndex = _cursor.getInt(7)
                val _tmpEntity: IntroPreconfiguredView
                _tmpEntity =
                    IntroPreconfiguredView(_tmpId, _tmpVideoUrl!!, _tmpResolution_1, _tmpPreviewUrl!!, _tmpAudience, _tmpAnalyticsType!!, _tmpCollectionId, _tmpSortIndex)
                val _tmpMotionVideo: MotionEntityWithActors?
                _tmpMotionVideo = _collectionIdToMotionEntityWithActors[_cursor.getLong(0)]
                val _tmpIntroVideo: IntroVideoEntity?
                _tmpIntroVideo = _collectionIdToIntroEntity[_cursor.getLong(0)]
                val _item_1: IntroPreconfiguredDataView
                _item_1 = IntroPreconfiguredDataView(_tmpEntity, _tmpMotionVideo!!, _tmpIntroVideo!!)
                _tmpIntroPreconfiguredCollection.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    fun attachIntroVideos(_introVideos: LongSparseArray<IntroVideoEntity?>) {
        if (_introVideos.isEmpty()) {
            return
        }
        if (_introVideos.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: LongSparseArray<IntroVideoEntity?>
            _tmpInnerMap = LongSparseArray<IntroVideoEntity?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _introVideos.size()) {
                _tmpInnerMap.put(_introVideos.keyAt(_tmpIndex), null)
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachIntroVideos(_tmpInnerMap)
                    _introVideos.putAll(_tmpInnerMap)
                    _tmpInnerMap = LongSparseArray<IntroVideoEntity?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachIntroVideos(_tmpInnerMap)
                _introVideos.putAll(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `intro_video`.`id` AS `id`,`intro_video`.`url` AS `url`,`intro_video`.`resolution` AS `resolution`,`intro_video`.`audience` AS `audience`,`intro_video`.`preview_url` AS `preview_url`,`intro_video`.`title` AS `title`,`intro_video`.`analytics_type` AS `analytics_type`,`intro_video`.`collection_id` AS `collection_id`,`intro_video`.`sort_index` AS `sort_index`,`intro_video`.`is_preconfigured` AS `is_preconfigured`,_junction.`intro_preconfigured_id` FROM `intro_preconfigured_cross_ref` AS _junction INNER JOIN `intro_video` ON (_junction.`intro_id` = `intro_video`.`id`) WHERE _junction.`intro_preconfigured_id` IN (")
        val _inputSize: Int
        _inputSize = _introVideos.size()
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        var _item: Long
        var _tmpIndex: Int
        _tmpIndex = 0
        while (_tmpIndex < _introVideos.size()) {
            _item = _introVideos.keyAt(_tmpIndex)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
            _tmpIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: Long
                _tmpKey = _cursor.getLong(10)
                if (!_introVideos.containsKey(_tmpKey)) {
                    continue
                }
                val _tmpId: Long
                _tmpId = _cursor.getLong(0)
                val _tmpUrl: String?
                if (_cursor.isNull(1)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(1)
                }
                val _tmpResolution: String?
                if (_cursor.isNull(2)) {
                    _tmpResolution = null
                } else {
                    _tmpResolution = _cursor.getString(2)
                }
                val _tmpResolution_1: Resolution?
                _tmpResolution_1 = ResolutionConverter.stringToResolution(_tmpResolution!!)
                val _tmp: Int
                _tmp = _cursor.getInt(3)
                val _tmpAudience: Audience
                _tmpAudience = AudienceConverter.intToAudience(_tmp)
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(4)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(4)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(5)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(5)
                }
                val _tmpAnalyticsType: String?
                if (_cursor.isNull(6)) {
                    _tmpAnalyticsType = null
                } else {
                    _tmpAnalyticsType = _cursor.getString(6)
                }
                val _tmpCollectionId: Long
                _tmpCollectionId = _cursor.getLong(7)
                val _tmpSortIndex: Int
                _tmpSortIndex = _cursor.getInt(8)
                val _tmpIsPreconfigured: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(9)
                _tmpIsPreconfigured = _tmp_1 != 0
                val _item_1: IntroVideoEntity
                _item_1 = IntroVideoEntity(_tmpId, _tmpUrl!!, _tmpResolution_1, _tmpAudience, _tmpPreviewUrl!!, _tmpTitle!!, _tmpAnalyticsType!!, _tmpCollectionId, _tmpSortIndex, _tmpIsPreconfigured)
                _introVideos.put(_tmpKey, _item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    fun attachMotionActors(_motionVideoIdToActors: ArrayMap<String, ArrayList<ActorEntity>>) {
        val __mapKeySet: Set<String>
        __mapKeySet = _motionVideoIdToActors.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_motionVideoIdToActors.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: ArrayMap<String, ArrayList<ActorEntity>>
            _tmpInnerMap = ArrayMap<String, ArrayList<ActorEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _motionVideoIdToActors.size) {
                _tmpInnerMap.put(_motionVideoIdToActors.keyAt(_tmpIndex), _motionVideoIdToActors.valueAt(_tmpIndex))
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachMotionActors(_tmpInnerMap)
                    _tmpInnerMap = ArrayMap<String, ArrayList<ActorEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachMotionActors(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `motion_actor`.`id` AS `id`,`motion_actor`.`preview_url` AS `preview_url`,_junction.`motion_video_id` FROM `motion_actor_cross_ref` AS _junction INNER JOIN `motion_actor` ON (_junction.`actor_id` = `motion_actor`.`id`) WHERE _junction.`motion_video_id` IN (")
        val _inputSize: Int
        _inputSize = __mapKeySet.size
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        for (_item in __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(2)
                val _tmpActorsCollection: MutableList<ActorEntity>?
                _tmpActorsCollection = _motionVideoIdToActors[_tmpKey]
                if (_tmpActorsCollection == null) {
                    continue
                }
                val _tmpName: String?
                if (_cursor.isNull(0)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(0)
                }
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(1)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(1)
                }
                val _item_1: ActorEntity
                _item_1 = ActorEntity(_tmpName!!, _tmpPreviewUrl!!)
                _tmpActorsCollection.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    fun attachMotionVideos(_motionIdToMotionEntityWithActors: LongSparseArray<MotionEntityWithActors?>) {
        if (_motionIdToMotionEntityWithActors.isEmpty()) {
            return
        }
        if (_motionIdToMotionEntityWithActors.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: LongSparseArray<MotionEntityWithActors?>
            _tmpInnerMap = LongSparseArray<MotionEntityWithActors?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _motionIdToMotionEntityWithActors.size()) {
                _tmpInnerMap.put(_motionIdToMotionEntityWithActors.keyAt(_tmpIndex),
                    null)
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachMotionVideos(_tmpInnerMap)
                    _motionIdToMotionEntityWithActors.putAll(_tmpInnerMap)
                    _tmpInnerMap = LongSparseArray<MotionEntityWithActors?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachMotionVideos(_tmpInnerMap)
                _motionIdToMotionEntityWithActors.putAll(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `motion`.`video_id` AS `video_id`,`motion`.`id` AS `id`,`motion`.`preview_url` AS `preview_url`,`motion`.`video_url` AS `video_url`,`motion`.`title` AS `title`,`motion`.`subtitle` AS `subtitle`,`motion`.`created_date` AS `created_date`,`motion`.`published_at` AS `published_at`,`motion`.`is_favourite` AS `is_favourite`,`motion`.`is_recently_viewed` AS `is_recently_viewed`,`motion`.`viewed_at` AS `viewed_at`,_junction.`intro_preconfigured_id` FROM `intro_preconfigured_cross_ref` AS _junction INNER JOIN `motion` ON (_junction.`motion_video_id` = `motion`.`video_id`) WHERE _junction.`intro_preconfigured_id` IN (")
        val _inputSize: Int
        _inputSize = _motionIdToMotionEntityWithActors.size()
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        var _item: Long
        var _tmpIndex: Int
        _tmpIndex = 0
        while (_tmpIndex < _motionIdToMotionEntityWithActors.size()) {
            _item = _motionIdToMotionEntityWithActors.keyAt(_tmpIndex)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
            _tmpIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, true, null)
        try {
            val _collectionIdToActors: ArrayMap<String, ArrayList<ActorEntity>>
            _collectionIdToActors = ArrayMap<String, ArrayList<ActorEntity>>()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(0)
                if (_collectionIdToActors.get(_tmpKey) == null) {
                    _collectionIdToActors.put(_tmpKey, ArrayList<ActorEntity>())
                }
            }
            _cursor.moveToPosition(-1)
            attachMotionActors(_collectionIdToActors)
            while (_cursor.moveToNext()) {
                val _tmpKey_1: Long
                _tmpKey_1 = _cursor.getLong(11)
                if (!_motionIdToMotionEntityWithActors.containsKey(_tmpKey_1)) {
                    continue
                }
                val _tmpEntity: MotionEntity
                val _tmpVideoId: String?
                if (_cursor.isNull(0)) {
                    _tmpVideoId = null
                } else {
                    _tmpVideoId = _cursor.getString(0)
                }
                val _tmpId: Long
                _tmpId = _cursor.getLong(1)
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(2)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(2)
                }
                val _tmpVideoUrl: String?
                if (_cursor.isNull(3)) {
                    _tmpVideoUrl = null
                } else {
                    _tmpVideoUrl = _cursor.getString(3)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(4)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(4)
                }
                val _tmpSubtitle: String?
                if (_cursor.isNull(5)) {
                    _tmpSubtitle = null
                } else {
                    _tmpSubtitle = _cursor.getString(5)
                }
                val _tmp: Long?
                if (_cursor.isNull(6)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(6)
                }
                val _tmpCreatedDate: LocalDateTime?
                _tmpCreatedDate = DateConverter.toLocalDateTime(_tmp)
                val _tmpCreatedDate_1: LocalDateTime
                if (_tmpCreatedDate != null) {
                    _tmpCreatedDate_1 = _tmpCreatedDate
                } else {
                    throw IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.")
                }
                val _tmpPublishedAt: Long
                _tmpPublishedAt = _cursor.getLong(7)
                val _tmpPublishedAt_1: ZonedDateTime
                _tmpPublishedAt_1 = ZonedDateTimeConverter.toZonedDateTime(_tmpPublishedAt)
                val _tmpIsFavourite: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(8)
                _tmpIsFavourite = _tmp_1 != 0
                val _tmpIsRecentlyViewed: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(9)
                _tmpIsRecentlyViewed = _tmp_2 != 0
                val _tmp_3: Long?
                if (_cursor.isNull(10)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getLong(10)
                }
                val _tmpViewedAt: LocalDateTime?
                _tmpViewedAt = DateConverter.toLocalDateTime(_tmp_3)
                _tmpEntity = MotionEntity(_tmpVideoId!!, _tmpId, _tmpPreviewUrl!!, _tmpVideoUrl!!, _tmpTitle!!, _tmpSubtitle!!, _tmpCreatedDate_1, _tmpPublishedAt_1, _tmpIsFavourite, _tmpIsRecentlyViewed, _tmpViewedAt)
                val _tmpActors_1: ArrayList<ActorEntity>?
                _tmpActors_1 = _collectionIdToActors.get(_cursor.getString(0))
                val _tmpInnerResult_1: MutableList<ActorEntity>
                if (_tmpActors_1 != null) {
                    _tmpInnerResult_1 = _tmpActors_1
                } else {
                    _tmpInnerResult_1 = ArrayList<ActorEntity>()
                }
                val _tmpVideo: MutableList<ActorEntity> = _tmpInnerResult_1
                val _item_1: MotionEntityWithActors
                _item_1 = MotionEntityWithActors(_tmpEntity, _tmpVideo)
                _motionIdToMotionEntityWithActors.put(_tmpKey_1, _item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    fun attachMotionViews(_collectionIdToMoves: LongSparseArray<ArrayList<MotionDataView>>) {
        if (_collectionIdToMoves.isEmpty()) {
            return
        }
        if (_collectionIdToMoves.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var _tmpInnerMap: LongSparseArray<ArrayList<MotionDataView>>
            _tmpInnerMap = LongSparseArray<ArrayList<MotionDataView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            var _tmpIndex: Int
            _tmpIndex = 0
            var _remainingKeys: Int
            _remainingKeys = 0
            while (_tmpIndex < _collectionIdToMoves.size()) {
                _tmpInnerMap.put(_collectionIdToMoves.keyAt(_tmpIndex), _collectionIdToMoves.valueAt(_tmpIndex))
                if (++_remainingKeys == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    attachMotionViews(_tmpInnerMap)
                    _tmpInnerMap = LongSparseArray<ArrayList<MotionDataView>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                    _remainingKeys = 0
                }
                _tmpIndex++
            }
            if (_remainingKeys > 0) {
                attachMotionViews(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = androidx.room.util.newStringBuilder()
        _stringBuilder.append("SELECT `video_id`,`id`,`collection_id`,`preview_url`,`video_url`,`title`,`subtitle`,`is_favourite`,`sort_index`,`is_pro`,`created_date`,`published_at`,`is_recently_viewed`,`viewed_at`,`animate_count`,`effect` FROM `motion_view` WHERE `collection_id` IN (")
        val _inputSize: Int
        _inputSize = _collectionIdToMoves.size()
        androidx.room.util.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount: Int
        _statementCount = 0 + _inputSize
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex: Int
        _argIndex = 1
        var _item: Long
        var _tmpIndex: Int
        _tmpIndex = 0
        while (_tmpIndex < _collectionIdToMoves.size()) {
            _item = _collectionIdToMoves.keyAt(_tmpIndex)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
            _tmpIndex++
        }
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _stmt, true, null)
        try {
            val _cursorIndexOfCollectionId: Int
            _cursorIndexOfCollectionId = androidx.room.util.getColumnIndex(_cursor, "collection_id")
            if (_cursorIndexOfCollectionId == -1) {
                return
            }
            val _collectionIdToActors: ArrayMap<String, ArrayList<ActorEntity>>
            _collectionIdToActors = ArrayMap<String, ArrayList<ActorEntity>>()
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getString(0)
                if (_collectionIdToActors.get(_tmpKey) == null) {
                    _collectionIdToActors.put(_tmpKey, ArrayList<ActorEntity>())
                }
            }
            _cursor.moveToPosition(-1)
            attachMotionActors(_collectionIdToActors)
            while (_cursor.moveToNext()) {
                val _tmpKey_1: Long
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCollectionId)
                val _tmpMotionCollection: MutableList<MotionDataView>?
                _tmpMotionCollection = _collectionIdToMoves[_tmpKey_1]
                if (_tmpMotionCollection == null) {
                    continue
                }
                val _tmpEntity: MotionView
                val _tmpVideoId: String?
                if (_cursor.isNull(0)) {
                    _tmpVideoId = null
                } else {
                    _tmpVideoId = _cursor.getString(0)
                }
                val _tmpId: Long
                _tmpId = _cursor.getLong(1)
                val _tmpCollectionId: Long
                _tmpCollectionId = _cursor.getLong(2)
                val _tmpPreviewUrl: String?
                if (_cursor.isNull(3)) {
                    _tmpPreviewUrl = null
                } else {
                    _tmpPreviewUrl = _cursor.getString(3)
                }
                val _tmpVideoUrl: String?
                if (_cursor.isNull(4)) {
                    _tmpVideoUrl = null
                } else {
                    _tmpVideoUrl = _cursor.getString(4)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(5)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(5)
                }
                val _tmpSubtitle: String?
                if (_cursor.isNull(6)) {
                    _tmpSubtitle = null
                } else {
                    _tmpSubtitle = _cursor.getString(6)
                }
                val _tmpIsFavourite: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(7)
                _tmpIsFavourite = _tmp != 0
                val _tmpSortIndex: Int
                _tmpSortIndex = _cursor.getInt(8)
                val _tmpIsPro: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(9)
                _tmpIsPro = _tmp_1 != 0
                val _tmp_2: Long?
                if (_cursor.isNull(10)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getLong(10)
                }
                val _tmpCreatedDate: LocalDateTime?
                _tmpCreatedDate = DateConverter.toLocalDateTime(_tmp_2)
                val _tmpCreatedDate_1: LocalDateTime
                if (_tmpCreatedDate != null) {
                    _tmpCreatedDate_1 = _tmpCreatedDate
                } else {
                    throw IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.")
                }
                val _tmpPublishedAt: Long
                _tmpPublishedAt = _cursor.getLong(11)
                val _tmpPublishedAt_1: ZonedDateTime
                _tmpPublishedAt_1 = ZonedDateTimeConverter.toZonedDateTime(_tmpPublishedAt)
                val _tmpIsRecentlyViewed: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(12)
                _tmpIsRecentlyViewed = _tmp_3 != 0
                val _tmp_4: Long?
                if (_cursor.isNull(13)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(13)
                }
                val _tmpViewedAt: LocalDateTime?
                _tmpViewedAt = DateConverter.toLocalDateTime(_tmp_4)
                val _tmpAnimateCount: Long
                _tmpAnimateCount = _cursor.getLong(14)
                val _tmpEffect: Occasion
                val _tmp_5: Int
                _tmp_5 = _cursor.getInt(15)
                _tmpEffect = EnumConverter.intToStatus(_tmp_5)
                _tmpEntity = MotionView(_tmpVideoId!!, _tmpId, _tmpCollectionId, _tmpPreviewUrl!!, _tmpVideoUrl!!, _tmpTitle!!, _tmpSubtitle!!, _tmpIsFavourite, _tmpSortIndex, _tmpIsPro, _tmpCreatedDate_1, _tmpPublishedAt_1, _tmpIsRecentlyViewed, _tmpViewedAt, _tmpAnimateCount, _tmpEffect)
                val _tmpActors_1: ArrayList<ActorEntity>?
                _tmpActors_1 = _collectionIdToActors.get(_cursor.getString(0))
                val _tmpInnerResult_1: MutableList<ActorEntity>
                if (_tmpActors_1 != null) {
                    _tmpInnerResult_1 = _tmpActors_1
                } else {
                    _tmpInnerResult_1 = ArrayList<ActorEntity>()
                }
                val _tmpMotion: MutableList<ActorEntity> = _tmpInnerResult_1
                val _item_1: MotionDataView
                _item_1 = MotionDataView(_tmpEntity, _tmpMotion)
                _tmpMotionCollection.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    override suspend fun rawQuery(sql: SimpleSQLiteQuery): List<LayoutCollectionEntity>? {
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(database, false, androidx.room.util.createCancellationSignal(),
            RawQueryCallable(this, sql)) as List<LayoutCollectionEntity>?
    }

    override suspend fun insertAll(collections: List<LayoutCollectionEntity>) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    insertAdapter.insert(collections)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    override suspend fun insert(item: LayoutCollectionEntity): Long =
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { insertAdapter.insertAndReturnId(item) }) })

    override suspend fun update(item: LayoutCollectionEntity) {
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction { updateAdapter.handle(item) } })
    }

    override suspend fun updateAll(items: List<LayoutCollectionEntity>) {
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction { updateAdapter.handleMultiple(items) } })
    }

    override suspend fun delete(items: List<LayoutCollectionEntity>) {
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction { deleteAdapter.handleMultiple(items) } })
    }

    override suspend fun clearLayoutCollections() {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                val _stmt: SupportSQLiteStatement
                _stmt = deleteAllStatement.acquire()
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    deleteAllStatement.release(_stmt)
                }
            }
        })
    }

    override fun getCoverCollections(): ArrayList<LayoutCoverCollectionDataView> {
        val _sql: String =
            "select * from layout_collection as collection where exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _cursor: Cursor
            _cursor = androidx.room.util.query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int
                _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int
                _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfAudience: Int
                _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                val _cursorIndexOfWithSeeAll: Int
                _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                val _cursorIndexOfSortIndex: Int
                _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                val _cursorIndexOfCursor: Int
                _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                val _collectionIdToCovers: LongSparseArray<ArrayList<CoverView>>
                _collectionIdToCovers = LongSparseArray<ArrayList<CoverView>>()
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long
                    _tmpKey = _cursor.getLong(_cursorIndexOfId)
                    if (_collectionIdToCovers.get(_tmpKey) == null) {
                        _collectionIdToCovers.put(_tmpKey, ArrayList<CoverView>())
                    }
                }
                _cursor.moveToPosition(-1)
                attachCoverViews(_collectionIdToCovers)
                val _result: ArrayList<LayoutCoverCollectionDataView>
                _result = ArrayList<LayoutCoverCollectionDataView>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: LayoutCoverCollectionDataView
                    val _tmpCollection: LayoutCollectionEntity
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpAudience: Int
                    _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                    val _tmpAudience_1: Audience
                    _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                    val _tmpWithSeeAll: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                    _tmpWithSeeAll = _tmp != 0
                    val _tmpSortIndex: Int
                    _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                    val _tmpCursor: String?
                    if (_cursor.isNull(_cursorIndexOfCursor)) {
                        _tmpCursor = null
                    } else {
                        _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                    }
                    _tmpCollection =
                        LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                    val _tmpCoversCollection: MutableList<CoverView>?
                    _tmpCoversCollection = _collectionIdToCovers[_cursor.getLong(_cursorIndexOfId)]
                    val _tmpInnerResult: MutableList<CoverView>
                    if (_tmpCoversCollection != null) {
                        _tmpInnerResult = _tmpCoversCollection
                    } else {
                        _tmpInnerResult = ArrayList<CoverView>()
                    }
                    val _tmpCovers: MutableList<CoverView> = _tmpInnerResult
                    _item = LayoutCoverCollectionDataView(_tmpCollection, _tmpCovers)
                    _result.add(_item)
                }
                val _tmp_1: ArrayList<LayoutCoverCollectionDataView>
                _tmp_1 = _result
                database.setTransactionSuccessful()
                return _tmp_1
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun getMotionCollections(): List<LayoutMotionCollectionDataView> {
        val _sql: String =
            "select * from layout_collection as collection where exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(database, true, androidx.room.util.createCancellationSignal(),
            object : Callable<List<LayoutMotionCollectionDataView>> {
                override fun call(): List<LayoutMotionCollectionDataView> {
                    database.beginTransaction()
                    try {
                        val _cursor: Cursor
                        _cursor = androidx.room.util.query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int
                            _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfTitle: Int
                            _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                            val _cursorIndexOfAudience: Int
                            _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                            val _cursorIndexOfWithSeeAll: Int
                            _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                            val _cursorIndexOfSortIndex: Int
                            _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                            val _cursorIndexOfCursor: Int
                            _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                            val _collectionIdToMoves: LongSparseArray<ArrayList<MotionDataView>>
                            _collectionIdToMoves = LongSparseArray<ArrayList<MotionDataView>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long
                                _tmpKey = _cursor.getLong(_cursorIndexOfId)
                                if (_collectionIdToMoves.get(_tmpKey) == null) {
                                    _collectionIdToMoves.put(_tmpKey, ArrayList<MotionDataView>())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            attachMotionViews(_collectionIdToMoves)
                            val _result: MutableList<LayoutMotionCollectionDataView>
                            _result = ArrayList<LayoutMotionCollectionDataView>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item: LayoutMotionCollectionDataView
                                val _tmpCollection: LayoutCollectionEntity
                                val _tmpId: Long
                                _tmpId = _cursor.getLong(_cursorIndexOfId)
                                val _tmpTitle: String?
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                                }
                                val _tmpAudience: Int
                                _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                                val _tmpAudience_1: Audience
                                _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                                val _tmpWithSeeAll: Boolean
                                val _tmp: Int
                                _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                                _tmpWithSeeAll = _tmp != 0
                                val _tmpSortIndex: Int
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                                val _tmpCursor: String?
                                if (_cursor.isNull(_cursorIndexOfCursor)) {
                                    _tmpCursor = null
                                } else {
                                    _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                                }
                                _tmpCollection =
                                    LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                                val _tmpMotionCollection: MutableList<MotionDataView>?
                                _tmpMotionCollection =
                                    _collectionIdToMoves[_cursor.getLong(_cursorIndexOfId)]
                                val _tmpInnerResult: MutableList<MotionDataView>
                                if (_tmpMotionCollection != null) {
                                    _tmpInnerResult = _tmpMotionCollection
                                } else {
                                    _tmpInnerResult = ArrayList<MotionDataView>()
                                }
                                val _tmpMotions: MutableList<MotionDataView> = _tmpInnerResult
                                _item =
                                    LayoutMotionCollectionDataView(_tmpCollection, _tmpMotions)
                                _result.add(_item)
                            }
                            val _tmp_1: List<LayoutMotionCollectionDataView>
                            _tmp_1 = _result
                            database.setTransactionSuccessful()
                            return _tmp_1
                        } finally {
                            _cursor.close()
                            _statement.release()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }
            })
    }

    override suspend fun getIntroPreconfiguredCollections(): List<LayoutPreconfiguredCollectionDataView> {
        val _sql: String =
            "select * from layout_collection  as collection where exists (select 1 from intro_preconfigured_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(database, true, androidx.room.util.createCancellationSignal(),
            CoverWithMotionsCallable(this, _statement))
    }

    override suspend fun getLayoutCollectionById(id: Long): LayoutCollectionEntity? {
        val _sql: String = "select * from layout_collection where id == ?"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int
        _argIndex = 1
        _statement.bindLong(_argIndex, id)
        return CoroutinesRoom.execute(database, false, androidx.room.util.createCancellationSignal(),
            object : Callable<LayoutCollectionEntity?> {
                override fun call(): LayoutCollectionEntity? {
                    val _cursor: Cursor
                    _cursor = androidx.room.util.query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int
                        _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfTitle: Int
                        _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                        val _cursorIndexOfAudience: Int
                        _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                        val _cursorIndexOfWithSeeAll: Int
                        _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                        val _cursorIndexOfSortIndex: Int
                        _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                        val _cursorIndexOfCursor: Int
                        _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                        val _result: LayoutCollectionEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }
                            val _tmpAudience: Int
                            _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                            val _tmpAudience_1: Audience
                            _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                            val _tmpWithSeeAll: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                            _tmpWithSeeAll = _tmp != 0
                            val _tmpSortIndex: Int
                            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                            val _tmpCursor: String?
                            if (_cursor.isNull(_cursorIndexOfCursor)) {
                                _tmpCursor = null
                            } else {
                                _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                            }
                            _result =
                                LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    override fun getCollectionCursor(id: Long): String? {
        val _sql: String = "select cursor from layout_collection where id = ?"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int
        _argIndex = 1
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor
        _cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val _result: String?
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null
                } else {
                    _result = _cursor.getString(0)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun getMotionCollectionById(id: Long): LayoutMotionCollectionDataView? {
        val _sql: String =
            "select * from layout_collection as collection where id == ? and exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id and cross_ref.collection_id == ?)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int
        _argIndex = 1
        _statement.bindLong(_argIndex, id)
        _argIndex = 2
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _cursor: Cursor
            _cursor = androidx.room.util.query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int
                _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int
                _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfAudience: Int
                _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                val _cursorIndexOfWithSeeAll: Int
                _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                val _cursorIndexOfSortIndex: Int
                _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                val _cursorIndexOfCursor: Int
                _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                val _collectionIdToMoves: LongSparseArray<ArrayList<MotionDataView>>
                _collectionIdToMoves = LongSparseArray<ArrayList<MotionDataView>>()
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long
                    _tmpKey = _cursor.getLong(_cursorIndexOfId)
                    if (_collectionIdToMoves.get(_tmpKey) == null) {
                        _collectionIdToMoves.put(_tmpKey, ArrayList<MotionDataView>())
                    }
                }
                _cursor.moveToPosition(-1)
                attachMotionViews(_collectionIdToMoves)
                val _result: LayoutMotionCollectionDataView?
                if (_cursor.moveToFirst()) {
                    val _item: LayoutMotionCollectionDataView
                    val _tmpCollection: LayoutCollectionEntity
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpAudience: Int
                    _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                    val _tmpAudience_1: Audience
                    _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                    val _tmpWithSeeAll: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                    _tmpWithSeeAll = _tmp != 0
                    val _tmpSortIndex: Int
                    _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                    val _tmpCursor: String?
                    if (_cursor.isNull(_cursorIndexOfCursor)) {
                        _tmpCursor = null
                    } else {
                        _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                    }
                    _tmpCollection =
                        LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                    val _tmpMotionCollection: MutableList<MotionDataView>?
                    _tmpMotionCollection = _collectionIdToMoves[_cursor.getLong(_cursorIndexOfId)]
                    val _tmpInnerResult: MutableList<MotionDataView>
                    if (_tmpMotionCollection != null) {
                        _tmpInnerResult = _tmpMotionCollection
                    } else {
                        _tmpInnerResult = ArrayList<MotionDataView>()
                    }
                    val _tmpMotions: MutableList<MotionDataView> = _tmpInnerResult
                    _item = LayoutMotionCollectionDataView(_tmpCollection, _tmpMotions)
                    _result = _item
                } else {
                    _result = null
                }
                database.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    override fun getCoverCollectionsFlow(): Flow<List<LayoutCoverCollectionDataView>> {
        val _sql: String =
            "select * from layout_collection  as collection where exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database, true, arrayOf<String>("cover_collection_cross_ref", "cover_view",
            "layout_collection"),
            object : Callable<List<LayoutCoverCollectionDataView>> {
                override fun call(): List<LayoutCoverCollectionDataView> {
                    database.beginTransaction()
                    try {
                        val _cursor: Cursor
                        _cursor = androidx.room.util.query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int
                            _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfTitle: Int
                            _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                            val _cursorIndexOfAudience: Int
                            _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                            val _cursorIndexOfWithSeeAll: Int
                            _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                            val _cursorIndexOfSortIndex: Int
                            _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                            val _cursorIndexOfCursor: Int
                            _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                            val _collectionIdToCovers: LongSparseArray<ArrayList<CoverView>>
                            _collectionIdToCovers = LongSparseArray<ArrayList<CoverView>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long
                                _tmpKey = _cursor.getLong(_cursorIndexOfId)
                                if (_collectionIdToCovers.get(_tmpKey) == null) {
                                    _collectionIdToCovers.put(_tmpKey, ArrayList<CoverView>())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            attachCoverViews(_collectionIdToCovers)
                            val _result: MutableList<LayoutCoverCollectionDataView>
                            _result = ArrayList<LayoutCoverCollectionDataView>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item: LayoutCoverCollectionDataView
                                val _tmpCollection: LayoutCollectionEntity
                                val _tmpId: Long
                                _tmpId = _cursor.getLong(_cursorIndexOfId)
                                val _tmpTitle: String?
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                                }
                                val _tmpAudience: Int
                                _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                                val _tmpAudience_1: Audience
                                _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                                val _tmpWithSeeAll: Boolean
                                val _tmp: Int
                                _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                                _tmpWithSeeAll = _tmp != 0
                                val _tmpSortIndex: Int
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                                val _tmpCursor: String?
                                if (_cursor.isNull(_cursorIndexOfCursor)) {
                                    _tmpCursor = null
                                } else {
                                    _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                                }
                                _tmpCollection =
                                    LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                                val _tmpCoversCollection: MutableList<CoverView>?
                                _tmpCoversCollection =
                                    _collectionIdToCovers[_cursor.getLong(_cursorIndexOfId)]
                                val _tmpInnerResult: MutableList<CoverView>
                                if (_tmpCoversCollection != null) {
                                    _tmpInnerResult = _tmpCoversCollection
                                } else {
                                    _tmpInnerResult = ArrayList<CoverView>()
                                }
                                val _tmpCovers: MutableList<CoverView> = _tmpInnerResult
                                _item =
                                    LayoutCoverCollectionDataView(_tmpCollection, _tmpCovers)
                                _result.add(_item)
                            }
                            val _tmp_1: List<LayoutCoverCollectionDataView>
                            _tmp_1 = _result
                            database.setTransactionSuccessful()
                            return _tmp_1
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }

                fun finalize() {
                    _statement.release()
                }
            })
    }

    override fun getCoverCollectionById(id: Long): LayoutCoverCollectionDataView? {
        val _sql: String =
            "select * from layout_collection  as collection where collection.id == ? and exists (select 1 from cover_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int
        _argIndex = 1
        _statement.bindLong(_argIndex, id)
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _cursor: Cursor
            _cursor = androidx.room.util.query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int
                _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int
                _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfAudience: Int
                _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                val _cursorIndexOfWithSeeAll: Int
                _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                val _cursorIndexOfSortIndex: Int
                _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                val _cursorIndexOfCursor: Int
                _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                val _collectionIdToCovers: LongSparseArray<ArrayList<CoverView>>
                _collectionIdToCovers = LongSparseArray<ArrayList<CoverView>>()
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long
                    _tmpKey = _cursor.getLong(_cursorIndexOfId)
                    if (_collectionIdToCovers.get(_tmpKey) == null) {
                        _collectionIdToCovers.put(_tmpKey, ArrayList<CoverView>())
                    }
                }
                _cursor.moveToPosition(-1)
                attachCoverViews(_collectionIdToCovers)
                val _result: LayoutCoverCollectionDataView?
                if (_cursor.moveToFirst()) {
                    val _item: LayoutCoverCollectionDataView
                    val _tmpCollection: LayoutCollectionEntity
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpAudience: Int
                    _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                    val _tmpAudience_1: Audience
                    _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                    val _tmpWithSeeAll: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                    _tmpWithSeeAll = _tmp != 0
                    val _tmpSortIndex: Int
                    _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                    val _tmpCursor: String?
                    if (_cursor.isNull(_cursorIndexOfCursor)) {
                        _tmpCursor = null
                    } else {
                        _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                    }
                    _tmpCollection =
                        LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                    val _tmpCoversCollection: MutableList<CoverView>?
                    _tmpCoversCollection = _collectionIdToCovers[_cursor.getLong(_cursorIndexOfId)]
                    val _tmpInnerResult: MutableList<CoverView>
                    if (_tmpCoversCollection != null) {
                        _tmpInnerResult = _tmpCoversCollection
                    } else {
                        _tmpInnerResult = ArrayList<CoverView>()
                    }
                    val _tmpCovers: MutableList<CoverView> = _tmpInnerResult
                    _item = LayoutCoverCollectionDataView(_tmpCollection, _tmpCovers)
                    _result = _item
                } else {
                    _result = null
                }
                database.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    override fun getMotionCollectionsFlow(): Flow<List<LayoutMotionCollectionDataView>> {
        val _sql: String =
            "select * from layout_collection as collection where exists (select 1 from motion_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database, true, arrayOf<String>("motion_actor_cross_ref", "motion_actor",
            "motion_view", "layout_collection",
            "motion_collection_cross_ref"), object : Callable<List<LayoutMotionCollectionDataView>> {
            override fun call(): List<LayoutMotionCollectionDataView> {
                database.beginTransaction()
                try {
                    val _cursor: Cursor
                    _cursor = androidx.room.util.query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfId: Int
                        _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfTitle: Int
                        _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                        val _cursorIndexOfAudience: Int
                        _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                        val _cursorIndexOfWithSeeAll: Int
                        _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                        val _cursorIndexOfSortIndex: Int
                        _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                        val _cursorIndexOfCursor: Int
                        _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                        val _collectionIdToMoves: LongSparseArray<ArrayList<MotionDataView>>
                        _collectionIdToMoves = LongSparseArray<ArrayList<MotionDataView>>()
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long
                            _tmpKey = _cursor.getLong(_cursorIndexOfId)
                            if (_collectionIdToMoves.get(_tmpKey) == null) {
                                _collectionIdToMoves.put(_tmpKey, ArrayList<MotionDataView>())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        attachMotionViews(_collectionIdToMoves)
                        val _result: MutableList<LayoutMotionCollectionDataView>
                        _result = ArrayList<LayoutMotionCollectionDataView>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: LayoutMotionCollectionDataView
                            val _tmpCollection: LayoutCollectionEntity
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpTitle: String?
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                            }
                            val _tmpAudience: Int
                            _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                            val _tmpAudience_1: Audience
                            _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                            val _tmpWithSeeAll: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                            _tmpWithSeeAll = _tmp != 0
                            val _tmpSortIndex: Int
                            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                            val _tmpCursor: String?
                            if (_cursor.isNull(_cursorIndexOfCursor)) {
                                _tmpCursor = null
                            } else {
                                _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                            }
                            _tmpCollection =
                                LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                            val _tmpMotionCollection: MutableList<MotionDataView>?
                            _tmpMotionCollection =
                                _collectionIdToMoves[_cursor.getLong(_cursorIndexOfId)]
                            val _tmpInnerResult: MutableList<MotionDataView>
                            if (_tmpMotionCollection != null) {
                                _tmpInnerResult = _tmpMotionCollection
                            } else {
                                _tmpInnerResult = ArrayList<MotionDataView>()
                            }
                            val _tmpMotions: MutableList<MotionDataView> = _tmpInnerResult
                            _item =
                                LayoutMotionCollectionDataView(_tmpCollection, _tmpMotions)
                            _result.add(_item)
                        }
                        val _tmp_1: List<LayoutMotionCollectionDataView>
                        _tmp_1 = _result
                        database.setTransactionSuccessful()
                        return _tmp_1
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            fun finalize() {
                _statement.release()
            }
        })
    }

    override fun getIntroPreconfiguredCollectionsFlow(): Flow<List<LayoutPreconfiguredCollectionDataView>> {
        val _sql: String =
            "select * from layout_collection  as collection where exists (select 1 from intro_preconfigured_collection_cross_ref as cross_ref where cross_ref.collection_id == collection.id)"
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database, true, arrayOf<String>("motion_actor_cross_ref", "motion_actor",
            "intro_preconfigured_cross_ref", "motion",
            "intro_video", "intro_preconfigured_view",
            "layout_collection", "intro_preconfigured_collection_cross_ref"),
            object : Callable<List<LayoutPreconfiguredCollectionDataView>> {
                override fun call(): List<LayoutPreconfiguredCollectionDataView> {
                    database.beginTransaction()
                    try {
                        val _cursor: Cursor
                        _cursor = androidx.room.util.query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int
                            _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfTitle: Int
                            _cursorIndexOfTitle = androidx.room.util.getColumnIndexOrThrow(_cursor, "title")
                            val _cursorIndexOfAudience: Int
                            _cursorIndexOfAudience = androidx.room.util.getColumnIndexOrThrow(_cursor, "audience")
                            val _cursorIndexOfWithSeeAll: Int
                            _cursorIndexOfWithSeeAll = androidx.room.util.getColumnIndexOrThrow(_cursor, "with_see_all")
                            val _cursorIndexOfSortIndex: Int
                            _cursorIndexOfSortIndex = androidx.room.util.getColumnIndexOrThrow(_cursor, "sort_index")
                            val _cursorIndexOfCursor: Int
                            _cursorIndexOfCursor = androidx.room.util.getColumnIndexOrThrow(_cursor, "cursor")
                            val _collectionIdToIntroPreconfigured: LongSparseArray<ArrayList<IntroPreconfiguredDataView>>
                            _collectionIdToIntroPreconfigured = LongSparseArray<ArrayList<IntroPreconfiguredDataView>>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long
                                _tmpKey = _cursor.getLong(_cursorIndexOfId)
                                if (_collectionIdToIntroPreconfigured.get(_tmpKey) == null) {
                                    _collectionIdToIntroPreconfigured.put(_tmpKey, ArrayList<IntroPreconfiguredDataView>())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            attachIntroPreconfiguredViews(_collectionIdToIntroPreconfigured)
                            val _result: MutableList<LayoutPreconfiguredCollectionDataView>
                            _result = ArrayList<LayoutPreconfiguredCollectionDataView>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item: LayoutPreconfiguredCollectionDataView
                                val _tmpCollection: LayoutCollectionEntity
                                val _tmpId: Long
                                _tmpId = _cursor.getLong(_cursorIndexOfId)
                                val _tmpTitle: String?
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                                }
                                val _tmpAudience: Int
                                _tmpAudience = _cursor.getInt(_cursorIndexOfAudience)
                                val _tmpAudience_1: Audience
                                _tmpAudience_1 = AudienceConverter.intToAudience(_tmpAudience)
                                val _tmpWithSeeAll: Boolean
                                val _tmp: Int
                                _tmp = _cursor.getInt(_cursorIndexOfWithSeeAll)
                                _tmpWithSeeAll = _tmp != 0
                                val _tmpSortIndex: Int
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex)
                                val _tmpCursor: String?
                                if (_cursor.isNull(_cursorIndexOfCursor)) {
                                    _tmpCursor = null
                                } else {
                                    _tmpCursor = _cursor.getString(_cursorIndexOfCursor)
                                }
                                _tmpCollection =
                                    LayoutCollectionEntity(_tmpId, _tmpTitle!!, _tmpAudience_1, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
                                val _tmpIntroPreconfiguredCollection: MutableList<IntroPreconfiguredDataView>?
                                _tmpIntroPreconfiguredCollection =
                                    _collectionIdToIntroPreconfigured[_cursor.getLong(_cursorIndexOfId)]
                                val _tmpInnerResult: MutableList<IntroPreconfiguredDataView>
                                if (_tmpIntroPreconfiguredCollection != null) {
                                    _tmpInnerResult = _tmpIntroPreconfiguredCollection
                                } else {
                                    _tmpInnerResult = ArrayList<IntroPreconfiguredDataView>()
                                }
                                val _tmpIntroPreconfigured: MutableList<IntroPreconfiguredDataView> =
                                    _tmpInnerResult
                                _item =
                                    LayoutPreconfiguredCollectionDataView(_tmpCollection, _tmpIntroPreconfigured)
                                _result.add(_item)
                            }
                            val _tmp_1: List<LayoutPreconfiguredCollectionDataView>
                            _tmp_1 = _result
                            database.setTransactionSuccessful()
                            return _tmp_1
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }

                fun finalize() {
                    _statement.release()
                }
            })
    }

    override fun updateCollectionCursorAndTitle(
        id: Long,
        title: String?,
        cursor: String,
        audience: Audience
    ) {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement
        _stmt = updateStatement.acquire()
        var _argIndex: Int
        _argIndex = 1
        if (title == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, title)
        }
        _argIndex = 2
        if (cursor == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, cursor)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, audience.value.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, id)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            updateStatement.release(_stmt)
        }
    }

    companion object {
        // Reads a collection row, tolerating columns that are absent from the cursor.
        @JvmStatic
        fun __entityCursorConverter_appAudienceDatabaseEntityLayoutCollectionEntity(dao: CollectionDao, cursor: Cursor): LayoutCollectionEntity {
            val _columnIndexOfId = androidx.room.util.getColumnIndex(cursor, "id")
            val _columnIndexOfTitle = androidx.room.util.getColumnIndex(cursor, "title")
            val _columnIndexOfAudience = androidx.room.util.getColumnIndex(cursor, "audience")
            val _columnIndexOfWithSeeAll = androidx.room.util.getColumnIndex(cursor, "with_see_all")
            val _columnIndexOfSortIndex = androidx.room.util.getColumnIndex(cursor, "sort_index")
            val _columnIndexOfCursor = androidx.room.util.getColumnIndex(cursor, "cursor")
            val _tmp: Long
            if (_columnIndexOfId != -1) {
                _tmp = cursor.getLong(_columnIndexOfId)
            } else {
                _tmp = 0L
            }
            val _tmpTitle: String?
            if (_columnIndexOfTitle != -1 && !cursor.isNull(_columnIndexOfTitle)) {
                _tmpTitle = cursor.getString(_columnIndexOfTitle)
            } else {
                _tmpTitle = null
            }
            val _tmpAudience: Audience?
            if (_columnIndexOfAudience != -1) {
                val _tmp_1: Int
                _tmp_1 = cursor.getInt(_columnIndexOfAudience)
                _tmpAudience = AudienceConverter.intToAudience(_tmp_1)
            } else {
                _tmpAudience = null
            }
            val _tmpWithSeeAll: Boolean
            if (_columnIndexOfWithSeeAll != -1) {
                val _tmp_2: Int
                _tmp_2 = cursor.getInt(_columnIndexOfWithSeeAll)
                _tmpWithSeeAll = _tmp_2 != 0
            } else {
                _tmpWithSeeAll = false
            }
            val _tmpSortIndex: Int
            if (_columnIndexOfSortIndex != -1) {
                _tmpSortIndex = cursor.getInt(_columnIndexOfSortIndex)
            } else {
                _tmpSortIndex = 0
            }
            val _tmpCursor: String?
            if (_columnIndexOfCursor != -1 && !cursor.isNull(_columnIndexOfCursor)) {
                _tmpCursor = cursor.getString(_columnIndexOfCursor)
            } else {
                _tmpCursor = null
            }
            val _entity: LayoutCollectionEntity = LayoutCollectionEntity(_tmp, _tmpTitle!!, _tmpAudience!!, _tmpWithSeeAll, _tmpSortIndex, _tmpCursor)
            return _entity
        }
    }
}
