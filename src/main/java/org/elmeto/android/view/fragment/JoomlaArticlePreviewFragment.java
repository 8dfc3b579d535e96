/*
 * Renders a Joomla article as HTML in a web view. loadData builds an escaped, coloured title and
 * passes introtext plus fulltext through modifyHTML. modifyHTML makes relative image paths
 * absolute, expands {JoooidContent ...} tokens through parseToken into YouTube thumbnails or
 * Google Maps scripts, and prepends style and script blocks.
 */
package org.elmeto.android.view.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.fragment.BaseWebFragment;

public class JoomlaArticlePreviewFragment extends BaseWebFragment {

    private Article article;
    private JoomlaUser user;

    public static String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        return uri.getScheme() + "://" + domain;
    }

    public void loadData(Article article, JoomlaUser user) {
        // A null article is ignored; user must be non-null, because its fields are read unguarded.
        if (article == null)
            return;
        this.article = article;
        this.user = user;
        this.isFollowNavigation = false;
        this.httpUser = this.user.getHttpUser() != null ? this.user.getHttpUser() : "";
        this.httpPass = this.user.getHttpPwd() != null ? this.user.getHttpPwd() : "";

        int color = ContextCompat.getColor(getActivity(), R.color.primary);
        // Masking drops the alpha byte before hex formatting, e.g. 0xFF3F51B5 becomes 3f51b5 for
        // the CSS colour.
        String myHexColor = Integer.toHexString(color & 0xffffff);

        // The title is HTML-escaped, while the body goes in as markup; the Joomla URL plus a slash
        // is passed along with it.
        String title = article.getTitle() != null ? TextUtils.htmlEncode(article.getTitle()) : "";
        super.loadHtml(this.user.getJoomlaUrl() + "/", "<h1 style=\"font-size:20sp;color:#" + myHexColor + ";padding:20 0;\" >" + title + "</h1>" + modifyHTML(this.article.getIntrotext() + this.article.getFulltext(), user), "text/html", "charset=UTF-8");
    }

    public String parseMaps(String string) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Splits on commas followed by an even number of double quotes, that is, on commas outside
        // quoted values.
        String parametri[] = string.split("\\s*,\\s*(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");

        for (int y = 0; y < parametri.length; y++) {
            // Limit 2 splits only at the first colon, so a value may contain colons; a piece with
            // no colon maps its key to an empty string.
            String keyValue[] = parametri[y].split("\\s*:\\s*", 2);
            map.put(keyValue[0].replace("\"", ""), keyValue.length > 1 ? keyValue[1].replace("\"", "") : "");
        }

        // Settaggio mappa

        // settaggio valori automatici di width e altezza
        map.put("width", "100%");
        map.put("height", "100%");

        // Known align values become a full canvas style, e.g. center gives width and height 100%
        // with margin 0px 10%; any other value is used unchanged.
        if ("right".equals(map.get("align"))) {
            map.put("align", "width:" + map.get("width") + "; height:" + map.get("height") + "; margin : 0px 0px 0px auto;");
        } else if ("center".equals(map.get("align"))) {
            map.put("align", "width:" + map.get("width") + "; height:" + map.get("height") + "; margin : 0px 10%;");
        } else if ("left".equals(map.get("align"))) {
            map.put("align", "width:" + map.get("width") + "; height:" + map.get("height") + "; margin : 0px auto 0px 0px;");
        }
        // settaggio zoom di default a 7
        if (map.get("zoom") == null || map.get("zoom").equals(""))
            map.put("zoom", "7");
        // The canvas id embeds the token's id, so each map gets its own element; map_type is
        // appended to google.maps., e.g. MapTypeId.ROADMAP.
        String toReturn = "<script type=\"text/javascript\" src=\"https://maps.google.com/maps/api/js?sensor=true\"></script><div style=\"margin:10px 0 10px; width: 80%; height: 80%;\"><div id=\"map_canvas_" + map.get("id") + "\" style=\"" + map.get("align") + "\"> </div></div>";

        toReturn += "<script type=\"text/javascript\">var latlng = new google.maps.LatLng(" + map.get("latitude") + ", " + map.get("longitude") + ");\n";
        toReturn += "var myOptions = {zoom: " + map.get("zoom") + ",center: latlng,mapTypeId: google.maps." + map.get("map_type") + "};\n";
        toReturn += "var map = new google.maps.Map(document.getElementById(\"map_canvas_" + map.get("id") + "\"),myOptions);\n";
        toReturn += "var marker = new google.maps.Marker({ position: latlng, map: map, title:\"Joooid!\"});\n";

        if (map.get("infoWindow") != null) {
            toReturn += "var infowindow = new google.maps.InfoWindow({ content: \"" + map.get("infoWindow") + "\"});\n";
            toReturn += "infowindow.open(map,marker);\n";
        }
        toReturn += "</script>";
        return toReturn;

    }

    public String parseYoutube(String string) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Plain comma split, unlike parseMaps, and every piece needs a colon or keyValue[1]
        // throws.
        String parametri[] = string.split("\\s*,\\s*");
        // Placeholders [align] and [id] take the values of the same-named keys and stay literal
        // when absent; e.g. id abc yields the thumbnail path /vi/abc/hqdefault.jpg.
        String toReturn = "<div style=\"margin:10px 0 10px; width:50%; \"><div style=\"[align]\"> <img style=\"width:100%;height:auto;\" src=\"http://img.youtube.com/vi/[id]/hqdefault.jpg\" /></div></div>";
        for (int y = 0; y < parametri.length; y++) {
            String keyValue[] = parametri[y].split("\\s*:\\s*");
            String ms;
            map.put(ms = keyValue[0].replace("\"", ""), keyValue[1].replace("\"", ""));
            toReturn = toReturn.replace("[" + ms + "]", keyValue[1].replace("\"", ""));
        }
        return toReturn;
    }

    /**
     * Replaces the {JoooidContent ...} tokens with the youtube or map markup
     */
    public String parseToken(String string) {
        // The non-greedy match ends at the first closing brace, so token text cannot itself
        // contain one.
        Matcher m = Pattern.compile("\\{JoooidContent (.*?)\\}").matcher(string);
        while (m.find()) {
            String query = m.group(1);
            String replace = m.group(0);
            // Type checks are exact text: youtube needs no space before the colon, map needs one,
            // and tokens matching neither are left in place.
            if (query.contains("\"type\": \"youtube\"")) {
                String mediayoutube = parseYoutube(query);
                string = string.replace(replace, mediayoutube);
            } else if (query.contains("\"type\" : \"map\"")) {
                String mediamaps = parseMaps(query);
                string = string.replace(replace, mediamaps);
            }
        }
        return string;
    }

    /**
     * Counts occurences of a character in a string
     *
     * @param carattere character to search in the string
     * @param stringa   string to analyze
     * @return number of occurences
     */
    public int numberOf(String carattere, String stringa) {
        String[] occorrenze;
        // The pattern is a regex, and limit -1 keeps trailing empty pieces: numberOf("a",
        // "banana") splits into b, n, n and an empty string and returns 3.
        occorrenze = stringa.split(carattere, -1);
        return occorrenze.length - 1;
    }

    public String modifyHTML(String HTML, JoomlaUser user) {
        String toReturn = HTML;

        String instance = user.getJoomlaUrl();
        try {
            toReturn = toReturn.replaceAll("(<img .*?)src=\"(?!http)",
                    "$1 src=\"" + getDomainName(instance) + "/");
        } catch (Exception e) {

        }
        // Each step prepends, so the final order is style block, meta-inserting script, Maps API
        // script, then the token-expanded content.
        toReturn = "<script src='https://maps.google.com/maps/api/js?sensor=true' type='text/javascript'></script>" + parseToken(toReturn);
        toReturn = "<script>var joooid_meta = document.createElement('meta'); joooid_meta.setAttribute('content','text/html; charset=utf-8');joooid_meta.setAttribute('http-equiv','content-type'); document.getElementsByTagName('head')[0].appendChild(joooid_meta); </script>" + toReturn;
        toReturn = "<style type=\"text/css\"> .joooid_img{ width:100%; max-width:600px; overflow:visible; } .joooid_map { width:100%; height: 400px; margin-bottom:20px !important;\t} .joooid_img_2{ width:46%; margin:1% 2%;\tfloat:left;\t} .joooid_img_3{ width:31%; margin:1% 1%;\tfloat:left; } .joooid_img_4{ width:23%; margin:1% 1%;\tfloat:left;\t} .joooid_gallery_div{ width:100%; text-align:center;\tmargin-bottom:20px !important;\t} .joooid_gallery_div img{ width:100%; text-align:center; } .joooid_video { height: 0; overflow: hidden; padding-bottom: 56.25%; padding-top: 30px;\tposition: relative; margin-bottom:20px !important; } .joooid_video iframe, .joooid_video object,\t.joooid_video embed { height: 100%;\tleft: 0; position: absolute; top: 0; width: 100%; } @media screen and (min-width:480px) and (max-width:800px) { .joooid_img_2, .joooid_img_3, .joooid_img_4{ width:100%; margin:1% 1%; }} @media screen and (max-width:479px) { .joooid_img_2, .joooid_img_3, .joooid_img_4{ width:100%; margin:1% 1%;}}</style>" + toReturn;
        return toReturn;
    }

}
