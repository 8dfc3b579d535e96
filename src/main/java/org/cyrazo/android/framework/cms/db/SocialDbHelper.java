/*
 * Opens social.db at schema version 2 through OrmLite and keeps its SocialAccount table. One
 * helper instance is shared and reference counted: getHelper creates it on first use and counts
 * each caller. close only shuts the database when the count returns to zero, then drops the shared
 * instance so the next getHelper starts afresh. getAccounts, saveAccount and deleteAccount each
 * take the helper and release it in finally, so every getHelper call must be matched by exactly
 * one close.
 */
package org.cyrazo.android.framework.cms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.cyrazo.android.framework.cms.model.social.SocialAccount;

public class SocialDbHelper extends OrmLiteSqliteOpenHelper {
    private static SocialDbHelper helperInstance = null;
    /**
     * Counts the getHelper calls not yet matched by close. It changes only under the class lock,
     * together with helperInstance.
     */
    private static final AtomicInteger openCount = new AtomicInteger(0);
    private Dao<SocialAccount, Integer> socialDao;

    public SocialDbHelper(Context context) {
        super(context, "social.db", null, 2);
    }

    /**
     * The static synchronized method and the inner block both lock SocialDbHelper.class, the same
     * lock close uses. Only the first caller's context builds the helper; later contexts go unused
     * until the count drops to zero.
     */
    public static synchronized SocialDbHelper getHelper(Context context) {
        SocialDbHelper socialDbHelper;
        synchronized (SocialDbHelper.class) {
            if (helperInstance == null) {
                helperInstance = new SocialDbHelper(context);
            }
            openCount.incrementAndGet();
            socialDbHelper = helperInstance;
        }
        return socialDbHelper;
    }

    public static ArrayList<SocialAccount> getAccounts(Context context) throws SQLException {
        SocialDbHelper helper = getHelper(context);
        try {
            // Each call builds a fresh DAO on the helper, and the finally releases the helper even
            // if the query throws.
            ArrayList<SocialAccount> entryArray = (ArrayList) DaoManager.createDao(new AndroidConnectionSource(helper), SocialAccount.class).queryForAll();
            return entryArray;
        } finally {
            helper.close();
        }
    }

    public static void saveAccount(Context context, SocialAccount social) throws SQLException {
        SocialDbHelper helper = getHelper(context);
        try {
            Dao<SocialAccount, Long> socialDao = DaoManager.createDao(new AndroidConnectionSource(helper), SocialAccount.class);
            QueryBuilder<SocialAccount, Long> qb = socialDao.queryBuilder();
            // An account is identified by username and type together, so the same username under
            // two types gives two rows.
            qb.where().eq("username", social.getUsername()).and().eq("type", social.getType());
            PreparedQuery<SocialAccount> preparedQuery = qb.prepare();
            ArrayList<SocialAccount> socialArray = (ArrayList) socialDao.query(preparedQuery);
            if (socialArray.size() > 0) {
                // Copying the stored row's table_id makes update overwrite that row. Saving an
                // account with the same username and type twice therefore updates the first row
                // instead of adding a second.
                social.setTable_id(socialArray.get(0).table_id);
                socialDao.update(social);
            } else {
                socialDao.create(social);
            }
        } finally {
            helper.close();
        }
    }

    public static void deleteAccount(Context context, SocialAccount social) throws SQLException {
        SocialDbHelper helper = getHelper(context);
        try {
            Dao<SocialAccount, Long> socialDao = DaoManager.createDao(new AndroidConnectionSource(helper), SocialAccount.class);
            // OrmLite deletes by the object's id, so the given account must carry the table_id of
            // a stored row.
            socialDao.delete(social);
        } finally {
            helper.close();
        }
    }

    @Override // com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(SocialDbHelper.class.getName(), "onCreate");
            // Dropping the table first, with errors ignored, lets onUpgrade reuse this method to
            // rebuild the table from scratch. Any failure aborts with a RuntimeException.
            TableUtils.dropTable(connectionSource, SocialAccount.class, true);
            TableUtils.createTable(connectionSource, SocialAccount.class);
        } catch (SQLException e) {
            Log.e(SocialDbHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override // com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // A database older than version 2 is rebuilt and loses its stored accounts; a version-2
        // database is left as is.
        if (oldVersion < 2) {
            onCreate(database, connectionSource);
        }
    }

    public Dao<SocialAccount, Integer> getSocialDao() throws SQLException {
        // The DAO is cached after the first lookup, and close clears it when the last user
        // releases the helper.
        if (this.socialDao == null) {
            this.socialDao = getDao(SocialAccount.class);
        }
        return this.socialDao;
    }

    @Override // com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
    public void close() {
        synchronized (SocialDbHelper.class) {
            // Only the release that brings the count to zero closes the database; earlier releases
            // just lower the count.
            if (openCount.decrementAndGet() == 0) {
                super.close();
                this.socialDao = null;
                helperInstance = null;
            }
        }
    }
}
