// Stand-in for the database of a Joomla 3 site (users, user groups, viewing access levels, content
// languages, categories, tags, articles, featured ordering, menus, global configuration), kept in
// memory and loaded from stubs/joomla/seed.json. Callers lock the JoomlaSite instance around use.
package org.elmeto.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the seeded site records in memory: load reads the JSON into the public lists, converts the
 * config object on its own, then sets level and path for each category and tag from its parent
 * chain. Look-ups scan the lists one by one, and rights come from the groups of a user plus their
 * ancestors.
 */
public class SiteData {

    public static final String NULL_DATE = "0000-00-00 00:00:00";
    /** Root of the category, tag and menu item trees (not listed). */
    public static final int ROOT = 1;
    public static final int GROUP_PUBLIC = 1;
    public static final int GROUP_REGISTERED = 2;
    public static final int GROUP_GUEST = 9;
    public static final int GROUP_SUPER_USERS = 8;

    public static class User {
        public int id;
        public String name;
        public String username;
        public String email;
        public String password;
        public int block;
        /** "" or "0" = activated. */
        public String activation = "";
        public List<Integer> groups = new ArrayList<Integer>();
        public String registerDate = NULL_DATE;
        public String lastvisitDate = NULL_DATE;
        /** Two-factor code the user must send; null = two-factor authentication off. */
        public String twoFactorCode;
    }

    /**
     * permissions: core.create, core.delete, core.edit, core.edit.state, core.edit.own as "0"/"1";
     * manage: users, groups, access levels, menus and the administrator login; admin: global
     * configuration. A group also has every right of its ancestors.
     */
    public static class Group {
        public int id;
        public int parent_id;
        public String title;
        public String permissions = "00000";
        public boolean manage;
        public boolean admin;
    }

    public static class AccessLevel {
        public int id;
        public String title;
        public List<Integer> rules = new ArrayList<Integer>();
        public int ordering;
    }

    public static class Language {
        public int lang_id;
        public String title;
        public String lang_code;
        public int published = 1;
    }

    /** A category or a tag (both are nested, with the same columns). */
    public static class Node {
        public int id;
        public int parent_id = ROOT;
        public String title;
        public String alias;
        public String path;
        public int level;
        public String description = "";
        public int published = 1;
        public int access = 1;
        public String language = "*";
        public int created_user_id;
        public String created_time = NULL_DATE;
        public String metadesc = "";
        public String metakey = "";
        public String metadata = "{\"author\":\"\",\"robots\":\"\"}";
        /** Category intro image (params.image); unused for tags. */
        public String image = "";
        public List<Integer> tags = new ArrayList<Integer>();
    }

    public static class Article {
        public int id;
        public String title;
        public String alias;
        public String introtext = "";
        public String fulltext = "";
        public int state = 1;
        public int catid;
        public String created = NULL_DATE;
        public int created_by;
        public String created_by_alias = "";
        public String modified = NULL_DATE;
        public int modified_by;
        public String publish_up = NULL_DATE;
        public String publish_down = NULL_DATE;
        public String images = "{}";
        public String urls = "{}";
        public String metakey = "";
        public String metadesc = "";
        public String metadata = "{\"robots\":\"\",\"author\":\"\",\"rights\":\"\",\"xreference\":\"\"}";
        public int access = 1;
        public int hits;
        public String language = "*";
        public List<Integer> tags = new ArrayList<Integer>();
    }

    public static class Menu {
        public int id;
        public String menutype;
        public String title;
        public String description = "";
    }

    public static class MenuItem {
        public int id;
        public String menutype;
        public String title;
        public String alias;
        public String note = "";
        public String path;
        public String link = "";
        public String type = "component";
        public int published = 1;
        public int parent_id = ROOT;
        public int level = 1;
        public int component_id;
        public int ordering;
        public int access = 1;
        public String img = "";
        public String params = "{}";
        public int home;
        public String language = "*";
    }

    public static class HttpAuth {
        public String user;
        public String password;
    }

    // ----- seed.json -----
    public String siteName = "Site";
    public String componentVersion = "3.0.0";
    public boolean tagsSupported = true;
    public HttpAuth httpAuth;
    public String imagePath = "images";
    public int unreadMessages;
    public List<Group> groups = new ArrayList<Group>();
    public List<AccessLevel> accessLevels = new ArrayList<AccessLevel>();
    public List<Language> languages = new ArrayList<Language>();
    public List<User> users = new ArrayList<User>();
    public List<Node> categories = new ArrayList<Node>();
    public List<Node> tags = new ArrayList<Node>();
    public List<Article> articles = new ArrayList<Article>();
    /** Featured article ids in front page order. */
    public List<Integer> frontpage = new ArrayList<Integer>();
    public List<Menu> menus = new ArrayList<Menu>();
    public List<MenuItem> menuItems = new ArrayList<MenuItem>();
    /** Global configuration: Integer or String values. */
    public transient Map<String, Object> config = new LinkedHashMap<String, Object>();

