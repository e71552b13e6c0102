/*
 * Opens the SQLite file wallpapers.db at version 1 through OrmLite. The first open calls onCreate,
 * which builds the design_details table from the DesignDetails annotations. getDesignDao makes its
 * Dao once and reuses it on later calls.
 */
package talredex.com.cutebt21wallpapers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's favourites database; OpenHelperManager.getHelper(context, DatabaseHelper.class) makes
 * it, and its table is created on first use.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "wallpapers.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers on the next
     * open.
     */
    private static final int DATABASE_VERSION = 1;
    private Dao<DesignDetails, Integer> designDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DesignDetails.class);
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so a failed table creation becomes a
            // RuntimeException and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is only version 1 so far.
    }

    public Dao<DesignDetails, Integer> getDesignDao() throws SQLException {
        // Built on first use, and later calls return the same Dao.
        if (designDao == null) {
            designDao = getDao(DesignDetails.class);
        }
        return designDao;
    }
}
