/*
 * Stores Joomla articles and their content blocks through the helper from
 * JoomlaDbHelper.getHelper, which each public call takes at the start and releases in finally.
 * Article rows belong to an account through a username value of the form user@url plus the article
 * id, and rows with state -1 are drafts, which cache lookups exclude. Each article's blocks sit in
 * six per-type tables, linked by article_id (the article's table_id) and ordered by a stored
 * index. Image bytes move between the image cache and a storage directory named after that
 * table_id.
 */
package org.cyrazo.android.framework.cms.db.joomla;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.util.ImageCache;

public class ArticleDbHelper {
    public static ArrayList<Article> getArticles(Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ArrayList<Article> entryArray = (ArrayList) DaoManager.createDao(new AndroidConnectionSource(helper), Article.class).queryForAll();
            // Returns every article row, across all accounts and including drafts, in the reverse
            // of the order queryForAll gives them.
            Collections.reverse(entryArray);
            return entryArray;
        } finally {
            helper.close();
        }
    }

    public static boolean isCached(JoomlaUser account, Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            Dao<Article, Long> articleDao = DaoManager.createDao(new AndroidConnectionSource(helper), Article.class);
            QueryBuilder<Article, Long> qb = articleDao.queryBuilder();
            // Matches the account's user@url key and the article id but excludes drafts (state
            // -1), so a saved draft alone does not count as cached.
            qb.where().eq("username", account.getJoomlaUser() + "@" + account.getJoomlaUrl()).and().eq("id", article.getId()).and().not().eq("state", -1);
            PreparedQuery<Article> preparedQuery = qb.prepare();
            ArrayList<Article> articleArray = (ArrayList) articleDao.query(preparedQuery);
            return articleArray.size() > 0;
        } finally {
            helper.close();
        }
    }

    public static void loadCache(JoomlaUser account, Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            Dao<Article, Long> articleDao = DaoManager.createDao(connectionSource, Article.class);
            QueryBuilder<Article, Long> qb = articleDao.queryBuilder();
            qb.where().eq("username", account.getJoomlaUser() + "@" + account.getJoomlaUrl()).and().eq("id", article.getId()).and().not().eq("state", -1);
            PreparedQuery<Article> preparedQuery = qb.prepare();
            ArrayList<Article> articleArray = (ArrayList) articleDao.query(preparedQuery);
            // Precondition: a cached row exists, as isCached reports; on an empty result get(0)
            // throws IndexOutOfBoundsException. The stored table_id is what links the article to
            // its content rows.
            article.setTable_id(articleArray.get(0).getTable_id());
            loadContentFromDb(context, article, connectionSource);
            article.setDate(article.getDate());
        } finally {
            helper.close();
        }
    }

    public static void saveCache(JoomlaUser account, Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            Dao<Article, Long> articleDao = DaoManager.createDao(connectionSource, Article.class);
            QueryBuilder<Article, Long> qb = articleDao.queryBuilder();
            qb.where().eq("username", account.getJoomlaUser() + "@" + account.getJoomlaUrl()).and().eq("id", article.getId()).and().not().eq("state", -1);
            PreparedQuery<Article> preparedQuery = qb.prepare();
            ArrayList<Article> articleArray = (ArrayList) articleDao.query(preparedQuery);
            // An existing non-draft row for this account and id is overwritten in place by
            // adopting its table_id; otherwise a new row is created.
            if (articleArray.size() > 0) {
                article.setTable_id(articleArray.get(0).getTable_id());
                article.setUsername(account.getJoomlaUser() + "@" + account.getJoomlaUrl());
                articleDao.update(article);
                // Old blocks are deleted before the current ones are written. Otherwise both sets
                // would share the article_id, and their indices would collide when
                // loadContentFromDb rebuilds the layout.
                removeContentFromDb(context, article, connectionSource);
                saveContentToDb(context, article, connectionSource);
            } else {
                article.setUsername(account.getJoomlaUser() + "@" + account.getJoomlaUrl());
                // Content is saved under the table_id the article carries after create, so the row
                // has to be created first.
                articleDao.create(article);
                saveContentToDb(context, article, connectionSource);
            }
        } finally {
            helper.close();
        }
    }

    public static void loadDraft(Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            // Loads blocks only, using the table_id already set on the article, as saveDraft
            // leaves it; no article row is read.
            loadContentFromDb(context, article, connectionSource);
        } finally {
            helper.close();
        }
    }

    public static void saveDraft(JoomlaUser account, Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            Dao<Article, Long> articleDao = DaoManager.createDao(connectionSource, Article.class);
            // The copy is what gets stored, so state -1 and the account key are set on the copy
            // rather than on the caller's article.
            Article tmpArticle = new Article(article);
            tmpArticle.setState(-1);
            tmpArticle.setUsername(account.getJoomlaUser() + "@" + account.getJoomlaUrl());
            tmpArticle.setId(tmpArticle.getId());
            // A positive table_id that points at a draft row means the draft is already stored. The
            // first save creates the row, and later saves update it.
            QueryBuilder<Article, Long> qb = articleDao.queryBuilder();
            // getTable_id must be non-null here, because it is unboxed to build the id condition.
            qb.where().idEq(Long.valueOf(article.getTable_id().longValue())).and().eq("state", -1);
            // A table_id of 0 or less skips the query and creates a new draft. A positive id
            // counts only while that row is still a draft, so an id that belongs to a cached
            // article also leads to create.
            if (article.getTable_id().intValue() > 0 && articleDao.query(qb.prepare()).size() > 0) {
                articleDao.update(tmpArticle);
                removeContentFromDb(context, tmpArticle, connectionSource);
                saveContentToDb(context, tmpArticle, connectionSource);
            } else {
                articleDao.create(tmpArticle);
                saveContentToDb(context, tmpArticle, connectionSource);
                // Passing the new row id back to the caller's article is what lets the next
                // saveDraft find and update this row.
                article.setTable_id(tmpArticle.getTable_id());
            }
        } finally {
            helper.close();
        }
    }

    public static ArrayList<Article> searchArticle(HashMap<String, Object> filters, HashMap<String, Object> orders, Context context) throws SQLException {
        // The "search" filter matches a substring of the title. A non-null "status" restricts by
        // draft state, and a non-empty "users" must equal the stored username key exactly.
        String title = (String) filters.get("search");
        boolean onlyUnpublished = filters.get("status") != null;
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            Dao<Article, Long> articleDao = DaoManager.createDao(new AndroidConnectionSource(helper), Article.class);
            QueryBuilder<Article, Long> qb = articleDao.queryBuilder();
            Where<Article, Long> qbWhere = qb.where();
            // Every query starts with this predicate, so each later filter can be joined with
            // and(). The counter starts at 1 and only grows, so each >= 1 check below holds.
            qbWhere.isNotNull("username");
            int wherePredicatesCount = 1;
            if (title != null) {
                qbWhere = qbWhere.and().like("title", "%" + title + "%");
                wherePredicatesCount = 1 + 1;
            }
            if (onlyUnpublished) {
                if (wherePredicatesCount >= 1) {
                    qbWhere = qbWhere.and();
                }
                // "status" must be an Integer. A value of -2 keeps only drafts (state -1), and any
                // other value keeps every row that is not a draft; for example, -2 gives username
                // not null and state = -1.
                if (((Integer) filters.get("status")).intValue() != -2) {
                    qbWhere = qbWhere.not();
                }
                qbWhere.eq("state", "-1");
                wherePredicatesCount++;
            }
            if (filters.get("users") != null && !filters.get("users").equals("")) {
                String usernameFilter = (String) filters.get("users");
                if (wherePredicatesCount >= 1) {
                    qbWhere = qbWhere.and();
                }
                qbWhere.eq("username", usernameFilter);
            }
            // Only one sort key is used, chosen in the order title, users, ID. The value "asc"
            // sorts ascending and anything else sorts descending, and a null value makes equals
            // throw. For example {users: desc, ID: asc} sorts by username descending only, and
            // with none of these keys titles sort ascending.
            if (orders.containsKey("title")) {
                if (orders.get("title").equals("asc")) {
                    qb.orderBy("title", true);
                } else {
                    qb.orderBy("title", false);
                }
            } else if (orders.containsKey("users")) {
                if (orders.get("users").equals("asc")) {
                    qb.orderBy("username", true);
                } else {
                    qb.orderBy("username", false);
                }
            } else if (orders.containsKey("ID")) {
                if (orders.get("ID").equals("asc")) {
                    qb.orderBy("id", true);
                } else {
                    qb.orderBy("id", false);
                }
            } else {
                qb.orderBy("title", true);
            }
            ArrayList<Article> articleArray = (ArrayList) articleDao.query(qb.prepare());
            return articleArray;
        } finally {
            helper.close();
        }
    }

    public static void deleteDraft(Article article, Context context) throws SQLException {
        JoomlaDbHelper helper = JoomlaDbHelper.getHelper(context);
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            Dao<Article, Long> articleDao = DaoManager.createDao(connectionSource, Article.class);
            // Deletes the article row by its id, then its blocks, and then clears the storage
            // directory named by its table_id.
            articleDao.delete(article);
            removeContentFromDb(context, article, connectionSource);
            ImageCache.clearStorageDir(context, article.getTable_id().toString());
        } finally {
            helper.close();
        }
    }

    public static void saveContentToDb(Context context, Article article, ConnectionSource connectionSource) throws SQLException {
        ContentText textItem;
        ContentImage imageItem;
        ContentGallery galleryItem;
        ContentYoutube embedItem;
        ContentMap mapItem;
        ContentReadmore readmoreItem;
        Dao<ContentText, Long> textDao = DaoManager.createDao(connectionSource, ContentText.class);
        Dao<ContentImage, Long> imageDao = DaoManager.createDao(connectionSource, ContentImage.class);
        Dao<ContentMap, Long> mapDao = DaoManager.createDao(connectionSource, ContentMap.class);
        Dao<ContentGallery, Long> galleryDao = DaoManager.createDao(connectionSource, ContentGallery.class);
        Dao<ContentYoutube, Long> embedDao = DaoManager.createDao(connectionSource, ContentYoutube.class);
        Dao<ContentReadmore, Long> readmoreDao = DaoManager.createDao(connectionSource, ContentReadmore.class);
        // idx advances only for stored blocks, so indices run from 0 to n-1 with no gaps, which
        // loadContentFromDb relies on. For types [0, 9, 1], the text gets index 0, type 9 is
        // skipped and the image gets index 1.
        int idx = 0;
        ImageCache.checkOrCreateStorageDir(context, article.getTable_id().toString());
        // Emptying the directory first drops files left over from an earlier save, so storage
        // holds only the images of the current layout.
        ImageCache.clearStorageDir(context, article.getTable_id().toString());
        for (int i = 0; i < article.layoutArray.size(); i++) {
            // The type comes from getIntroItem(i), but the block is read from layoutArray at the
            // same position. Each cast throws ClassCastException if that block is not of the
            // matching class.
            switch (article.getIntroItem(i).type) {
                case 0:
                    textItem = (ContentText) article.layoutArray.get(i);
                    textItem.setArticle(article);
                    textItem.setIndex(idx);
                    textDao.create(textItem);
                    idx++;
                    break;
                case 1:
                    imageItem = (ContentImage) article.layoutArray.get(i);
                    imageItem.setArticle(article);
                    imageItem.setIndex(idx);
                    // Bytes are read from the cache by filename and copied into the article's
                    // storage directory, where loadContentFromDb later finds them.
                    byte[] dataToSave = ImageCache.loadFromCache(context.getFilesDir(), imageItem.getFilename());
                    ImageCache.saveToStorage(context.getFilesDir(), article.getTable_id().toString(), imageItem.getFilename(), dataToSave);
                    imageDao.create(imageItem);
                    imageItem.setImageBytes(null);
                    idx++;
                    break;
                case 2:
                    galleryItem = (ContentGallery) article.layoutArray.get(i);
                    galleryItem.setArticle(article);
                    galleryItem.setIndex(idx);
                    Iterator<ImageEntity> it = galleryItem.imageEntities.iterator();
                    while (it.hasNext()) {
                        ImageEntity entity = it.next();
                        // Image names are collected into imageNameArray, the form in which the
                        // gallery row keeps them, and loadContentFromDb turns them back into image
                        // entities. The list is replaced by an empty one after create.
                        galleryItem.imageNameArray.add(entity.name);
                        byte[] dataToSave2 = ImageCache.loadFromCache(context.getFilesDir(), entity.name);
                        ImageCache.saveToStorage(context.getFilesDir(), article.getTable_id().toString(), entity.name, dataToSave2);
                    }
                    galleryDao.create(galleryItem);
                    galleryItem.imageNameArray = new ArrayList<>();
                    idx++;
                    break;
                case 3:
                    embedItem = (ContentYoutube) article.layoutArray.get(i);
                    embedItem.setArticle(article);
                    embedItem.setIndex(idx);
                    embedDao.create(embedItem);
                    idx++;
                    break;
                case 4:
                    mapItem = (ContentMap) article.layoutArray.get(i);
                    mapItem.setArticle(article);
                    mapItem.setIndex(idx);
                    mapDao.create(mapItem);
                    idx++;
                    break;
                case 5:
                    readmoreItem = (ContentReadmore) article.layoutArray.get(i);
                    readmoreItem.setArticle(article);
                    readmoreItem.setIndex(idx);
                    readmoreDao.create(readmoreItem);
                    idx++;
                    break;
            }
        }
    }

    @SuppressLint({"UseSparseArrays"})
    public static void loadContentFromDb(Context context, Article article, ConnectionSource connectionSource) throws SQLException {
        Dao<ContentText, Long> textDao = DaoManager.createDao(connectionSource, ContentText.class);
        Dao<ContentImage, Long> imageDao = DaoManager.createDao(connectionSource, ContentImage.class);
        Dao<ContentMap, Long> mapDao = DaoManager.createDao(connectionSource, ContentMap.class);
        Dao<ContentGallery, Long> galleryDao = DaoManager.createDao(connectionSource, ContentGallery.class);
        Dao<ContentYoutube, Long> embedDao = DaoManager.createDao(connectionSource, ContentYoutube.class);
        Dao<ContentReadmore, Long> readmoreDao = DaoManager.createDao(connectionSource, ContentReadmore.class);
        // content items keyed by their stored position, rebuilt in order below
        Map<Integer, Object> tmpLayoutMap = new HashMap<>();
        // Type codes set on load match the switch in saveContentToDb: text 0, image 1, gallery 2,
        // embed 3, map 4 and readmore 5.
        List<ContentText> textsArray = textDao.queryForEq("article_id", article.getTable_id());
        if (textsArray != null) {
            for (int i = 0; i < textsArray.size(); i++) {
                textsArray.get(i).setType(0);
                tmpLayoutMap.put(Integer.valueOf(textsArray.get(i).getIndex()), textsArray.get(i));
            }
        }
        List<ContentImage> imagesArray = imageDao.queryForEq("article_id", article.getTable_id());
        if (imagesArray != null) {
            for (int i = 0; i < imagesArray.size(); i++) {
                imagesArray.get(i).setType(1);
                // Copies each image's bytes from the article's storage directory back into the
                // cache under the same filename, the reverse of the copy made on save.
                byte[] loadedBytes = ImageCache.loadFromSorage(context.getFilesDir(), article.getTable_id().toString(), imagesArray.get(i).getFilename());
                ImageCache.saveToCache(context.getFilesDir(), imagesArray.get(i).getFilename(), loadedBytes);
                imagesArray.get(i).setImageBytes(null);
                tmpLayoutMap.put(Integer.valueOf(imagesArray.get(i).getIndex()), imagesArray.get(i));
            }
        }
        List<ContentGallery> galleryArray = galleryDao.queryForEq("article_id", article.getTable_id());
        if (galleryArray != null) {
            int i = 0;
            while (i < galleryArray.size()) {
                ContentGallery gallery = galleryArray.get(i);
                gallery.setType(2);
                // Each stored name becomes a new ImageEntity flagged with needUplaod, and its
                // bytes are copied from storage into the cache. The name list is then emptied, so
                // only imageEntities carries the images.
                Iterator<String> it = gallery.imageNameArray.iterator();
                while (it.hasNext()) {
                    String imageName = it.next();
                    ImageEntity imgEntity = new ImageEntity();
                    imgEntity.name = imageName;
                    imgEntity.needUplaod = true;
                    byte[] imgBytes = ImageCache.loadFromSorage(context.getFilesDir(), article.getTable_id().toString(), imgEntity.name);
                    ImageCache.saveToCache(context.getFilesDir(), imgEntity.name, imgBytes);
                    gallery.imageEntities.add(imgEntity);
                }
                gallery.imageNameArray = new ArrayList<>();
                tmpLayoutMap.put(Integer.valueOf(galleryArray.get(i).getIndex()), galleryArray.get(i));
                i++;
            }
        }
        List<ContentMap> mapsArray = mapDao.queryForEq("article_id", article.getTable_id());
        if (mapsArray != null) {
            int i = 0;
            while (i < mapsArray.size()) {
                mapsArray.get(i).setType(4);
                tmpLayoutMap.put(Integer.valueOf(mapsArray.get(i).getIndex()), mapsArray.get(i));
                i++;
            }
        }
        List<ContentYoutube> embedsArray = embedDao.queryForEq("article_id", article.getTable_id());
        if (embedsArray != null) {
            int i = 0;
            while (i < embedsArray.size()) {
                embedsArray.get(i).setType(3);
                tmpLayoutMap.put(Integer.valueOf(embedsArray.get(i).getIndex()), embedsArray.get(i));
                i++;
            }
        }
        List<ContentReadmore> readmoreArray = readmoreDao.queryForEq("article_id", article.getTable_id());
        if (readmoreArray != null) {
            int i = 0;
            while (i < readmoreArray.size()) {
                readmoreArray.get(i).setType(5);
                tmpLayoutMap.put(Integer.valueOf(readmoreArray.get(i).getIndex()), readmoreArray.get(i));
                i++;
            }
        }
        article.layoutArray = new ArrayList<>();
        // Keys 0 to size-1 are read back, which matches the gapless indices from saveContentToDb.
        // If the indices had a gap, a null would be added and the highest block dropped: indices
        // {0, 1, 3} give [block 0, block 1, null]. When two blocks share an index, only the one
        // put last is kept.
        for (int i = 0; i < tmpLayoutMap.size(); i++) {
            ((ArrayList) article.layoutArray).add(tmpLayoutMap.get(Integer.valueOf(i)));
        }
    }

    public static void removeContentFromDb(Context context, Article article, ConnectionSource connectionSource) throws SQLException {
        Dao<ContentText, Long> textDao = DaoManager.createDao(connectionSource, ContentText.class);
        Dao<ContentImage, Long> imageDao = DaoManager.createDao(connectionSource, ContentImage.class);
        Dao<ContentMap, Long> mapDao = DaoManager.createDao(connectionSource, ContentMap.class);
        Dao<ContentGallery, Long> galleryDao = DaoManager.createDao(connectionSource, ContentGallery.class);
        Dao<ContentYoutube, Long> embedDao = DaoManager.createDao(connectionSource, ContentYoutube.class);
        Dao<ContentReadmore, Long> readmoreDao = DaoManager.createDao(connectionSource, ContentReadmore.class);
        // Raw deletes by article_id across all six block tables; these table names must match the
        // ones the content classes map to. Image files in storage are not touched here, because
        // saveContentToDb clears the directory itself.
        textDao.updateRaw("DELETE FROM text WHERE article_id = " + article.getTable_id() + ";");
        imageDao.updateRaw("DELETE FROM image WHERE article_id = " + article.getTable_id() + ";");
        galleryDao.updateRaw("DELETE FROM gallery WHERE article_id = " + article.getTable_id() + ";");
        mapDao.updateRaw("DELETE FROM map WHERE article_id = " + article.getTable_id() + ";");
        embedDao.updateRaw("DELETE FROM embed WHERE article_id = " + article.getTable_id() + ";");
        readmoreDao.updateRaw("DELETE FROM readmore WHERE article_id = " + article.getTable_id() + ";");
    }
}
