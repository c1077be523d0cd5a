/*
 * Room insert statement for intro_preconfigured rows. bind writes one entity's fields into the
 * seven placeholders in column order, turns null strings into SQL NULL and passes resolution and
 * audience through the dao's converters.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;
import app.data.converters.ResolutionConverter;
import app.data.entity.IntroPreconfiguredEntity;

import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Held only to reach the dao's converter fields during binding.
     */
    public final IntroPreconfiguredDao2 dao;

    public IntroPreconfiguredInsertionAdapter(IntroPreconfiguredDao2 introPreconfiguredDao2, ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
        this.dao = introPreconfiguredDao2;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a constraint, such as a duplicate id, without raising
        // an error, so an existing row is never overwritten.
        return "INSERT OR IGNORE INTO `intro_preconfigured` (`id`,`video_url`,`resolution`,`preview_url`,`audience`,`analytics_type`,`collection_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        IntroPreconfiguredEntity introPreconfiguredEntity = (IntroPreconfiguredEntity) obj;
        // Placeholder numbers follow the column list: id 1, video_url 2, resolution 3, preview_url
        // 4, audience 5, analytics_type 6, collection_id 7.
        supportSQLiteStatement.bindLong(1, introPreconfiguredEntity.id);
        String str = introPreconfiguredEntity.videoUrl;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        IntroPreconfiguredDao2 introPreconfiguredDao2 = this.dao;
        introPreconfiguredDao2.resolutionConverter.getClass();
        String resolutionToString = ResolutionConverter.resolutionToString(introPreconfiguredEntity.resolution);
        // The converter may return null, which is then stored as NULL.
        if (resolutionToString == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, resolutionToString);
        }
        String str2 = introPreconfiguredEntity.previewUrl;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        introPreconfiguredDao2.audienceConverter.getClass();
        // Audience is always bound as a number, so this column never receives NULL from this
        // adapter.
        supportSQLiteStatement.bindLong(5, AudienceConverter.audienceToInt(introPreconfiguredEntity.audience));
        String str3 = introPreconfiguredEntity.analyticsType;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str3);
        }
        supportSQLiteStatement.bindLong(7, introPreconfiguredEntity.collectionId);
    }
}
