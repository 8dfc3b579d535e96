// Part of the social networks' stand-in (see NetworkSite): the API answers of each network, in
// the formats their client libraries read, built from stubs/social/seed.json. Searches return the
// seed's items whose title (or tags) hold the query text; lists come in the pages asked for, with
// each network's own paging (Flickr page/per_page, Tumblr offset/limit, YouTube page tokens,
// Instagram next_url) and its default page size when none is asked for.
package org.elmeto.standin.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.elmeto.standin.XmlRpc;
import org.elmeto.standin.social.NetworkSite.Reply;
import org.elmeto.standin.social.NetworkSite.Req;

import static org.elmeto.standin.social.NetworkSite.json;
import static org.elmeto.standin.social.NetworkSite.obj;
import static org.elmeto.standin.social.NetworkSite.picture;

final class Networks {

    private Networks() {
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The seed's text as XML element text or attribute value, escaped as a real server writes it. */
    private static String xs(JsonObject o, String key) {
        return XmlRpc.escape(s(o, key));
    }

    private static int param(Req req, String name, int otherwise) {
        return req.params.containsKey(name) ? Integer.parseInt(req.params.get(name)) : otherwise;
    }

    /** At most size items of the list, from index from on. */
    private static JsonArray page(JsonArray all, int from, int size) {
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    /** The items of the lists whose text field or tags hold the query, each once. */
    private static JsonArray search(String query, String field, JsonArray... lists) {
        Map<String, JsonElement> found = new LinkedHashMap<>();
        for (JsonArray list : lists) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if ((s(o, field) + " " + (o.has("tags") ? s(o, "tags") : "")).toLowerCase().contains(query.toLowerCase())) {
                    found.put(s(o, "id"), o);
                }
            }
        }
        JsonArray a = new JsonArray();
        found.values().forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- Twitter (REST 1.1)

    static Reply twitter(NetworkSite site, Req req) {
        JsonObject u = site.seed.getAsJsonObject("twitter");
        // created_at is one fixed time for the user and for every tweet, where Twitter gives each
        // its own.
        JsonObject user = obj("id", u.get("id").getAsLong(), "id_str", s(u, "id"), "screen_name", s(u, "screen_name"),
                "name", s(u, "name"), "profile_image_url", picture("twitter-" + s(u, "id")).replace("https:", "http:"),
                "profile_image_url_https", picture("twitter-" + s(u, "id")), "created_at", "Mon Jan 01 00:00:00 +0000 2018");
        // Both paths answer with the seed's one user; users/show ignores the screen_name or
        // user_id it is asked for, unlike Twitter.
        if (req.path.equals("/1.1/account/verify_credentials.json") || req.path.equals("/1.1/users/show.json")) {
            return json(user);
        }
        if (req.path.equals("/1.1/statuses/update.json")) {
            String text = req.params.get("status");
            // Any status text is accepted without Twitter's length or duplicate checks. The id
            // counts posts made on every network so far, so the first post gets 9001.
            site.posts.add(new String[] {"TWITTER", text});
            return json(obj("id", 9000 + site.posts.size(), "id_str", String.valueOf(9000 + site.posts.size()), "text", text,
                    "created_at", "Mon Jan 01 00:00:00 +0000 2018", "user", user));
        }
        return null;
    }

    // ---------------------------------------------------------------- Tumblr (API v2)

    private static JsonObject tumblrPost(String blog, JsonObject p) {
        String name = "tumblr-" + s(p, "id");
        JsonArray sizes = arr(obj("width", 1280, "height", 960, "url", picture(name)),
                obj("width", 500, "height", 375, "url", picture(name + "-500")),
                obj("width", 100, "height", 75, "url", picture(name + "-100")));
        return obj("type", "photo", "id", p.get("id").getAsLong(), "blog_name", blog, "caption", s(p, "caption"),
                "photos", arr(obj("caption", "", "alt_sizes", sizes, "original_size", sizes.get(0))));
    }

    /** The page the request asks for (offset, limit: 20 by default) of a list of posts or post ids. */
    private static JsonArray tumblrPosts(JsonObject t, JsonArray list, Req req) {
        Map<String, JsonObject> all = new HashMap<>();
        for (String blogs : new String[] {"blogs", "following"}) {
            for (JsonElement b : t.getAsJsonArray(blogs)) {
                for (JsonElement p : b.getAsJsonObject().getAsJsonArray("posts")) {
                    all.put(s(p.getAsJsonObject(), "id"), tumblrPost(s(b.getAsJsonObject(), "name"), p.getAsJsonObject()));
                }
            }
        }
        JsonArray posts = new JsonArray();
        for (JsonElement p : page(list, param(req, "offset", 0), param(req, "limit", 20))) {
            posts.add(all.get(p.isJsonObject() ? s(p.getAsJsonObject(), "id") : p.getAsString()));
        }
        return posts;
    }

    private static JsonObject tumblrBlog(JsonObject b) {
        return obj("name", s(b, "name"), "title", s(b, "title"), "posts", b.getAsJsonArray("posts").size(),
                "url", "https://" + s(b, "name") + ".tumblr.com/");
    }

    static Reply tumblr(NetworkSite site, Req req) {
        JsonObject t = site.seed.getAsJsonObject("tumblr");
        JsonObject response = null;
        if (req.path.equals("/v2/user/info")) {
            JsonArray blogs = new JsonArray();
            for (JsonElement b : t.getAsJsonArray("blogs")) {
                blogs.add(tumblrBlog(b.getAsJsonObject()));
            }
            response = obj("user", obj("name", s(t, "name"), "blogs", blogs, "following", t.getAsJsonArray("following").size()));
        } else if (req.path.equals("/v2/user/dashboard")) {
            response = obj("posts", tumblrPosts(t, t.getAsJsonArray("dashboard"), req));
        } else if (req.path.equals("/v2/user/likes")) {
            response = obj("liked_posts", tumblrPosts(t, t.getAsJsonArray("likes"), req), "liked_count", t.getAsJsonArray("likes").size());
        } else if (req.path.equals("/v2/user/following")) {
            JsonArray blogs = new JsonArray();
            for (JsonElement b : t.getAsJsonArray("following")) {
                blogs.add(tumblrBlog(b.getAsJsonObject()));
            }
            response = obj("blogs", blogs, "total_blogs", blogs.size());
        } else if (req.path.matches("/v2/blog/[^/]+/posts(/photo)?")) {
            String name = req.path.split("/")[3].replace(".tumblr.com", "");
            for (String list : new String[] {"blogs", "following"}) {
                for (JsonElement b : t.getAsJsonArray(list)) {
                    if (s(b.getAsJsonObject(), "name").equals(name)) {
                        // Tumblr names any blog on the seed's blogs or following lists. A name it
                        // does not find leaves response null.
                        response = obj("blog", tumblrBlog(b.getAsJsonObject()), "posts", tumblrPosts(t, b.getAsJsonObject().getAsJsonArray("posts"), req));
                    }
                }
            }
        }
        return response == null ? null : json(obj("meta", obj("status", 200, "msg", "OK"), "response", response));
    }

    // ---------------------------------------------------------------- Instagram (legacy API v1)

    private static JsonObject instagramMedia(JsonObject m) {
        String name = "instagram-" + s(m, "id");
        return obj("id", s(m, "id"), "type", "image", "created_time", "1500000000", "link", "https://pictures.example/p/" + s(m, "id"),
                "caption", obj("id", "c" + s(m, "id"), "text", s(m, "caption"), "created_time", "1500000000"),
                "images", obj("thumbnail", obj("url", picture(name + "-150"), "width", 150, "height", 150),
                        "low_resolution", obj("url", picture(name + "-320"), "width", 320, "height", 320),
                        "standard_resolution", obj("url", picture(name), "width", 640, "height", 640)));
    }

    static Reply instagram(NetworkSite site, Req req) {
        JsonObject i = site.seed.getAsJsonObject("instagram");
        // Every answer carries code 200. No request here is answered with an Instagram error
        // envelope.
        JsonObject meta = obj("code", 200);
        String path = req.path.replaceFirst("/$", "");
        if (path.equals("/v1/users/self")) {
            return json(obj("meta", meta, "data", obj("id", s(i, "id"), "username", s(i, "username"), "full_name", s(i, "full_name"),
                    "profile_picture", picture("instagram-" + s(i, "id")))));
        }
        JsonArray list = path.equals("/v1/users/self/media/recent") ? i.getAsJsonArray("media")
                : path.equals("/v1/users/self/media/liked") ? i.getAsJsonArray("liked")
                : path.matches("/v1/tags/[^/]+/media/recent") ? search(path.split("/")[3], "caption", i.getAsJsonArray("media"), i.getAsJsonArray("liked")) : null;
        if (list != null) {
            // count items (50 when not given) after the item max_id; next_url asks for the rest
            int from = 0;
            for (int n = 0; n < list.size(); n++) {
                if (s(list.get(n).getAsJsonObject(), "id").equals(req.params.get("max_id"))) {
                    from = n + 1;
                }
            }
            JsonArray items = page(list, from, param(req, "count", 50));
            JsonArray data = new JsonArray();
            for (JsonElement m : items) {
                data.add(instagramMedia(m.getAsJsonObject()));
            }
            JsonObject pagination = new JsonObject();
            if (from + items.size() < list.size()) {
                String last = s(items.get(items.size() - 1).getAsJsonObject(), "id");
                Map<String, String> next = new TreeMap<>(req.params);
                next.put("max_id", last);
                StringBuilder url = new StringBuilder("https://api.instagram.com" + path);
                next.forEach((k, v) -> url.append(url.indexOf("?") < 0 ? "?" : "&").append(NetworkSite.enc(k)).append("=").append(NetworkSite.enc(v)));
                pagination = obj("next_url", url, "next_max_id", last);
            }
            return json(obj("meta", meta, "data", data, "pagination", pagination));
        }
        // Any user id gets the seed user's follows. full_name repeats the username instead of a
        // separate name.
        if (path.matches("/v1/users/[^/]+/follows")) {
            JsonArray data = new JsonArray();
            for (JsonElement f : i.getAsJsonArray("follows")) {
                JsonObject u = f.getAsJsonObject();
                data.add(obj("id", s(u, "id"), "username", s(u, "username"), "full_name", s(u, "username"),
                        "profile_picture", picture("instagram-" + s(u, "id"))));
            }
            return json(obj("meta", meta, "data", data, "pagination", new JsonObject()));
        }
        return null;
    }

    // ---------------------------------------------------------------- Flickr (REST, XML)

    /** A photo of the user's (nsid) or, with its own owner, someone else's. */
    private static String flickrPhoto(JsonObject p, String nsid) {
        // secret, server and farm are the same fixed values for every photo, where Flickr gives
        // each photo its own.
        return "<photo id=\"" + xs(p, "id") + "\" owner=\"" + (p.has("owner") ? xs(p, "owner") : nsid) + "\" secret=\"5ec\" server=\"65\" farm=\"1\" title=\""
                + xs(p, "title") + "\" ispublic=\"1\" isfriend=\"0\" isfamily=\"0\" isprimary=\"0\"/>";
    }

    /** The list element with the page of photos asked for (page from 1; per_page, or perDefault). */
    private static String flickrPhotos(String element, String attributes, JsonArray photos, Req req, int perDefault, String nsid) {
        int page = Math.max(1, param(req, "page", 1));
        int per = param(req, "per_page", perDefault);
        StringBuilder x = new StringBuilder("<" + element + attributes + " page=\"" + page + "\" pages=\"" + (photos.size() + per - 1) / per
                + "\" per_page=\"" + per + "\" perpage=\"" + per + "\" total=\"" + photos.size() + "\">");
        for (JsonElement p : page(photos, (page - 1) * per, per)) {
            x.append(flickrPhoto(p.getAsJsonObject(), nsid));
        }
        return x.append("</").append(element).append(">").toString();
    }

    static Reply flickr(NetworkSite site, Req req) {
        JsonObject f = site.seed.getAsJsonObject("flickr");
        String method = req.params.get("method");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\">");
        // The token is echoed back without being checked. perms is always read, whatever the token
        // was granted.
        if ("flickr.auth.oauth.checkToken".equals(method)) {
            x.append("<oauth><token>").append(XmlRpc.escape(req.params.get("oauth_token"))).append("</token><perms>read</perms><user nsid=\"")
                    .append(xs(f, "nsid")).append("\" username=\"").append(xs(f, "username")).append("\" fullname=\"")
                    .append(xs(f, "realname")).append("\"/></oauth>");
        } else if ("flickr.people.getInfo".equals(method)) {
            x.append("<person id=\"").append(xs(f, "nsid")).append("\" nsid=\"").append(xs(f, "nsid"))
                    .append("\" iconserver=\"0\" iconfarm=\"0\"><username>").append(xs(f, "username"))
                    .append("</username><realname>").append(xs(f, "realname")).append("</realname></person>");
        } else if ("flickr.photosets.getList".equals(method)) {
            // All sets come on one page with fixed paging attributes, and page and per_page are
            // ignored, unlike Flickr, which pages this list.
            x.append("<photosets cancreate=\"1\" page=\"1\" pages=\"1\" perpage=\"50\" total=\"").append(f.getAsJsonArray("sets").size()).append("\">");
            for (JsonElement e : f.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                JsonArray photos = set.getAsJsonArray("photos");
                x.append("<photoset id=\"").append(xs(set, "id")).append("\" primary=\"").append(xs(photos.get(0).getAsJsonObject(), "id"))
                        .append("\" secret=\"5ec\" server=\"65\" farm=\"1\" photos=\"").append(photos.size())
                        .append("\" videos=\"0\" count_views=\"0\" count_comments=\"0\" can_comment=\"0\" date_create=\"1500000000\" date_update=\"1500000000\"><title>").append(xs(set, "title")).append("</title><description/></photoset>");
            }
            x.append("</photosets>");
        } else if ("flickr.photosets.getPhotos".equals(method)) {
            for (JsonElement e : f.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                // A photoset_id that matches no set gives an empty rsp with stat="ok", where
                // Flickr answers stat="fail".
                if (s(set, "id").equals(req.params.get("photoset_id"))) {
                    JsonArray photos = set.getAsJsonArray("photos");
                    x.append(flickrPhotos("photoset", " id=\"" + xs(set, "id") + "\" primary=\"" + xs(photos.get(0).getAsJsonObject(), "id")
                            + "\" owner=\"" + xs(f, "nsid") + "\" title=\"" + xs(set, "title") + "\"", photos, req, 500, xs(f, "nsid")));
                }
            }
        } else if ("flickr.photos.search".equals(method)) {
            JsonArray photos = new JsonArray();
            for (JsonElement set : f.getAsJsonArray("sets")) {
                photos.addAll(set.getAsJsonObject().getAsJsonArray("photos"));
            }
            photos = search(req.params.getOrDefault("text", ""), "title", photos, f.getAsJsonArray("public"));
            x.append(flickrPhotos("photos", "", photos, req, 100, xs(f, "nsid")));
        } else {
            return null;
        }
        return new Reply().text("text/xml; charset=utf-8", x.append("</rsp>").toString());
    }

