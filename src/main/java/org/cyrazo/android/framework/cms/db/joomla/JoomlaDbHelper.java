/*
 * Opens the joomla.db SQLite file through ORMLite and makes one table per class in TABLES when the
 * file is first created. getHelper and close both take the class lock, since a static synchronized
 * method locks the class. So no getHelper can run between the count reaching zero and the instance
 * being dropped.
 */
package org.cyrazo.android.framework.cms.db.joomla;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;

/**
 * Saved sites (users), cached articles and drafts with their content blocks. Reference-counted
 * singleton: every getHelper() must be paired with one close(). The database is closed only when
 * the count returns to zero.
 */
public class JoomlaDbHelper extends OrmLiteSqliteOpenHelper {
    private static JoomlaDbHelper helperInstance = null;
    private static final AtomicInteger openCount = new AtomicInteger(0);

    /**
     * These tables are made only in onCreate, which runs for a new database file. With the version
     * fixed at 1 and onUpgrade empty, a class added here reaches existing files only through a
     * version change.
     */
    private static final Class<?>[] TABLES = {JoomlaUser.class, Article.class, ContentText.class,
            ContentImage.class, ContentGallery.class, ContentYoutube.class, ContentMap.class,
            ContentReadmore.class};

    public JoomlaDbHelper(Context context) {
        super(context, "joomla.db", null, 1);
    }

    public static synchronized JoomlaDbHelper getHelper(Context context) {
        if (helperInstance == null) {
            // The application context is kept, so a short-lived Context passed in, such as an
            // activity, is not held by the shared helper.
            helperInstance = new JoomlaDbHelper(context.getApplicationContext());
        }
        openCount.incrementAndGet();
        return helperInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(JoomlaDbHelper.class.getName(), "onCreate");
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            Log.e(JoomlaDbHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        synchronized (JoomlaDbHelper.class) {
            // Example: two getHelper calls give a count of 2. The first close leaves 1 and changes
            // nothing. The second reaches 0, closes the database and clears the instance, so the
            // next getHelper builds a new helper.
            if (openCount.decrementAndGet() == 0) {
                super.close();
                helperInstance = null;
            }
        }
    }
}
