/*
 * Defines 93 integer id constants, one per name, numbered 0 to 92 with no gaps or repeats. The
 * numbers follow the case-sensitive ASCII order of the names, which is why _all comes first and
 * accesslevel follows accessTagEdit. These are static final ints with constant initializers, so
 * they are compile-time constants. Code that reads them keeps the numbers themselves and must be
 * recompiled when any value changes.
 */
package org.elmeto.android;

public class BR
{
    /**
     * Takes 0 because the underscore sorts before every lowercase letter, and no other name here
     * shares this value.
     */
    public static final int _all = 0;
    public static final int accessArticleSearch = 1;
    public static final int accessArticleSettings = 2;
    public static final int accessCategoryEdit = 3;
    public static final int accessConfEdit = 4;
    public static final int accessLevelEdit = 5;
    public static final int accessMap = 6;
    public static final int accessMenuEdit = 7;
    public static final int accessTagEdit = 8;
    /**
     * In ASCII, lowercase l sorts after uppercase T, so accesslevel lands at 9, right after
     * accessTagEdit at 8.
     */
    public static final int accesslevel = 9;
    public static final int activeUserSearch = 10;
    public static final int article = 11;
    public static final int articleSearch = 12;
    public static final int articleSettings = 13;
    public static final int aspectRatioYoutubeSettings = 14;
    public static final int blockUserEdit = 15;
    public static final int blockUserSearch = 16;
    public static final int cacheConfEdit = 17;
    public static final int categoriesArticleSearch = 18;
    public static final int categoriesArticleSettings = 19;
    public static final int categoriesCategoryEdit = 20;
    public static final int categoriesMenuEdit = 21;
    public static final int category = 22;
    public static final int categoryEdit = 23;
    public static final int categoryMap = 24;
    public static final int columnsGallerySettings = 25;
    public static final int confEdit = 26;
    public static final int draftSearch = 27;
    public static final int emailConfEdit = 28;
    public static final int filterArticleSearch = 29;
    public static final int filterDraftSearch = 30;
    public static final int filterUserSearch = 31;
    public static final int fullImageArticleSettings = 32;
    public static final int gallery = 33;
    /**
     * group at 34 comes before groupEdit at 35 because a name that is a prefix of another sorts
     * first.
     */
    public static final int group = 34;
    public static final int groupEdit = 35;
    public static final int groupsAccessLevelEdit = 36;
    public static final int groupsGroupEdit = 37;
    public static final int groupsUserEdit = 38;
    public static final int groupsUserSearch = 39;
    public static final int image = 40;
    public static final int introImageArticleSettings = 41;
    public static final int introImageCategoryEdit = 42;
    /**
     * The numbers are positional, not fixed per name: inserting a new name in order before this
     * one would raise juser and every later value by one.
     */
    public static final int juser = 43;
    public static final int languageArticleSearch = 44;
    public static final int languageArticleSettings = 45;
    public static final int languageCategoryEdit = 46;
    public static final int languageMenuEdit = 47;
    public static final int languageTagEdit = 48;
    public static final int limitConfEdit = 49;
    public static final int map = 50;
    public static final int media = 51;
    public static final int menuEdit = 52;
    public static final int menuItem = 53;
    public static final int menusMenuEdit = 54;
    public static final int offlineConfEdit = 55;
    public static final int pageTitleConfEdit = 56;
    public static final int pagesPreferencesEdit = 57;
    public static final int parentMenuEdit = 58;
    public static final int parentTagEdit = 59;
    public static final int preferencesEdit = 60;
    public static final int progressColorYoutubeSettings = 61;
    public static final int robotArticleSettings = 62;
    public static final int robotCategoryEdit = 63;
    public static final int robotConfEdit = 64;
    public static final int robotMenuEdit = 65;
    public static final int robotTagEdit = 66;
    public static final int selectBoolInt = 67;
    public static final int selectBoolStr = 68;
    public static final int sessionConfEdit = 69;
    public static final int siteEdit = 70;
    public static final int social = 71;
    public static final int sslConfEdit = 72;
    public static final int statusArticleSearch = 73;
    public static final int statusArticleSettings = 74;
    public static final int statusCategoryEdit = 75;
    public static final int statusDraftSearch = 76;
    public static final int statusMenuEdit = 77;
    public static final int statusTagEdit = 78;
    public static final int tag = 79;
    public static final int tagEdit = 80;
    public static final int tagsArticleSettings = 81;
    public static final int tagsCategoryEdit = 82;
    public static final int themeYoutubeSettings = 83;
    public static final int typeMapSettings = 84;
    public static final int typeMenuEdit = 85;
    public static final int urlTargetArticleSettings = 86;
    public static final int user = 87;
    public static final int userDraftSearch = 88;
    public static final int userEdit = 89;
    public static final int userSearch = 90;
    public static final int youtube = 91;
    /**
     * This is the highest value, 92; with _all at 0 the class holds 93 ids, so a table indexed by
     * these ids needs 93 slots.
     */
    public static final int zoomMapSettings = 92;
}
