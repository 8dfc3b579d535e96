// Stand-in for the site's remote component (its blogger.*, metaWeblog.* and joooid.* XML-RPC
// methods), working on the in-memory site data and the media folder on disk.
//
// Faults: 1 unknown method (also: tags not supported), 3 wrong parameters, 15 bad request,
// 801 not permitted, 802 login failed, 803 two-factor code required or wrong, 804 session expired
// or missing, 805 invalid data or item not found.
package org.elmeto.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.elmeto.standin.SiteData.AccessLevel;
import org.elmeto.standin.SiteData.Article;
import org.elmeto.standin.SiteData.Group;
import org.elmeto.standin.SiteData.Language;
import org.elmeto.standin.SiteData.Menu;
import org.elmeto.standin.SiteData.MenuItem;
import org.elmeto.standin.SiteData.Node;
import org.elmeto.standin.SiteData.User;
import org.elmeto.standin.XmlRpc.Fault;

class RemoteMethods {

    static final int UNKNOWN_METHOD = 1;
    static final int WRONG_PARAMS = 3;
    static final int NOT_PERMITTED = 801;
    static final int LOGIN_FAILED = 802;
    static final int TWO_FACTOR = 803;
    static final int SESSION_EXPIRED = 804;
    static final int INVALID = 805;

    /** Status filter "*": every state, trashed included. */
    private static final int ALL_STATES = Integer.MIN_VALUE;

    private static final int CREATE = 0, EDIT = 2, EDIT_STATE = 3, EDIT_OWN = 4;

    private static final Map<Integer, String> COMPONENTS = new HashMap<Integer, String>();

    static {
        COMPONENTS.put(8, "com_contact");
        COMPONENTS.put(22, "com_content");
        COMPONENTS.put(25, "com_users");
        COMPONENTS.put(29, "com_tags");
    }

    /** The request as the methods see it: the site session of its cookie, if any. */
    interface Request {
        JoomlaSite.Session session();

        /** Starts a new site session for the user; its cookie goes out with the reply. */
        void login(User user);
    }

    private final JoomlaSite site;
    private final SiteData data;
    private final Path mediaRoot;

    RemoteMethods(JoomlaSite site, SiteData data, Path mediaRoot) {
        this.site = site;
        this.data = data;
        this.mediaRoot = mediaRoot;
    }

    Object call(Request request, String method, List<Object> p) throws Fault {
        try {
            switch (method) {
                case "blogger.getUserInfo":
                    return getUserInfo(request, p);
                case "blogger.getUsersBlogs":
                    return getCategories(request);
                case "blogger.newCategory":
                    return saveNode(request, p, true);
                case "blogger.getTags":
                    return getTags(request);
                case "blogger.newTag":
                    return saveNode(request, p, false);
                case "blogger.getRecentPosts":
                    return getRecentPosts(request, p);
                case "blogger.newPost":
                    return savePost(request, p, false);
                case "blogger.editPost":
                    return savePost(request, p, true);
                case "joooid.md5file":
                    return md5file(request, p);
                case "metaWeblog.newMediaObject":
                    return newMediaObject(request, p);
                case "metaWeblog.mediaGetFileList":
                    return mediaGetFileList(request, p);
                case "joooid.getMenuList":
                    return getMenuList(request);
                case "joooid.getMenuItems":
                    return getMenuItems(request, p);
                case "joooid.newMenuItem":
                    return newMenuItem(request, p);
                case "joooid.getUsersList":
                    return getUsersList(request, p);
                case "joooid.addUser":
                    return addUser(request, p);
                case "joooid.getUsergroups":
                    return getUsergroups(request);
                case "joooid.addUsergroup":
                    return addUsergroup(request, p);
                case "joooid.getAccessLevelList":
                    return getAccessLevelList(request);
                case "joooid.addAccessLevel":
                    return addAccessLevel(request, p);
                case "joooid.getConfig":
                    return getConfig(request);
                case "joooid.setConfig":
                    return setConfig(request, p);
                case "joooid.getFrontpage":
                    return getFrontpage(request);
                case "joooid.setFrontpage":
                    return setFrontpage(request, p);
                case "joooid.widget":
                    return widget(request, p);
                default:
                    throw new Fault(UNKNOWN_METHOD, "Unknown method");
            }
        } catch (IndexOutOfBoundsException | ClassCastException | NumberFormatException e) {
            throw new Fault(WRONG_PARAMS, "Incorrect parameters passed to method: " + e.getMessage());
        }
    }

    // ----- parameters -----

    private static String str(List<Object> p, int i) {
        Object o = p.get(i);
        return o == null ? "" : o.toString();
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** null, "" and "null" give null. */
    private static Integer integer(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Integer) {
            return (Integer) o;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1 : 0;
        }
        String s = o.toString().trim();
        if (s.isEmpty() || s.equals("null")) {
            return null;
        }
        return Integer.valueOf(s);
    }

