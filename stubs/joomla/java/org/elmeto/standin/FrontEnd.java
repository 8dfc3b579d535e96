// Stand-in for the pages of a Joomla 3 site that the app opens in a WebView or logs in through:
// the front page (featured articles), the article view, the com_users login form, the offline
// page, and the administrator login form and pages. Forms carry the session's form token as a
// hidden field named by the token with the value "1".
package org.elmeto.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;

import org.elmeto.standin.SiteData.Article;
import org.elmeto.standin.SiteData.User;

class FrontEnd {

    private final SiteData data;

    FrontEnd(SiteData data) {
        this.data = data;
    }

    static String html(String s) {
        return s == null ? "" : XmlRpc.escape(s).replace("'", "&#39;");
    }

    /**
     * This stub builds a bare page with no template, scripts or styles. A Joomla site renders
     * every page through its active template.
     */
    String page(String title, String body) {
        String sitename = String.valueOf(data.config.getOrDefault("sitename", data.siteName));
        return "<!DOCTYPE html>\n<html lang=\"en-gb\"><head><meta charset=\"utf-8\">"
                + "<title>" + html(title.isEmpty() ? sitename : title + " - " + sitename) + "</title></head>\n"
                + "<body>\n<header><a href=\"/index.php\">" + html(sitename) + "</a>"
                + "<form action=\"/index.php\" method=\"get\" class=\"search\">"
                + "<input type=\"hidden\" name=\"option\" value=\"com_search\">"
                + "<input type=\"text\" name=\"searchword\" placeholder=\"Search ...\"></form></header>\n"
                + "<main>\n" + body + "\n</main>\n</body></html>\n";
    }

    private static String message(String message) {
        return message == null ? "" : "<div class=\"alert alert-message\">" + html(message) + "</div>\n";
    }

    private static String tokenField(String token) {
        return "<input type=\"hidden\" name=\"" + token + "\" value=\"1\">";
    }

    String loginForm(String token, String returnUrl) {
        String encoded = Base64.getEncoder().encodeToString(returnUrl.getBytes(StandardCharsets.UTF_8));
        return "<form action=\"/index.php?option=com_users&amp;task=user.login\" method=\"post\" id=\"login-form\" class=\"form-validate\">\n"
                + "<label for=\"username\">Username</label> <input type=\"text\" name=\"username\" id=\"username\" value=\"\" size=\"25\">\n"
                + "<label for=\"password\">Password</label> <input type=\"password\" name=\"password\" id=\"password\" value=\"\" size=\"25\">\n"
                + "<label for=\"secretkey\">Secret Key</label> <input type=\"text\" name=\"secretkey\" id=\"secretkey\" autocomplete=\"off\" value=\"\" size=\"25\">\n"
                + "<label for=\"remember\">Remember me</label> <input type=\"checkbox\" name=\"remember\" id=\"remember\" value=\"yes\">\n"
                + "<button type=\"submit\">Log in</button>\n"
                + "<input type=\"hidden\" name=\"return\" value=\"" + encoded + "\">\n"
                + tokenField(token) + "\n</form>\n";
    }

    String loginPage(String token, User viewer, String message, String returnUrl) {
        if (viewer != null) {
            return page("Login", message(message) + "<div class=\"logout\"><p>Hi " + html(viewer.name) + ",</p>\n"
                    + "<form action=\"/index.php?option=com_users&amp;task=user.logout\" method=\"post\">"
                    + "<button type=\"submit\">Log out</button>" + tokenField(token) + "</form></div>");
        }
        return page("Login", message(message) + "<div class=\"login\">\n" + loginForm(token, returnUrl) + "</div>");
    }

    String offlinePage(String token, String message) {
        return page("", "<div id=\"frame\" class=\"outline\"><h1>" + html(String.valueOf(data.config.get("sitename")))
                + "</h1>\n<p>" + html(String.valueOf(data.config.getOrDefault("offline_message", "")))
                + "</p>\n" + message(message) + loginForm(token, "index.php") + "</div>");
    }

    private String greeting(User viewer) {
        return viewer != null ? "<p class=\"login-greeting\">Hi " + html(viewer.name) + ",</p>\n" : "";
    }