    public static SiteData load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            SiteData data = new Gson().fromJson(json, SiteData.class);
            if (json.has("config")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("config").entrySet()) {
                    data.config.put(entry.getKey(), configValue(entry.getValue()));
                }
            }
            for (Node category : data.categories) {
                data.placeNode(data.categories, category);
            }
            for (Node tag : data.tags) {
                data.placeNode(data.tags, tag);
            }
            return data;
        }
    }

    /** Integral numbers become Integer, booleans 0/1, anything else its string form. */
    static Object configValue(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean() ? 1 : 0;
            }
            if (primitive.isNumber()) {
                double d = primitive.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
                    return (int) d;
                }
            }
            return primitive.getAsString();
        }
        return value.toString();
    }

    // ----- look-ups -----

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User user(String username) {
        for (User u : users) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    public Group group(int id) {
        for (Group g : groups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public AccessLevel accessLevel(int id) {
        for (AccessLevel l : accessLevels) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    public Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public Node category(int id) {
        return node(categories, id);
    }

    public Node tag(int id) {
        return node(tags, id);
    }

    public static Node node(List<Node> nodes, int id) {
        for (Node n : nodes) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    public Menu menu(String menutype) {
        for (Menu m : menus) {
            if (m.menutype.equals(menutype)) {
                return m;
            }
        }
        return null;
    }

    public MenuItem menuItem(int id) {
        for (MenuItem m : menuItems) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public boolean isFeatured(int articleId) {
        return frontpage.contains(articleId);
    }

    public int configInt(String key, int fallback) {
        Object value = config.get(key);
        try {
            return value != null ? Integer.parseInt(value.toString().trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ----- users, groups and rights -----

    /** The group and its ancestors. */
    public Set<Integer> withAncestors(int groupId) {
        Set<Integer> ids = new HashSet<Integer>();
        Group g = group(groupId);
        while (g != null && ids.add(g.id)) {
            g = group(g.parent_id);
        }
        return ids;
    }

    /** The user's groups with their ancestors; a guest (null) is in Guest. */
    public Set<Integer> effectiveGroups(User user) {
        Set<Integer> ids = new HashSet<Integer>();
        // Guests count as group 9 here, a fixed value; Joomla takes the guest group from the
        // com_users guest_usergroup option.
        for (Integer g : user != null ? user.groups : Collections.singletonList(GROUP_GUEST)) {
            ids.addAll(withAncestors(g));
        }
        return ids;
    }

    /** Access levels whose rules name one of the viewer's groups. */
    public Set<Integer> authorisedLevels(User user) {
        // Joomla also always counts access level 1 as authorised for every viewer; here a level
        // counts only when its rules name one of the viewer's groups.
        Set<Integer> groupIds = effectiveGroups(user);
        Set<Integer> levels = new HashSet<Integer>();
        for (AccessLevel level : accessLevels) {
            for (Integer rule : level.rules) {
                if (groupIds.contains(rule)) {
                    levels.add(level.id);
                }
            }
        }
        return levels;
    }

    /** The five content rights, each granted when one of the user's groups has it. */
    public String permissions(User user) {
        // Only a '1' grants here and nothing denies; in Joomla an explicit deny in any group
        // overrides an allow, and a core.admin holder passes every check, which this method
        // ignores.
        char[] rights = "00000".toCharArray();
        for (Integer id : effectiveGroups(user)) {
            Group g = group(id);
            for (int i = 0; i < rights.length && g.permissions != null && i < g.permissions.length(); i++) {
                if (g.permissions.charAt(i) == '1') {
                    rights[i] = '1';
                }
            }
        }
        return new String(rights);
    }

    public boolean can(User user, int right) {
        return permissions(user).charAt(right) == '1';
    }

    public boolean canManage(User user) {
        for (Integer id : effectiveGroups(user)) {
            if (group(id).manage || group(id).admin) {
                return true;
            }
        }
        return false;
    }

    public boolean isAdmin(User user) {
        for (Integer id : effectiveGroups(user)) {
            if (group(id).admin) {
                return true;
            }
        }
        return false;
    }

    public int groupLevel(Group g) {
        int level = 0;
        Set<Integer> seen = new HashSet<Integer>();
        while (g != null && g.parent_id != 0 && seen.add(g.id)) {
            level++;
            g = group(g.parent_id);
        }
        return level;
    }

    public int groupUserCount(int groupId) {
        int count = 0;
        for (User u : users) {
            if (u.groups.contains(groupId)) {
                count++;
            }
        }
        return count;
    }

    /** Groups in tree order (parent first, siblings by title). */
    public List<Group> groupTree() {
        List<Group> ordered = new ArrayList<Group>();
        addGroupChildren(0, ordered);
        return ordered;
    }

    private void addGroupChildren(int parentId, List<Group> ordered) {
        List<Group> children = new ArrayList<Group>();
        for (Group g : groups) {
            if (g.parent_id == parentId && g.id != parentId) {
                children.add(g);
            }
        }
        children.sort(Comparator.comparing(g -> g.title.toLowerCase(Locale.ROOT)));
        for (Group g : children) {
            ordered.add(g);
            addGroupChildren(g.id, ordered);
        }
    }

    /** True when candidate is id itself or below it in the group tree. */
    public boolean isGroupDescendant(int candidate, int id) {
        return withAncestors(candidate).contains(id);
    }

    // ----- categories and tags -----

    /** Sets level and path from the parent chain (the root has level 0 and path ""). */
    public void placeNode(List<Node> nodes, Node node) {
        Node parent = node(nodes, node.parent_id);
        if (parent == null || node.parent_id == ROOT) {
            node.level = 1;
            node.path = node.alias;
        } else {
            placeNode(nodes, parent);
            node.level = parent.level + 1;
            node.path = parent.path + "/" + node.alias;
        }
    }

    /** Re-places every node below (and including) the given one, after a move or rename. */
    public void replaceSubtree(List<Node> nodes, Node top) {
        placeNode(nodes, top);
        for (Node n : nodes) {
            if (n.parent_id == top.id && n.id != top.id) {
                replaceSubtree(nodes, n);
            }
        }
    }

    public boolean isNodeDescendant(List<Node> nodes, int candidate, int id) {
        Set<Integer> seen = new HashSet<Integer>();
        Node n = node(nodes, candidate);
        while (n != null && seen.add(n.id)) {
            if (n.id == id) {
                return true;
            }
            n = node(nodes, n.parent_id);
        }
        return false;
    }

    /** Nodes in tree order, as a nested-set listing would give them. */
    public List<Node> tree(List<Node> nodes) {
        List<Node> ordered = new ArrayList<Node>();
        addNodeChildren(nodes, ROOT, ordered, new HashSet<Integer>());
        return ordered;
    }

    private void addNodeChildren(List<Node> nodes, int parentId, List<Node> ordered, Set<Integer> seen) {
        for (Node n : nodes) {
            if (n.parent_id == parentId && n.id != ROOT && seen.add(n.id)) {
                ordered.add(n);
                addNodeChildren(nodes, n.id, ordered, seen);
            }
        }
    }

    // ----- ids, aliases, dates -----

    public static int nextId(List<?> items) {
        // The next id is the largest present plus one, so a deleted highest id is handed out
        // again, unlike a MySQL auto-increment column.
        int max = 0;
        for (Object item : items) {
            int id;
            if (item instanceof User) {
                id = ((User) item).id;
            } else if (item instanceof Group) {
                id = ((Group) item).id;
            } else if (item instanceof AccessLevel) {
                id = ((AccessLevel) item).id;
            } else if (item instanceof Node) {
                id = ((Node) item).id;
            } else if (item instanceof Article) {
                id = ((Article) item).id;
            } else if (item instanceof Menu) {
                id = ((Menu) item).id;
            } else {
                id = ((MenuItem) item).id;
            }
            max = Math.max(max, id);
        }
        return max + 1;
    }

    /** Joomla's URL-safe alias: lower case ASCII, runs of other characters become one "-". */
    public static String makeAlias(String text) {
        String ascii = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
        String alias = ascii.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-+|-+$", "");
        return alias.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) : alias;
    }

    /** alias, alias-2, alias-3 … the first one taken is not in use. */
    public static String uniqueAlias(String alias, Set<String> used) {
        String candidate = alias;
        for (int i = 2; used.contains(candidate); i++) {
            candidate = alias + "-" + i;
        }
        return candidate;
    }

    public static String now() {
        // Formats in the JVM's default time zone, while Joomla stores these dates in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
