// Part of the social networks' stand-in (see NetworkSite): the API answers of each network, in
// the formats their client libraries read, built from stubs/social/seed.json.
package org.elmeto.standin.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    // ---------------------------------------------------------------- Twitter (REST 1.1)

    static Reply twitter(NetworkSite site, Req req) {
        JsonObject u = site.seed.getAsJsonObject("twitter");
        JsonObject user = obj("id", u.get("id").getAsLong(), "id_str", s(u, "id"), "screen_name", s(u, "screen_name"),
                "name", s(u, "name"), "profile_image_url", picture("twitter-" + s(u, "id")).replace("https:", "http:"),
                "profile_image_url_https", picture("twitter-" + s(u, "id")), "created_at", "Mon Jan 01 00:00:00 +0000 2018");
        if (req.path.equals("/1.1/account/verify_credentials.json") || req.path.equals("/1.1/users/show.json")) {
            return json(user);
        }
        if (req.path.equals("/1.1/statuses/update.json")) {
            String text = req.params.get("status");
            site.posts.add(new String[] {"TWITTER", text});
            return json(obj("id", 9000 + site.posts.size(), "id_str", String.valueOf(9000 + site.posts.size()), "text", text,
                    "created_at", "Mon Jan 01 00:00:00 +0000 2018", "user", user));
        }
        return null;
    }

    // ---------------------------------------------------------------- Tumblr (API v2)

    private static JsonObject tumblrPost(JsonObject t, int id) {
        String name = "tumblr-" + id;
        JsonArray sizes = arr(obj("width", 1280, "height", 960, "url", picture(name)),
                obj("width", 500, "height", 375, "url", picture(name + "-500")),
                obj("width", 100, "height", 75, "url", picture(name + "-100")));
        return obj("type", "photo", "id", id, "blog_name", s(t, "name"), "caption", t.getAsJsonObject("posts").get(String.valueOf(id)).getAsString(),
                "photos", arr(obj("caption", "", "alt_sizes", sizes, "original_size", sizes.get(0))));
    }

    private static JsonArray tumblrPosts(JsonObject t, JsonArray ids, int offset) {
        JsonArray posts = new JsonArray();
        for (int i = offset; i < ids.size(); i++) {
            posts.add(tumblrPost(t, ids.get(i).getAsInt()));
        }
        return posts;
    }

    private static JsonObject tumblrBlog(JsonObject b) {
        return obj("name", s(b, "name"), "title", s(b, "title"), "posts", b.getAsJsonArray("posts").size(),
                "url", "https://" + s(b, "name") + ".tumblr.com/");
    }

    static Reply tumblr(NetworkSite site, Req req) {
        JsonObject t = site.seed.getAsJsonObject("tumblr");
        int offset = req.params.containsKey("offset") ? Integer.parseInt(req.params.get("offset")) : 0;
        JsonObject response = null;
        if (req.path.equals("/v2/user/info")) {
            JsonArray blogs = new JsonArray();
            for (JsonElement b : t.getAsJsonArray("blogs")) {
                blogs.add(tumblrBlog(b.getAsJsonObject()));
            }
            response = obj("user", obj("name", s(t, "name"), "blogs", blogs, "following", t.getAsJsonArray("following").size()));
        } else if (req.path.equals("/v2/user/dashboard")) {
            response = obj("posts", tumblrPosts(t, t.getAsJsonArray("dashboard"), offset));
        } else if (req.path.equals("/v2/user/likes")) {
            response = obj("liked_posts", tumblrPosts(t, t.getAsJsonArray("likes"), offset), "liked_count", t.getAsJsonArray("likes").size());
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
                        response = obj("blog", tumblrBlog(b.getAsJsonObject()), "posts", tumblrPosts(t, b.getAsJsonObject().getAsJsonArray("posts"), offset));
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
        JsonObject meta = obj("code", 200);
        String path = req.path.replaceFirst("/$", "");
        if (path.equals("/v1/users/self")) {
            return json(obj("meta", meta, "data", obj("id", s(i, "id"), "username", s(i, "username"), "full_name", s(i, "full_name"),
                    "profile_picture", picture("instagram-" + s(i, "id")))));
        }
        String list = path.equals("/v1/users/self/media/recent") ? "media" : path.equals("/v1/users/self/media/liked") ? "liked"
                : path.matches("/v1/tags/[^/]+/media/recent") ? "media" : null;
        if (list != null) {
            JsonArray data = new JsonArray();
            for (JsonElement m : i.getAsJsonArray(list)) {
                data.add(instagramMedia(m.getAsJsonObject()));
            }
            return json(obj("meta", meta, "data", data, "pagination", new JsonObject()));
        }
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

    private static String flickrPhoto(JsonObject p) {
        return "<photo id=\"" + s(p, "id") + "\" owner=\"12037949754@N01\" secret=\"5ec\" server=\"65\" farm=\"1\" title=\""
                + s(p, "title") + "\" ispublic=\"1\" isfriend=\"0\" isfamily=\"0\" isprimary=\"0\"/>";
    }

    static Reply flickr(NetworkSite site, Req req) {
        JsonObject f = site.seed.getAsJsonObject("flickr");
        String method = req.params.get("method");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<rsp stat=\"ok\">");
        if ("flickr.auth.oauth.checkToken".equals(method)) {
            x.append("<oauth><token>").append(req.params.get("oauth_token")).append("</token><perms>read</perms><user nsid=\"")
                    .append(s(f, "nsid")).append("\" username=\"").append(s(f, "username")).append("\" fullname=\"")
                    .append(s(f, "realname")).append("\"/></oauth>");
        } else if ("flickr.people.getInfo".equals(method)) {
            x.append("<person id=\"").append(s(f, "nsid")).append("\" nsid=\"").append(s(f, "nsid"))
                    .append("\" iconserver=\"0\" iconfarm=\"0\"><username>").append(s(f, "username"))
                    .append("</username><realname>").append(s(f, "realname")).append("</realname></person>");
        } else if ("flickr.photosets.getList".equals(method)) {
            x.append("<photosets cancreate=\"1\" page=\"1\" pages=\"1\" perpage=\"50\" total=\"").append(f.getAsJsonArray("sets").size()).append("\">");
            for (JsonElement e : f.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                JsonArray photos = set.getAsJsonArray("photos");
                x.append("<photoset id=\"").append(s(set, "id")).append("\" primary=\"").append(s(photos.get(0).getAsJsonObject(), "id"))
                        .append("\" secret=\"5ec\" server=\"65\" farm=\"1\" photos=\"").append(photos.size())
                        .append("\" videos=\"0\" count_views=\"0\" count_comments=\"0\" can_comment=\"0\" date_create=\"1500000000\" date_update=\"1500000000\"><title>").append(s(set, "title")).append("</title><description/></photoset>");
            }
            x.append("</photosets>");
        } else if ("flickr.photosets.getPhotos".equals(method)) {
            for (JsonElement e : f.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                if (s(set, "id").equals(req.params.get("photoset_id"))) {
                    JsonArray photos = set.getAsJsonArray("photos");
                    x.append("<photoset id=\"").append(s(set, "id")).append("\" primary=\"").append(s(photos.get(0).getAsJsonObject(), "id"))
                            .append("\" owner=\"").append(s(f, "nsid")).append("\" page=\"1\" per_page=\"50\" perpage=\"50\" pages=\"1\" total=\"")
                            .append(photos.size()).append("\" title=\"").append(s(set, "title")).append("\">");
                    for (JsonElement p : photos) {
                        x.append(flickrPhoto(p.getAsJsonObject()));
                    }
                    x.append("</photoset>");
                }
            }
        } else if ("flickr.photos.search".equals(method)) {
            JsonArray photos = f.getAsJsonArray("search");
            if ("boats".equals(req.params.get("text"))) { // a search with more than one page: Boat 1 .. Boat 60
                photos = new JsonArray();
                for (int i = 1; i <= 60; i++) {
                    photos.add(obj("id", String.valueOf(900 + i), "title", "Boat " + i));
                }
            }
            int page = Math.max(1, Integer.parseInt(req.params.getOrDefault("page", "1")));
            int per = Integer.parseInt(req.params.getOrDefault("per_page", "100"));
            x.append("<photos page=\"").append(page).append("\" pages=\"").append((photos.size() + per - 1) / per).append("\" perpage=\"")
                    .append(per).append("\" total=\"").append(photos.size()).append("\">");
            for (int i = (page - 1) * per; i < Math.min(photos.size(), page * per); i++) {
                x.append(flickrPhoto(photos.get(i).getAsJsonObject()));
            }
            x.append("</photos>");
        } else {
            return null;
        }
        return new Reply().text("text/xml; charset=utf-8", x.append("</rsp>").toString());
    }

    /** The page Flickr shows after an "oob" sign-in, with the code the user copies into the app. */
    static Reply flickrPage(NetworkSite site, Req req) {
        if (req.path.equals("/services/oauth/authorize.gne")) {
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
                        "thumbnails", thumbnails("youtube-" + s(channel, "id"))), "contentDetails", obj("relatedPlaylists",
                        obj("uploads", "UU-harbour", "likes", "LL-harbour", "watchHistory", "HL", "watchLater", "WL"))));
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
                JsonArray videos = "UU-harbour".equals(id) ? y.getAsJsonArray("uploads") : new JsonArray();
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
                if (req.params.get("pageToken") == null) {
                    for (JsonElement v : y.getAsJsonArray("search")) {
                        items.add(videoItem(v.getAsJsonObject(), true));
                    }
                    if (!"video".equals(req.params.get("type"))) {
                        items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#channel", "channelId", s(channel, "id")),
                                "snippet", obj("title", s(channel, "title"), "thumbnails", thumbnails("youtube-" + s(channel, "id")))));
                    }
                }
                break;
            default:
                return null;
        }
        return json(obj("kind", "youtube#listResponse", "items", items, "pageInfo", obj("totalResults", items.size(), "resultsPerPage", 50)));
    }

    /** Picasa Web Albums' GData feeds (Atom, no whitespace between elements, as the app's DOM reading expects). */
    static Reply picasa(NetworkSite site, Req req) {
        StringBuilder x = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
                + " xmlns:gphoto='http://schemas.google.com/photos/2007' xmlns:media='http://search.yahoo.com/mrss/'>");
        String base = "https://picasaweb.google.com/data/";
        for (JsonElement e : site.seed.getAsJsonObject("picasa").getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray photos = a.getAsJsonArray("photos");
            if (req.path.equals("/data/feed/api/user/default")) {
                x.append("<entry><id>").append(base).append("entry/user/default/albumid/").append(s(a, "id")).append("</id><title>")
                        .append(s(a, "title")).append("</title><gphoto:numphotos>").append(photos.size())
                        .append("</gphoto:numphotos><media:group><media:thumbnail url='").append(picture("picasa-" + s(a, "id")))
                        .append("'/></media:group></entry>");
            } else if (req.path.equals("/data/feed/api/user/default/albumid/" + s(a, "id"))) {
                for (JsonElement p : photos) {
                    JsonObject ph = p.getAsJsonObject();
                    x.append("<entry><gphoto:id>").append(s(ph, "id")).append("</gphoto:id><title>").append(s(ph, "title"))
                            .append("</title><gphoto:size>4096</gphoto:size><content type='image/png' src='").append(picture("picasa-" + s(ph, "id")))
                            .append("'/><media:group><media:thumbnail url='").append(picture("picasa-" + s(ph, "id") + "-s144")).append("'/></media:group></entry>");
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