    String articleLink(Article a) {
        return "/index.php?option=com_content&amp;view=article&amp;id=" + a.id + "&amp;catid=" + a.catid;
    }

    /** Featured, published articles the viewer may see, in front page order. */
    String frontPage(User viewer, String message) {
        Set<Integer> levels = data.authorisedLevels(viewer);
        StringBuilder body = new StringBuilder(message(message)).append(greeting(viewer));
        body.append("<div class=\"blog-featured\">\n");
        for (Integer id : data.frontpage) {
            Article a = data.article(id);
            // Only state 1 and the viewer's access levels are checked here, and all matching
            // articles go on one page. Joomla's featured view also drops articles outside their
            // publish_up and publish_down window and splits the list into pages.
            if (a == null || a.state != 1 || !levels.contains(a.access)) {
                continue;
            }
            body.append("<div class=\"item\" id=\"article-").append(a.id).append("\">\n<h2 class=\"item-title\"><a href=\"")
                    .append(articleLink(a)).append("\">").append(html(a.title)).append("</a></h2>\n")
                    .append(a.introtext).append('\n');
            if (!a.fulltext.isEmpty()) {
                body.append("<p class=\"readmore\"><a href=\"").append(articleLink(a)).append("\">Read more ...</a></p>\n");
            }
            body.append("</div>\n");
        }
        return page("Home", body.append("</div>").toString());
    }

    String articlePage(Article a, User viewer) {
        User author = data.user(a.created_by);
        String by = !a.created_by_alias.isEmpty() ? a.created_by_alias : author != null ? author.name : "";
        return page(a.title, greeting(viewer) + "<div class=\"item-page\" id=\"article-" + a.id + "\">\n"
                + "<h2 itemprop=\"headline\">" + html(a.title) + "</h2>\n"
                + "<dl class=\"article-info\"><dd class=\"createdby\">Written by " + html(by) + "</dd>"
                + "<dd class=\"published\">Published: " + html(a.publish_up) + "</dd>"
                + "<dd class=\"hits\">Hits: " + a.hits + "</dd></dl>\n"
                + "<div itemprop=\"articleBody\">\n" + a.introtext + "\n" + a.fulltext + "\n</div>\n</div>");
    }

    String errorPage(int status, String text) {
        return page("Error", "<h1>" + status + " - " + html(text) + "</h1>");
    }

    // ----- administrator -----

    String adminLoginPage(String token, String message) {
        return page("Administration", message(message)
                + "<form action=\"/administrator/index.php\" method=\"post\" id=\"form-login\" class=\"form-inline\">\n"
                + "<input name=\"username\" tabindex=\"1\" id=\"mod-login-username\" type=\"text\" placeholder=\"Username\" size=\"15\" autofocus=\"true\">\n"
                + "<input name=\"passwd\" tabindex=\"2\" id=\"mod-login-password\" type=\"password\" placeholder=\"Password\" size=\"15\">\n"
                + "<input name=\"secretkey\" autocomplete=\"off\" tabindex=\"3\" id=\"mod-login-secretkey\" type=\"text\" placeholder=\"Secret Key\" size=\"15\">\n"
                + "<select id=\"lang\" name=\"lang\"><option value=\"\" selected=\"selected\">Language - Default</option>"
                + "<option value=\"en-GB\">English (en-GB)</option></select>\n"
                + "<button tabindex=\"4\" type=\"submit\">Log in</button>\n"
                + "<input type=\"hidden\" name=\"option\" value=\"com_login\">\n"
                + "<input type=\"hidden\" name=\"task\" value=\"login\">\n"
                + "<input type=\"hidden\" name=\"return\" value=\"aW5kZXgucGhw\">\n"
                + tokenField(token) + "\n</form>");
    }

    String adminPage(String token, User viewer, String option, String message) {
        String title = option == null || option.isEmpty() || option.equals("com_cpanel") ? "Control Panel" : option;
        return page(title + " - Administration", message(message)
                + "<nav class=\"admin\"><span class=\"user\">" + html(viewer.name) + "</span>"
                + "<form action=\"/administrator/index.php?option=com_login&amp;task=logout\" method=\"post\">"
                + "<button type=\"submit\">Log out</button>" + tokenField(token) + "</form></nav>\n"
                + "<h1 class=\"page-title\">" + html(title) + "</h1>");
    }
}