    /** The page Flickr shows after an "oob" sign-in, with the code the user copies into the app. */
    static Reply flickrPage(NetworkSite site, Req req) {
        if (req.path.equals("/services/oauth/authorize.gne")) {
            // The code shown is the same fixed text on every sign-in.
            return new Reply().text("text/html; charset=utf-8", "<html><body><div id=\"Main\"><p>Copy this code into the app:</p>"
                    + "<div><span class=\"auth-shortcode\">vf-flickr</span></div></div></body></html>");
        }
        return null;
    }

    // ---------------------------------------------------------------- YouTube, Picasa, Facebook

    private static JsonObject thumbnails(String name) {
        return obj("default", obj("url", picture(name + "-default")), "medium", obj("url", picture(name + "-medium")),
                "high", obj("url", picture(name + "-high")));
    }

    private static JsonObject videoItem(JsonObject v, boolean search) {
        JsonObject snippet = obj("title", s(v, "title"), "thumbnails", thumbnails("youtube-" + s(v, "id")));
        return search ? obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", s(v, "id")), "snippet", snippet)
                : obj("kind", "youtube#playlistItem", "id", "item-" + s(v, "id"), "snippet", snippet, "contentDetails", obj("videoId", s(v, "id")));
    }

    static Reply youtube(NetworkSite site, Req req) {
        JsonObject y = site.seed.getAsJsonObject("youtube");
        JsonObject channel = y.getAsJsonObject("channel");
        JsonArray items = new JsonArray();
        switch (req.path) {
            case "/youtube/v3/channels":
                items.add(obj("kind", "youtube#channel", "id", s(channel, "id"), "snippet", obj("title", s(channel, "title"),
                        "thumbnails", thumbnails("youtube-" + s(channel, "id"))), "contentDetails", obj("relatedPlaylists", channel.get("related"))));
                break;
            case "/youtube/v3/playlists":
                for (JsonElement p : y.getAsJsonArray("playlists")) {
                    JsonObject pl = p.getAsJsonObject();
                    items.add(obj("kind", "youtube#playlist", "id", s(pl, "id"), "snippet", obj("title", s(pl, "title"),
                            "thumbnails", thumbnails("youtube-" + s(pl, "id")))));
                }
                break;
            case "/youtube/v3/playlistItems":
                String id = req.params.get("playlistId");
                // A playlistId that is neither the uploads list nor a seeded playlist gives an
                // empty list, where YouTube answers a not-found error.
                JsonArray videos = id.equals(s(channel.getAsJsonObject("related"), "uploads")) ? y.getAsJsonArray("uploads") : new JsonArray();
                for (JsonElement p : y.getAsJsonArray("playlists")) {
                    if (s(p.getAsJsonObject(), "id").equals(id)) {
                        videos = p.getAsJsonObject().getAsJsonArray("videos");
                    }
                }
                for (JsonElement v : videos) {
                    items.add(videoItem(v.getAsJsonObject(), false));
                }
                break;
            case "/youtube/v3/search":
                JsonArray all = new JsonArray();
                for (JsonElement p : y.getAsJsonArray("playlists")) {
                    all.addAll(p.getAsJsonObject().getAsJsonArray("videos"));
                }
                // Matching is plain substring matching in seed order, not YouTube's ranking. A
                // missing q matches everything, since every text contains "".
                for (JsonElement v : search(req.params.getOrDefault("q", ""), "title", y.getAsJsonArray("uploads"), all, y.getAsJsonArray("public"))) {
                    items.add(videoItem(v.getAsJsonObject(), true));
                }
                if (!"video".equals(req.params.get("type")) && search(req.params.getOrDefault("q", ""), "title", arr(channel)).size() > 0) {
                    items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#channel", "channelId", s(channel, "id")),
                            "snippet", obj("title", s(channel, "title"), "thumbnails", thumbnails("youtube-" + s(channel, "id")))));
                }
                break;
            default:
                return null;
        }
        // the page asked for: maxResults items (5 when not given) from the one pageToken names
        int from = req.params.containsKey("pageToken") ? Integer.parseInt(req.params.get("pageToken").substring(1)) : 0;
        int max = param(req, "maxResults", 5);
        return json(obj("kind", "youtube#listResponse", "items", page(items, from, max), "nextPageToken", from + max < items.size() ? "p" + (from + max) : null,
                "pageInfo", obj("totalResults", items.size(), "resultsPerPage", max)));
    }

    /** Picasa Web Albums' GData feeds (Atom, no whitespace between elements, as the app's DOM reading expects). */
    static Reply picasa(NetworkSite site, Req req) {
        StringBuilder x = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
                + " xmlns:gphoto='http://schemas.google.com/photos/2007' xmlns:media='http://search.yahoo.com/mrss/'>");
        String base = "https://picasaweb.google.com/data/";
        // Albums and photos come unpaged. A path that names no feed or album gives an empty feed
        // rather than an error.
        for (JsonElement e : site.seed.getAsJsonObject("picasa").getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray photos = a.getAsJsonArray("photos");
            if (req.path.equals("/data/feed/api/user/default")) {
                x.append("<entry><id>").append(base).append("entry/user/default/albumid/").append(xs(a, "id")).append("</id><title>")
                        .append(xs(a, "title")).append("</title><gphoto:numphotos>").append(photos.size())
                        .append("</gphoto:numphotos><media:group><media:thumbnail url='").append(picture("picasa-" + xs(a, "id")))
                        .append("'/></media:group></entry>");
            } else if (req.path.equals("/data/feed/api/user/default/albumid/" + s(a, "id"))) {
                for (JsonElement p : photos) {
                    JsonObject ph = p.getAsJsonObject();
                    x.append("<entry><gphoto:id>").append(xs(ph, "id")).append("</gphoto:id><title>").append(xs(ph, "title"))
                            .append("</title><gphoto:size>4096</gphoto:size><content type='image/png' src='").append(picture("picasa-" + xs(ph, "id")))
                            .append("'/><media:group><media:thumbnail url='").append(picture("picasa-" + xs(ph, "id") + "-s144")).append("'/></media:group></entry>");
                }
            }
        }
        return new Reply().text("application/atom+xml; charset=utf-8", x.append("</feed>").toString());
    }

    static Reply facebook(NetworkSite site, Req req) {
        JsonObject f = site.seed.getAsJsonObject("facebook");
        String path = req.path.replaceFirst("^/v[0-9.]+", "");
        if (path.equals("/me")) {
            String[] names = s(f, "name").split(" ");
            // first_name and last_name are the first two words of the seed's name, not separate
            // fields as Facebook keeps them.
            return json(obj("id", s(f, "id"), "name", s(f, "name"), "first_name", names[0], "last_name", names[1],
                    "link", "https://pictures.example/fb/" + s(f, "id")));
        }
        if (path.equals("/me/albums")) {
            JsonArray data = new JsonArray();
            for (JsonElement e : f.getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                data.add(obj("id", s(a, "id"), "name", s(a, "name"), "count", a.getAsJsonArray("photos").size(),
                        "cover_photo", obj("id", a.getAsJsonArray("photos").get(0).getAsString())));
            }
            return json(obj("data", data));
        }
        for (JsonElement e : f.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (path.equals("/" + s(a, "id") + "/photos")) {
                JsonArray data = new JsonArray();
                for (JsonElement p : a.getAsJsonArray("photos")) {
                    data.add(obj("id", p.getAsString()));
                }
                return json(obj("data", data));
            }
        }
        if (path.equals("/me/feed") && req.method.equals("POST")) {
            site.posts.add(new String[] {"FACEBOOK", req.params.get("message") != null ? req.params.get("message") : req.params.get("name")});
            return json(obj("id", s(f, "id") + "_" + (9000 + site.posts.size())));
        }
        return null;
    }
}