    private static int intOr(Object o, int fallback) {
        Integer i = integer(o);
        return i != null ? i : fallback;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(List<Object> p, int i) {
        Object o = i < p.size() ? p.get(i) : null;
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<String, Object>();
    }

    private static List<?> list(Object o) {
        if (o instanceof List) {
            return (List<?>) o;
        }
        return o == null || "".equals(o) ? Collections.emptyList() : Collections.singletonList(o);
    }

    /** "0", "" and null stand for an unset date. */
    private static boolean unsetDate(Object o) {
        String s = str(o).trim();
        return s.isEmpty() || s.equals("0") || s.startsWith("0000");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ----- authentication -----

    private User sessionUser(Request request) throws Fault {
        JoomlaSite.Session s = request.session();
        User user = s != null && !s.expired && s.userId != null ? data.user(s.userId) : null;
        if (user == null || user.block != 0) {
            throw new Fault(SESSION_EXPIRED, "Your session has expired. Please log in again.");
        }
        return user;
    }

    private User checkPassword(String username, String password) throws Fault {
        User user = data.user(username);
        // Passwords are compared as plain strings, in the same form addUser stores them; Joomla
        // itself keeps only a password hash and checks the sent password against that hash.
        if (user == null || !Objects.equals(user.password, password)) {
            throw new Fault(LOGIN_FAILED, "Username and password do not match or you do not have an account yet.");
        }
        if (user.block != 0 || !(blank(user.activation) || user.activation.equals("0"))) {
            throw new Fault(LOGIN_FAILED, "Login denied! Your account has either been blocked or you have not activated it yet.");
        }
        return user;
    }

    /**
     * Real credentials are checked directly; a two-factor user also needs a session of his own.
     * Empty credentials mean the session user.
     */
    private User authenticate(Request request, String username, String password) throws Fault {
        if (username.isEmpty()) {
            return sessionUser(request);
        }
        User user = checkPassword(username, password);
        if (user.twoFactorCode != null) {
            JoomlaSite.Session s = request.session();
            if (s == null || s.expired || s.userId == null || s.userId != user.id) {
                throw new Fault(TWO_FACTOR, "Two factor authentication: please enter your secret key.");
            }
        }
        return user;
    }

    private static void deny(String what) throws Fault {
        throw new Fault(NOT_PERMITTED, "You are not permitted to " + what + ".");
    }

    private void requireManage(User user) throws Fault {
        if (!data.canManage(user)) {
            deny("use that resource");
        }
    }

    // ----- login -----

    private Object getUserInfo(Request request, List<Object> p) throws Fault {
        String username = str(p, 1);
        String password = str(p, 2);
        String token = p.size() > 3 ? str(p, 3).trim() : "";
        User user;
        if (username.isEmpty()) {
            user = sessionUser(request);
        } else {
            user = checkPassword(username, password);
            if (user.twoFactorCode != null && !user.twoFactorCode.equals(token)) {
                throw new Fault(TWO_FACTOR, token.isEmpty()
                        ? "Two factor authentication: please enter your secret key."
                        : "The two factor authentication Secret Key is invalid.");
            }
            user.lastvisitDate = SiteData.now();
            request.login(user);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        String name = user.name != null ? user.name.trim() : "";
        int space = name.indexOf(' ');
        info.put("userid", user.id);
        info.put("nickname", user.username);
        info.put("firstname", space > 0 ? name.substring(0, space) : name);
        info.put("lastname", space > 0 ? name.substring(space + 1) : "");
        info.put("email", user.email);
        info.put("url", site.url());
        info.put("imagepath", data.imagePath);
        info.put("version", data.componentVersion);
        info.put("tags", data.tagsSupported ? "true" : "false");
        Map<String, Object> access = new LinkedHashMap<String, Object>();
        for (AccessLevel level : sortedLevels()) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("id", String.valueOf(level.id));
            entry.put("title", level.title);
            access.put(String.valueOf(access.size()), entry);
        }
        info.put("access", access);
        Map<String, Object> languages = new LinkedHashMap<String, Object>();
        for (Language language : data.languages) {
            if (language.published == 1) {
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("lang_id", String.valueOf(language.lang_id));
                entry.put("title", language.title);
                entry.put("lang_code", language.lang_code);
                languages.put(String.valueOf(languages.size()), entry);
            }
        }
        info.put("language", languages);
        return info;
    }

    private List<AccessLevel> sortedLevels() {
        List<AccessLevel> levels = new ArrayList<AccessLevel>(data.accessLevels);
        levels.sort(Comparator.comparingInt((AccessLevel l) -> l.ordering).thenComparingInt(l -> l.id));
        return levels;
    }

    // ----- categories and tags -----

    private Map<String, Object> tagRefs(List<Integer> ids) {
        Map<String, Object> tags = new LinkedHashMap<String, Object>();
        for (Integer id : ids) {
            Node tag = data.tag(id);
            if (tag != null) {
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("id", String.valueOf(tag.id));
                entry.put("title", tag.title);
                tags.put(String.valueOf(tags.size()), entry);
            }
        }
        return tags;
    }

    private Map<String, Object> nodeStruct(Node n, User viewer, boolean category) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        User author = data.user(n.created_user_id);
        s.put("id", String.valueOf(n.id));
        s.put("title", n.title);
        s.put("alias", n.alias);
        s.put("path", n.path);
        s.put("date", n.created_time);
        s.put("description", n.description);
        s.put("published", n.published);
        s.put("access", n.access);
        s.put("parent_id", n.parent_id);
        s.put("level", n.level);
        s.put("permissions", data.permissions(viewer));
        s.put("language", n.language);
        s.put("created_user_id", n.created_user_id);
        s.put("author_name", author != null ? author.name : "");
        s.put("metadesc", n.metadesc);
        s.put("metakey", n.metakey);
        s.put("metadata", n.metadata);
        if (category) {
            s.put("image", n.image);
            s.put("tags", tagRefs(n.tags));
        }
        return s;
    }

    private Object getCategories(Request request) throws Fault {
        User user = sessionUser(request);
        List<Object> list = new ArrayList<Object>();
        for (Node n : data.tree(data.categories)) {
            list.add(nodeStruct(n, user, true));
        }
        return list;
    }

    private Object getTags(Request request) throws Fault {
        if (!data.tagsSupported) {
            throw new Fault(UNKNOWN_METHOD, "Unknown method");
        }
        User user = sessionUser(request);
        List<Object> list = new ArrayList<Object>();
        for (Node n : data.tree(data.tags)) {
            list.add(nodeStruct(n, user, false));
        }
        return list;
    }

    /**
     * blogger.newCategory: title, alias, description, parentId, state, access, userid, language,
     * metakey, metadesc, metadata, id, tags, image. blogger.newTag: the same up to id.
     */
    private Object saveNode(Request request, List<Object> p, boolean category) throws Fault {
        if (!category && !data.tagsSupported) {
            throw new Fault(UNKNOWN_METHOD, "Unknown method");
        }
        User user = authenticate(request, str(p, 1), str(p, 2));
        List<Node> nodes = category ? data.categories : data.tags;
        String kind = category ? "category" : "tag";
        Integer id = integer(p.get(14));
        boolean isNew = id == null || id <= 0;
        Node n;
        if (isNew) {
            if (!data.can(user, CREATE)) {
                deny("create a " + kind);
            }
            n = new Node();
            n.created_user_id = user.id;
            n.created_time = SiteData.now();
            n.published = data.can(user, EDIT_STATE) ? 1 : 0;
        } else {
            n = SiteData.node(nodes, id);
            if (n == null || n.id == SiteData.ROOT) {
                throw new Fault(INVALID, "The " + kind + " " + id + " was not found.");
            }
            if (!data.can(user, EDIT) && !(data.can(user, EDIT_OWN) && n.created_user_id == user.id)) {
                deny("edit this " + kind);
            }
        }
        String title = str(p, 3).trim();
        if (title.isEmpty()) {
            throw new Fault(INVALID, "Please provide a valid, non-blank title.");
        }
        int parent = intOr(p.get(6), SiteData.ROOT);
        if (parent <= 0) {
            parent = SiteData.ROOT;
        }
        if (parent != SiteData.ROOT && (SiteData.node(nodes, parent) == null
                || (!isNew && data.isNodeDescendant(nodes, parent, n.id)))) {
            throw new Fault(INVALID, "Invalid parent ID.");
        }
        Set<String> siblingAliases = new HashSet<String>();
        for (Node other : nodes) {
            if (other.parent_id == parent && other != n) {
                siblingAliases.add(other.alias);
            }
        }
        String alias = str(p, 4).trim();
        if (alias.isEmpty()) {
            alias = SiteData.uniqueAlias(SiteData.makeAlias(title), siblingAliases);
        } else {
            alias = SiteData.makeAlias(alias);
            if (siblingAliases.contains(alias)) {
                throw new Fault(INVALID, "Another " + kind + " with the same parent has the same alias.");
            }
        }
        Integer state = integer(p.get(7));
        if (state != null && data.can(user, EDIT_STATE)) {
            if (state < -2 || state > 2) {
                throw new Fault(INVALID, "Invalid state " + state + ".");
            }
            n.published = state;
        }
        Integer access = integer(p.get(8));
        if (access != null) {
            if (data.accessLevel(access) == null) {
                throw new Fault(INVALID, "Invalid access level " + access + ".");
            }
            n.access = access;
        }
        Integer author = integer(p.get(9));
        if (author != null && author > 0 && data.user(author) != null) {
            n.created_user_id = author;
        }
        n.title = title;
        n.alias = alias;
        n.parent_id = parent;
        n.description = str(p, 5);
        n.language = blank(str(p, 10)) ? "*" : str(p, 10);
        n.metakey = str(p, 11);
        n.metadesc = str(p, 12);
        if (!blank(str(p, 13))) {
            n.metadata = str(p, 13);
        }
        if (category) {
            if (p.size() > 15) {
                n.tags = tagIds(p.get(15));
            }
            if (p.size() > 16) {
                n.image = str(p, 16);
            }
        }
        if (isNew) {
            n.id = SiteData.nextId(nodes);
            nodes.add(n);
        }
        data.replaceSubtree(nodes, n);
        return String.valueOf(n.id);
    }

    private List<Integer> tagIds(Object o) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : list(o)) {
            Integer id = integer(item);
            if (id != null && data.tag(id) != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    // ----- articles -----

    private Map<String, Object> articleStruct(Article a, User viewer, boolean full) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("userid", a.created_by);
        s.put("postid", a.id);
        s.put("catid", a.catid);
        s.put("title", a.title);
        s.put("alias", a.alias);
        s.put("description", a.introtext);
        s.put("text_more", a.fulltext);
        s.put("date", a.publish_up);
        s.put("state", a.state);
        s.put("access", a.access);
        s.put("frontpage", data.isFeatured(a.id) ? "1" : "0");
        if (!full) {
            return s;
        }
        User author = data.user(a.created_by);
        s.put("permissions", data.permissions(viewer));
        s.put("language", a.language);
        s.put("author_name", author != null ? author.name : "");
        s.put("created_by_alias", a.created_by_alias);
        s.put("publish_down", a.publish_down);
        s.put("date_created", a.created);
        s.put("metadesc", a.metadesc);
        s.put("metakey", a.metakey);
        s.put("metadata", a.metadata);
        s.put("images", a.images);
        s.put("urls", a.urls);
        s.put("tags", tagRefs(a.tags));
        s.put("link", site.url() + "/index.php?option=com_content&view=article&id=" + a.id + "&catid=" + a.catid);
        return s;
    }

    /**
     * p4 = page size (0 = all), p6 = first row, p7 filter {search, category_id, status, access,
     * language}, p8 order {title|status|access|catid|language|id|created: asc|desc}. Without a
     * status filter, published and unpublished articles are listed; the default order is newest
     * id first.
     */
    private Object getRecentPosts(Request request, List<Object> p) throws Fault {
        User user = sessionUser(request);
        int limit = p.size() > 4 ? intOr(p.get(4), 0) : 0;
        int start = p.size() > 6 ? intOr(p.get(6), 0) : 0;
        Map<String, Object> filter = map(p, 7);
        Map<String, Object> order = map(p, 8);

        String search = str(filter.get("search")).trim().toLowerCase(Locale.ROOT);
        Integer category = integer(filter.get("category_id"));
        Integer status = "*".equals(str(filter.get("status")).trim()) ? Integer.valueOf(ALL_STATES)
                : integer(filter.get("status"));
        Integer access = integer(filter.get("access"));
        String language = str(filter.get("language"));

        List<Article> rows = new ArrayList<Article>();
        for (Article a : data.articles) {
            if (status == null ? a.state != 0 && a.state != 1 : status != ALL_STATES && a.state != status) {
                continue;
            }
            if (category != null && category > 0 && a.catid != category) {
                continue;
            }
            if (access != null && access > 0 && a.access != access) {
                continue;
            }
            if (!language.isEmpty() && !a.language.equals(language)) {
                continue;
            }
            if (!search.isEmpty()) {
                if (search.startsWith("id:")) {
                    if (!search.substring(3).trim().equals(String.valueOf(a.id))) {
                        continue;
                    }
                } else if (!a.title.toLowerCase(Locale.ROOT).contains(search)
                        && !a.alias.toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
            }
            rows.add(a);
        }

        Comparator<Article> comparator = Comparator.comparingInt((Article a) -> a.id).reversed();
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            String key = entry.getKey() == null ? "" : entry.getKey();
            Comparator<Article> by;
            switch (key) {
                case "title":
                    by = Comparator.comparing(a -> a.title.toLowerCase(Locale.ROOT));
                    break;
                case "status":
                case "state":
                    by = Comparator.comparingInt(a -> a.state);
                    break;
                case "access":
                    by = Comparator.comparingInt(a -> a.access);
                    break;
                case "catid":
                    by = Comparator.comparing(a -> {
                        Node c = data.category(a.catid);
                        return c != null ? c.title.toLowerCase(Locale.ROOT) : "";
                    });
                    break;
                case "language":
                    by = Comparator.comparing(a -> a.language);
                    break;
                case "id":
                    by = Comparator.comparingInt(a -> a.id);
                    break;
                case "created":
                    by = Comparator.comparing(a -> a.created);
                    break;
                default:
                    by = null;
            }
            if (by != null) {
                if ("desc".equalsIgnoreCase(str(entry.getValue()))) {
                    by = by.reversed();
                }
                comparator = by.thenComparingInt(a -> a.id);
            }
        }
        rows.sort(comparator);

        List<Object> list = new ArrayList<Object>();
        for (int i = Math.max(start, 0); i < rows.size() && (limit <= 0 || list.size() < limit); i++) {
            list.add(articleStruct(rows.get(i), user, true));
        }
        return list;
    }

    private Object savePost(Request request, List<Object> p, boolean edit) throws Fault {
        User user = authenticate(request, str(p, 1), str(p, 2));
        Map<String, Object> s = map(p, 3);
        Article a;
        if (edit) {
            Integer id = integer(s.get("id"));
            a = id != null ? data.article(id) : null;
            if (a == null) {
                throw new Fault(INVALID, "The article " + id + " was not found.");
            }
            if (!data.can(user, EDIT) && !(data.can(user, EDIT_OWN) && a.created_by == user.id)) {
                deny("edit this article");
            }
        } else {
            if (!data.can(user, CREATE)) {
                deny("create articles");
            }
            a = new Article();
        }
        boolean editState = data.can(user, EDIT_STATE);

        String title = str(s.get("title")).trim();
        if (title.isEmpty()) {
            throw new Fault(INVALID, "Please provide a valid, non-blank title.");
        }
        Integer catid = integer(s.get("catid"));
        if (catid == null || catid == SiteData.ROOT || data.category(catid) == null) {
            throw new Fault(INVALID, "Please select a category.");
        }
        Set<String> aliases = new HashSet<String>();
        for (Article other : data.articles) {
            if (other.catid == catid && other != a) {
                aliases.add(other.alias);
            }
        }
        String alias = str(s.get("alias")).trim();
        if (alias.isEmpty()) {
            alias = SiteData.uniqueAlias(SiteData.makeAlias(title), aliases);
        } else {
            alias = SiteData.makeAlias(alias);
            if (aliases.contains(alias)) {
                throw new Fault(INVALID, "Another article from this category has the same alias "
                        + "(remember it may be a trashed item).");
            }
        }
        Integer state = integer(s.get("state"));
        if (!editState) {
            if (!edit) {
                a.state = 0;
            }
        } else if (state != null) {
            if (state < -2 || state > 2) {
                throw new Fault(INVALID, "Invalid state " + state + ".");
            }
            a.state = state;
        }
        Integer access = integer(s.get("access"));
        if (access != null) {
            if (data.accessLevel(access) == null) {
                throw new Fault(INVALID, "Invalid access level " + access + ".");
            }
            a.access = access;
        }
        String now = SiteData.now();
        Integer createdBy = integer(s.get("created_by"));
        if (createdBy != null && createdBy > 0 && data.user(createdBy) != null) {
            a.created_by = createdBy;
        } else if (!edit) {
            a.created_by = user.id;
        }
        if (!unsetDate(s.get("created"))) {
            a.created = str(s.get("created"));
        } else if (!edit) {
            a.created = now;
        }
        if (!unsetDate(s.get("publish_up"))) {
            a.publish_up = str(s.get("publish_up"));
        } else if (!edit) {
            a.publish_up = a.created;
        }
        a.publish_down = unsetDate(s.get("publish_down")) ? SiteData.NULL_DATE : str(s.get("publish_down"));

        a.title = title;
        a.alias = alias;
        a.catid = catid;
        a.introtext = str(s.get("introtext"));
        a.fulltext = str(s.get("fulltext"));
        a.language = blank(str(s.get("language"))) ? "*" : str(s.get("language"));
        a.created_by_alias = str(s.get("created_by_alias"));
        a.metakey = str(s.get("metakey"));
        a.metadesc = str(s.get("metadesc"));
        if (!blank(str(s.get("metadata")))) {
            a.metadata = str(s.get("metadata"));
        }
        if (!blank(str(s.get("images")))) {
            a.images = str(s.get("images"));
        }
        if (!blank(str(s.get("urls")))) {
            a.urls = str(s.get("urls"));
        }
        if (s.containsKey("tags")) {
            a.tags = tagIds(s.get("tags"));
        }
        a.modified = now;
        a.modified_by = user.id;
        if (!edit) {
            a.id = SiteData.nextId(data.articles);
            data.articles.add(a);
        }
        Object featured = s.get("featured");
        if (editState && featured != null) {
            boolean on = featured instanceof Boolean ? (Boolean) featured : intOr(featured, 0) == 1;
            if (on && !data.isFeatured(a.id)) {
                data.frontpage.add(0, a.id);
            } else if (!on) {
                data.frontpage.remove(Integer.valueOf(a.id));
            }
        }
        return edit ? "true" : String.valueOf(a.id);
    }

    private Object getFrontpage(Request request) throws Fault {
        User user = sessionUser(request);
        List<Object> list = new ArrayList<Object>();
        for (Integer id : data.frontpage) {
            Article a = data.article(id);
            if (a != null && a.state != -2) {
                list.add(articleStruct(a, user, true));
            }
        }
        return list;
    }

    /** The ids, in order, become the featured articles; others leave the front page. */
    private Object setFrontpage(Request request, List<Object> p) throws Fault {
        User user = sessionUser(request);
        if (!data.can(user, EDIT_STATE)) {
            deny("change featured articles");
        }
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (Object o : list(p.get(3))) {
            try {
                Integer id = integer(o);
                if (id != null && data.article(id) != null) {
                    ids.add(id);
                }
            } catch (NumberFormatException e) {
                // "null" and other non-ids are skipped
            }
        }
        data.frontpage.clear();
        data.frontpage.addAll(ids);
        return "1";
    }

    // ----- media -----

    /** A path below the media folder; "", "/" and "." are the folder itself. */
    private Path media(String relative) throws Fault {
        String clean = relative.replace('\\', '/').replaceAll("/+", "/");
        while (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        Path resolved = mediaRoot.resolve(clean).normalize();
        if (!resolved.startsWith(mediaRoot)) {
            throw new Fault(INVALID, "Invalid path.");
        }
        return resolved;
    }

    private static String fileName(String name) throws Fault {
        String base = Paths.get(name.replace('\\', '/')).getFileName() == null ? ""
                : Paths.get(name.replace('\\', '/')).getFileName().toString();
        if (base.isEmpty() || base.equals("..") || base.equals(".") || base.startsWith(".")) {
            throw new Fault(INVALID, "Invalid file name.");
        }
        return base;
    }

    private Object md5file(Request request, List<Object> p) throws Fault {
        sessionUser(request);
        Path file = media(str(p, 3));
        if (!Files.isRegularFile(file)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new Fault(INVALID, "The file could not be read.");
        }
    }

    /**
     * (id, "", "", folder, name, data as base64 or a base64 string). The article editor sends its
     * category id as a string and gets the site-relative url "images/folder/name"; a file upload
     * sends the int 0 and gets the root-relative url "/images/folder/name". A folder starting with
     * the media folder's own name ("images/…") is taken from the site root.
     */
    private Object newMediaObject(Request request, List<Object> p) throws Fault {
        User user = sessionUser(request);
        if (!data.can(user, CREATE)) {
            deny("upload files");
        }
        boolean rootRelative = p.get(0) instanceof Integer;
        String folder = str(p, 3).replace('\\', '/').replaceAll("/+", "/");
        while (folder.startsWith("/")) {
            folder = folder.substring(1);
        }
        if (folder.equals(data.imagePath) || folder.startsWith(data.imagePath + "/")) {
            folder = folder.substring(data.imagePath.length());
        }
        Path dir = media(folder);
        String name = fileName(str(p, 4));
        Object payload = p.get(5);
        byte[] bytes;
        try {
            bytes = payload instanceof byte[] ? (byte[]) payload
                    : Base64.getMimeDecoder().decode(str(payload).trim());
        } catch (IllegalArgumentException e) {
            throw new Fault(INVALID, "The file data is not valid base64.");
        }
        Path target = dir.resolve(name).normalize();
        if (!target.startsWith(mediaRoot)) {
            throw new Fault(INVALID, "Invalid path.");
        }
        try {
            Files.createDirectories(dir);
            Files.write(target, bytes);
        } catch (IOException e) {
            throw new Fault(INVALID, "The file could not be stored: " + e.getMessage());
        }
        String url = data.imagePath + "/" + mediaRoot.relativize(target).toString().replace('\\', '/');
        return rootRelative ? "/" + url : url;
    }

    /** ".." first, then folders, then files, each by name. */
    private Object mediaGetFileList(Request request, List<Object> p) throws Fault {
        sessionUser(request);
        Path dir = media(str(p, 3));
        if (!Files.isDirectory(dir)) {
            throw new Fault(INVALID, "The folder " + str(p, 3) + " does not exist.");
        }
        List<Path> dirs = new ArrayList<Path>();
        List<Path> files = new ArrayList<Path>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir)) {
            for (Path entry : stream) {
                if (entry.getFileName().toString().startsWith(".")) {
                    continue;
                }
                (Files.isDirectory(entry) ? dirs : files).add(entry);
            }
        } catch (IOException e) {
            throw new Fault(INVALID, "The folder could not be read.");
        }
        Collections.sort(dirs);
        Collections.sort(files);
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> up = new LinkedHashMap<String, Object>();
        up.put("type", "dir");
        up.put("name", "..");
        list.add(up);
        for (Path d : dirs) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("type", "dir");
            entry.put("name", d.getFileName().toString());
            list.add(entry);
        }
        for (Path f : files) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            String name = f.getFileName().toString();
            int dot = name.lastIndexOf('.');
            entry.put("type", dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "file");
            entry.put("name", name);
            try {
                entry.put("size", Files.size(f));
            } catch (IOException e) {
                entry.put("size", 0);
            }
            list.add(entry);
        }
        return list;
    }

    // ----- menus -----

    private Object getMenuList(Request request) throws Fault {
        requireManage(sessionUser(request));
        List<Object> list = new ArrayList<Object>();
        for (Menu m : data.menus) {
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("id", m.id);
            s.put("menutype", m.menutype);
            s.put("title", m.title);
            s.put("description", m.description);
            list.add(s);
        }
        return list;
    }

    private List<MenuItem> menuTree(String menutype) {
        List<MenuItem> ordered = new ArrayList<MenuItem>();
        addMenuChildren(menutype, SiteData.ROOT, ordered, new HashSet<Integer>());
        return ordered;
    }

    private void addMenuChildren(String menutype, int parent, List<MenuItem> ordered, Set<Integer> seen) {
        List<MenuItem> children = new ArrayList<MenuItem>();
        for (MenuItem m : data.menuItems) {
            if (m.parent_id == parent && m.menutype.equals(menutype) && m.id != SiteData.ROOT) {
                children.add(m);
            }
        }
        children.sort(Comparator.comparingInt((MenuItem m) -> m.ordering).thenComparingInt(m -> m.id));
        for (MenuItem m : children) {
            if (seen.add(m.id)) {
                ordered.add(m);
                addMenuChildren(menutype, m.id, ordered, seen);
            }
        }
    }

    private Object getMenuItems(Request request, List<Object> p) throws Fault {
        requireManage(sessionUser(request));
        List<Object> list = new ArrayList<Object>();
        for (MenuItem m : menuTree(str(p, 3))) {
            AccessLevel level = data.accessLevel(m.access);
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("id", m.id);
            s.put("menutype", m.menutype);
            s.put("title", m.title);
            s.put("alias", m.alias);
            s.put("note", m.note);
            s.put("path", m.path);
            s.put("link", m.link);
            s.put("type", m.type);
            s.put("published", m.published);
            s.put("parent_id", m.parent_id);
            s.put("level", m.level);
            s.put("component_id", m.component_id);
            s.put("ordering", m.ordering);
            s.put("access", m.access);
            s.put("img", m.img);
            s.put("params", m.params);
            s.put("home", String.valueOf(m.home));
            s.put("language", m.language);
            s.put("access_level", level != null ? level.title : "");
            s.put("name", m.type.equals("component") && COMPONENTS.containsKey(m.component_id)
                    ? COMPONENTS.get(m.component_id) : "");
            list.add(s);
        }
        return list;
    }

    /**
     * title, alias, note, menutype, componentId, link, published, access, parentid, img, ordering,
     * params, language, type, id (0 = new).
     */
    private Object newMenuItem(Request request, List<Object> p) throws Fault {
        requireManage(sessionUser(request));
        Integer id = integer(p.get(17));
        boolean isNew = id == null || id <= 0;
        MenuItem m;
        if (isNew) {
            m = new MenuItem();
        } else {
            m = data.menuItem(id);
            if (m == null) {
                throw new Fault(INVALID, "The menu item " + id + " was not found.");
            }
        }
        String title = str(p, 3).trim();
        if (title.isEmpty()) {
            throw new Fault(INVALID, "Please provide a valid, non-blank title.");
        }
        String menutype = str(p, 6);
        if (data.menu(menutype) == null) {
            throw new Fault(INVALID, "The menu " + menutype + " does not exist.");
        }
        int parent = intOr(p.get(11), SiteData.ROOT);
        MenuItem parentItem = data.menuItem(parent);
        if (parent <= 0 || parentItem == null) {
            parent = SiteData.ROOT;
            parentItem = null;
        } else if (!parentItem.menutype.equals(menutype) || parent == m.id || isMenuDescendant(parent, m.id)) {
            throw new Fault(INVALID, "Invalid parent ID.");
        }
        Set<String> aliases = new HashSet<String>();
        for (MenuItem other : data.menuItems) {
            if (other.parent_id == parent && other != m && other.menutype.equals(menutype)) {
                aliases.add(other.alias);
            }
        }
        String alias = str(p, 4).trim();
        if (alias.isEmpty()) {
            alias = SiteData.uniqueAlias(SiteData.makeAlias(title), aliases);
        } else {
            alias = SiteData.makeAlias(alias);
            if (aliases.contains(alias)) {
                throw new Fault(INVALID, "Another menu item with the same parent has the same alias.");
            }
        }
        m.title = title;
        m.alias = alias;
        m.note = str(p, 5);
        m.menutype = menutype;
        m.component_id = intOr(p.get(7), m.component_id);
        m.link = str(p, 8);
        m.published = intOr(p.get(9), isNew ? 1 : m.published);
        m.access = intOr(p.get(10), isNew ? 1 : m.access);
        m.parent_id = parent;
        m.img = str(p, 12);
        Integer ordering = integer(p.get(13));
        if (ordering != null) {
            m.ordering = ordering;
        } else if (isNew) {
            int max = 0;
            for (MenuItem other : data.menuItems) {
                if (other.parent_id == parent && other.menutype.equals(menutype)) {
                    max = Math.max(max, other.ordering);
                }
            }
            m.ordering = max + 1;
        }
        m.params = blank(str(p, 14)) ? "{}" : str(p, 14);
        m.language = blank(str(p, 15)) ? "*" : str(p, 15);
        m.type = blank(str(p, 16)) ? "component" : str(p, 16);
        if (isNew) {
            m.id = SiteData.nextId(data.menuItems);
            data.menuItems.add(m);
        }
        placeMenuItem(m);
        return String.valueOf(m.id);
    }

    private boolean isMenuDescendant(int candidate, int id) {
        Set<Integer> seen = new HashSet<Integer>();
        MenuItem m = data.menuItem(candidate);
        while (m != null && seen.add(m.id)) {
            if (m.id == id) {
                return true;
            }
            m = data.menuItem(m.parent_id);
        }
        return false;
    }

    private void placeMenuItem(MenuItem m) {
        MenuItem parent = m.parent_id == SiteData.ROOT ? null : data.menuItem(m.parent_id);
        m.level = parent != null ? parent.level + 1 : 1;
        m.path = parent != null ? parent.path + "/" + m.alias : m.alias;
        for (MenuItem child : data.menuItems) {
            if (child.parent_id == m.id && child != m) {
                placeMenuItem(child);
            }
        }
    }

    // ----- users, groups, access levels -----

    private Map<String, Object> userStruct(User u, boolean full) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("userId", String.valueOf(u.id));
        s.put("name", u.name);
        s.put("username", u.username);
        s.put("email", u.email);
        s.put("block", u.block);
        s.put("group_count", u.groups.size());
        if (full) {
            StringBuilder names = new StringBuilder();
            for (Integer g : u.groups) {
                Group group = data.group(g);
                if (group != null) {
                    names.append(names.length() > 0 ? "\n" : "").append(group.title);
                }
            }
            s.put("group_names", names.toString());
            s.put("activation", u.activation);
            s.put("registerDate", u.registerDate);
            s.put("lastvisitDate", u.lastvisitDate);
        }
        return s;
    }

    /**
     * p3 = first row, p4 = page size (0 = all), p5 filter {search, state (block), group_id (group
     * title or id), active (0 activated, 1 not)}, p6 order {userName|name|email|block|activation|
     * id: asc|desc}; the default order is by name.
     */
    private Object getUsersList(Request request, List<Object> p) throws Fault {
        requireManage(sessionUser(request));
        int start = p.size() > 3 ? intOr(p.get(3), 0) : 0;
        int limit = p.size() > 4 ? intOr(p.get(4), 0) : 0;
        Map<String, Object> filter = map(p, 5);
        Map<String, Object> order = map(p, 6);

        String search = str(filter.get("search")).trim().toLowerCase(Locale.ROOT);
        Integer block = integer(filter.get("state"));
        String group = str(filter.get("group_id")).trim();
        Integer active = integer(filter.get("active"));

        List<User> rows = new ArrayList<User>();
        for (User u : data.users) {
            if (block != null && block >= 0 && u.block != block) {
                continue;
            }
            if (active != null && active >= 0) {
                boolean activated = blank(u.activation) || u.activation.equals("0");
                if (activated != (active == 0)) {
                    continue;
                }
            }
            if (!group.isEmpty()) {
                boolean member = false;
                for (Integer g : u.groups) {
                    Group gr = data.group(g);
                    member |= gr != null && (gr.title.equalsIgnoreCase(group) || String.valueOf(gr.id).equals(group));
                }
                if (!member) {
                    continue;
                }
            }
            if (!search.isEmpty()) {
                if (search.startsWith("id:")) {
                    if (!search.substring(3).trim().equals(String.valueOf(u.id))) {
                        continue;
                    }
                } else if (!(u.name + "\n" + u.username + "\n" + u.email).toLowerCase(Locale.ROOT).contains(search)) {
                    continue;
                }
            }
            rows.add(u);
        }
        Comparator<User> comparator = Comparator.comparing((User u) -> u.name.toLowerCase(Locale.ROOT)).thenComparingInt(u -> u.id);
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            String key = entry.getKey() == null ? "" : entry.getKey();
            Comparator<User> by;
            switch (key) {
                case "userName":
                case "username":
                    by = Comparator.comparing(u -> u.username.toLowerCase(Locale.ROOT));
                    break;
                case "name":
                    by = Comparator.comparing(u -> u.name.toLowerCase(Locale.ROOT));
                    break;
                case "email":
                    by = Comparator.comparing(u -> u.email.toLowerCase(Locale.ROOT));
                    break;
                case "block":
                    by = Comparator.comparingInt(u -> u.block);
                    break;
                case "activation":
                    by = Comparator.comparing(u -> str(u.activation));
                    break;
                case "id":
                    by = Comparator.comparingInt(u -> u.id);
                    break;
                default:
                    by = null;
            }
            if (by != null) {
                if ("desc".equalsIgnoreCase(str(entry.getValue()))) {
                    by = by.reversed();
                }
                comparator = by.thenComparingInt(u -> u.id);
            }
        }
        rows.sort(comparator);
        List<Object> list = new ArrayList<Object>();
        for (int i = Math.max(start, 0); i < rows.size() && (limit <= 0 || list.size() < limit); i++) {
            list.add(userStruct(rows.get(i), true));
        }
        return list;
    }

    /**
     * username, password ("" keeps it), name, email, block "0"/"1", group ids "2 6 ", id ("" or
     * "0" = new), "". Replies the user id as an int.
     */
    private Object addUser(Request request, List<Object> p) throws Fault {
        User actor = sessionUser(request);
        requireManage(actor);
        Integer id = integer(p.get(9));
        boolean isNew = id == null || id <= 0;
        User u;
        if (isNew) {
            u = new User();
        } else {
            u = data.user(id);
            if (u == null) {
                throw new Fault(INVALID, "The user " + id + " was not found.");
            }
        }
        List<Integer> groups = new ArrayList<Integer>();
        for (String token : str(p, 8).trim().split("[\\s,]+")) {
            if (token.isEmpty()) {
                continue;
            }
            Integer g = integer(token);
            if (data.group(g) == null) {
                throw new Fault(INVALID, "The group " + token + " does not exist.");
            }
            if (!groups.contains(g)) {
                groups.add(g);
            }
        }
        if (!data.isAdmin(actor) && (groups.contains(SiteData.GROUP_SUPER_USERS)
                || (!isNew && data.isAdmin(u)))) {
            deny("edit a Super User");
        }
        String username = str(p, 3).trim();
        String password = str(p, 4);
        String name = str(p, 5).trim();
        String email = str(p, 6).trim();
        int block = intOr(p.get(7), 0);
        if (username.isEmpty()) {
            throw new Fault(INVALID, "Please enter a valid username.");
        }
        if (name.isEmpty()) {
            throw new Fault(INVALID, "Please enter your name.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+")) {
            throw new Fault(INVALID, "Invalid email address.");
        }
        for (User other : data.users) {
            if (other != u && other.username.equalsIgnoreCase(username)) {
                throw new Fault(INVALID, "Username in use.");
            }
            if (other != u && other.email.equalsIgnoreCase(email)) {
                throw new Fault(INVALID, "Email address already in use.");
            }
        }
        if (isNew && password.isEmpty()) {
            throw new Fault(INVALID, "Please enter a password.");
        }
        if (!isNew && u.id == actor.id && block != 0) {
            throw new Fault(INVALID, "You cannot block yourself!");
        }
        u.username = username;
        u.name = name;
        u.email = email;
        u.block = block != 0 ? 1 : 0;
        if (!password.isEmpty()) {
            // The password is kept exactly as sent, whereas Joomla stores only its hash.
            u.password = password;
        }
        if (!groups.isEmpty()) {
            u.groups = groups;
        } else if (isNew) {
            u.groups = new ArrayList<Integer>(Collections.singletonList(SiteData.GROUP_REGISTERED));
        }
        if (isNew) {
            u.id = SiteData.nextId(data.users);
            u.registerDate = SiteData.now();
            data.users.add(u);
        }
        return u.id;
    }

    private Object getUsergroups(Request request) throws Fault {
        sessionUser(request);
        List<Object> list = new ArrayList<Object>();
        for (Group g : data.groupTree()) {
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("id", String.valueOf(g.id));
            s.put("parent_id", String.valueOf(g.parent_id));
            s.put("title", g.title);
            s.put("level", String.valueOf(data.groupLevel(g)));
            s.put("user_count", String.valueOf(data.groupUserCount(g.id)));
            list.add(s);
        }
        return list;
    }

    /** parentId (null or 0 = Public), title, id (0 = new). */
    private Object addUsergroup(Request request, List<Object> p) throws Fault {
        requireManage(sessionUser(request));
        Integer id = integer(p.get(5));
        boolean isNew = id == null || id <= 0;
        Group g;
        if (isNew) {
            g = new Group();
        } else {
            g = data.group(id);
            if (g == null) {
                throw new Fault(INVALID, "The group " + id + " was not found.");
            }
        }
        String title = str(p, 4).trim();
        if (title.isEmpty()) {
            throw new Fault(INVALID, "Please provide a valid, non-blank title.");
        }
        int parent = intOr(p.get(3), 0);
        if (!isNew && g.parent_id == 0) {
            parent = 0;
        } else {
            if (parent <= 0) {
                parent = SiteData.GROUP_PUBLIC;
            }
            if (data.group(parent) == null || (!isNew && data.isGroupDescendant(parent, g.id))) {
                throw new Fault(INVALID, "Invalid parent ID: a group cannot be its own parent or sit below itself.");
            }
        }
        for (Group other : data.groups) {
            if (other != g && other.parent_id == parent && other.title.equalsIgnoreCase(title)) {
                throw new Fault(INVALID, "Another group with the same parent has the same title.");
            }
        }
        g.title = title;
        g.parent_id = parent;
        if (isNew) {
            g.id = SiteData.nextId(data.groups);
            data.groups.add(g);
        }
        return String.valueOf(g.id);
    }

    private Object getAccessLevelList(Request request) throws Fault {
        sessionUser(request);
        List<Object> list = new ArrayList<Object>();
        for (AccessLevel level : sortedLevels()) {
            StringBuilder rules = new StringBuilder("[");
            for (Integer g : level.rules) {
                rules.append(rules.length() > 1 ? "," : "").append(g);
            }
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("id", level.id);
            s.put("title", level.title);
            s.put("rules", rules.append("]").toString());
            s.put("ordering", level.ordering);
            list.add(s);
        }
        return list;
    }

    /** title, group titles (or ids), id (null or 0 = new); real credentials. */
    private Object addAccessLevel(Request request, List<Object> p) throws Fault {
        User user = authenticate(request, str(p, 1), str(p, 2));
        requireManage(user);
        Integer id = p.size() > 5 ? integer(p.get(5)) : null;
        boolean isNew = id == null || id <= 0;
        AccessLevel level;
        if (isNew) {
            level = new AccessLevel();
        } else {
            level = data.accessLevel(id);
            if (level == null) {
                throw new Fault(INVALID, "The access level " + id + " was not found.");
            }
        }
        String title = str(p, 3).trim();
        if (title.isEmpty()) {
            throw new Fault(INVALID, "Please provide a valid, non-blank title.");
        }
        for (AccessLevel other : data.accessLevels) {
            if (other != level && other.title.equalsIgnoreCase(title)) {
                throw new Fault(INVALID, "The access level title must be unique.");
            }
        }
        List<Integer> rules = new ArrayList<Integer>();
        for (Object o : list(p.get(4))) {
            String name = str(o).trim();
            Group found = null;
            for (Group g : data.groups) {
                if (g.title.equalsIgnoreCase(name) || String.valueOf(g.id).equals(name)) {
                    found = g;
                    break;
                }
            }
            if (found == null) {
                throw new Fault(INVALID, "The group " + name + " does not exist.");
            }
            if (!rules.contains(found.id)) {
                rules.add(found.id);
            }
        }
        Collections.sort(rules);
        level.title = title;
        level.rules = rules;
        if (isNew) {
            level.id = SiteData.nextId(data.accessLevels);
            int ordering = 0;
            for (AccessLevel other : data.accessLevels) {
                ordering = Math.max(ordering, other.ordering);
            }
            level.ordering = ordering + 1;
            data.accessLevels.add(level);
        }
        return String.valueOf(level.id);
    }

    // ----- configuration -----

    private Object getConfig(Request request) throws Fault {
        if (!data.isAdmin(sessionUser(request))) {
            deny("change the global configuration");
        }
        return new LinkedHashMap<String, Object>(data.config);
    }

    /** Known keys of the JSON object are stored; replies "1", or "0" for unreadable JSON. */
    private Object setConfig(Request request, List<Object> p) throws Fault {
        if (!data.isAdmin(sessionUser(request))) {
            deny("change the global configuration");
        }
        JsonObject json;
        try {
            json = new Gson().fromJson(str(p, 3), JsonObject.class);
        } catch (RuntimeException e) {
            return "0";
        }
        if (json == null) {
            return "0";
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (data.config.containsKey(entry.getKey()) && !entry.getValue().isJsonNull()) {
                data.config.put(entry.getKey(), SiteData.configValue(entry.getValue()));
            }
        }
        return "1";
    }

    // ----- widget -----

    private Object widget(Request request, List<Object> p) throws Fault {
        authenticate(request, str(p, 1), str(p, 2));
        List<Article> articles = new ArrayList<Article>();
        for (Article a : data.articles) {
            if (a.state != -2) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparing((Article a) -> a.created).thenComparingInt(a -> a.id).reversed());
        List<Object> articles5 = new ArrayList<Object>();
        for (int i = 0; i < articles.size() && i < 5; i++) {
            articles5.add(articleStruct(articles.get(i), null, false));
        }
        List<User> users = new ArrayList<User>(data.users);
        users.sort(Comparator.comparing((User u) -> u.registerDate).thenComparingInt(u -> u.id).reversed());
        List<Object> users5 = new ArrayList<Object>();
        for (int i = 0; i < users.size() && i < 5; i++) {
            users5.add(userStruct(users.get(i), false));
        }
        int[] counts = site.sessionCounts();
        Map<String, Object> stats = new LinkedHashMap<String, Object>();
        stats.put("numGuests", String.valueOf(counts[0]));
        stats.put("numFrontend", String.valueOf(counts[1]));
        stats.put("numBackend", String.valueOf(counts[2]));
        stats.put("unread", String.valueOf(data.unreadMessages));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("articles5", articles5);
        result.put("users5", users5);
        result.put("userStats", stats);
        return result;
    }
}
