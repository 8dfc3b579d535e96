/*
 * Robolectric tests of turning an article's HTML into the editor's blocks and rendering the blocks
 * back. article() installs the HTML converter, builds an article from intro and full text, gives
 * it a user and converts it. Tests inspect getLayoutArray, may change it, then call render and
 * compare introtext and fulltext after squeeze strips whitespace around tags. The constants are
 * written in the form render produces, so parsing and rendering give them back.
 */
package org.elmeto.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.JoomlaHtmlToContentConverter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules between an article's HTML and the editor's blocks, each block type both ways. */
@RunWith(RobolectricTestRunner.class)
public class HtmlBlocksTest {

    /**
     * A plain paragraph with inline tags becomes one text block.
     */
    static final String TEXT = "<p>Harbour <em>news</em> and <strong>boats</strong></p>";
    /**
     * text-align gives the alignment "right", target _blank sets the new-window flag, and
     * max-width:4px gives a width of 4.
     */
    static final String LINKED_IMAGE = "<p style=\"text-align:right;\"><a href=\"https://harbour.test/boats\" title=\"Boats\"  target=\"_blank\" >"
            + "<img src=\"images/logo.png\" class=\"joooid_img\" style=\"max-width:4px; max-height:4px; \" alt=\"Logo\" /></a></p>";
    /**
     * width:100% sets the fill-width flag.
     */
    static final String WIDE_IMAGE = "<p style=\"text-align:center;\"><img src=\"images/stories/harbour.png\" class=\"joooid_img\" style=\"width:100%\" alt=\"Quay\" /></p>";
    /**
     * The class joooid_img_3 gives three columns. Each of the two pictures is an img wrapped in a
     * link to the same file.
     */
    static final String GALLERY = "<div class=\"joooid_gallery_div\" ><div class=\"joooid_img_3\" ><a href=\"images/a.png\" ><img src=\"images/a.png\" ></a></div>"
            + "<div class=\"joooid_img_3\" ><a href=\"images/b.png\" ><img src=\"images/b.png\" ></a></div></div>";
    /**
     * A video block written as a JoooidContent placeholder. Its theme "light" is read as 1, and
     * autoplay "true" as true.
     */
    static final String YOUTUBE = "{JoooidContent \"type\": \"youtube\" ,\"id\" : \"M7lc1UVf-VE\" ,\"width\" : \"320\" ,\"height\" : \"195\" ,"
            + "\"align\" : \"left\" ,\"allowFullscreen\" : \"false\" ,\"theme\" : \"light\" ,\"autoplay\" : \"true\"}";

    private Article article(String intro, String full) {
        Context context = RuntimeEnvironment.getApplication();
        // The parser is set through a static call, so it is installed again before each
        // conversion.
        HtmlContent.setHtmlParser(new JoomlaHtmlToContentConverter(context));
        Article article = new Article(100, 1, 8, "Harbour", "harbour", intro, full, "", 1, 1, false);
        article.setContentManagementUser(new JoomlaUser("http://127.0.0.1:1", "/index.php", "u", "p", "", "", "", "", "", 0));
        article.convertFromHtml(context);
        return article;
    }

    /** Text blocks keep the parsed text with line breaks around its tags; HTML reads the same without them. */
    private static String squeeze(String html) {
        // Drops whitespace on both sides of every tag but not between words. For example, "<p>\n
        // Two\n</p>" becomes "<p>Two</p>".
        return html.replaceAll("\\s*(<[^>]*>)\\s*", "$1");
    }

    @Test
    public void everyBlockTypeReadsAndWritesTheSameHtml() {
        Article article = article(TEXT + LINKED_IMAGE + WIDE_IMAGE + GALLERY + YOUTUBE, "");
        ArrayList<Content> blocks = article.getLayoutArray();
        // Five blocks, one for each constant.
        assertEquals(5, blocks.size());
        assertTrue(blocks.get(0) instanceof ContentText);

        ContentImage linked = (ContentImage) blocks.get(1);
        assertEquals("right", linked.getAlign());
        assertEquals("images/logo.png", linked.getImageUrl());
        assertEquals("https://harbour.test/boats", linked.getLinkUrl());
        assertEquals("Boats", linked.getTitle());
        assertEquals(true, linked.getLinkNewWindow());
        assertEquals("Logo", linked.getAlt());
        assertEquals(4, (int) linked.getWidth());
        assertEquals(true, ((ContentImage) blocks.get(2)).getFillWidth());

        ContentGallery gallery = (ContentGallery) blocks.get(3);
        assertEquals(3, (int) gallery.getNumCols());
        assertEquals("images/b.png", gallery.getImages().get(1).url);

        ContentYoutube video = (ContentYoutube) blocks.get(4);
        assertEquals("M7lc1UVf-VE", video.getVideoId());
        assertEquals(320, (int) video.getWidth());
        assertEquals(1, (int) video.getTheme());
        assertEquals(true, video.getAutoPlay());
        assertEquals("left", video.getAlign());

        article.render();
        // render writes the blocks back, and the intro text matches the input.
        assertEquals(squeeze(TEXT + LINKED_IMAGE + WIDE_IMAGE + GALLERY + YOUTUBE), squeeze(article.getIntrotext()));
        // With no read-more block, the full text stays empty.
        assertEquals("", article.getFulltext());
    }

    @Test
    public void theReadMoreSplitsIntroFromFullText() {
        Article article = article(TEXT, WIDE_IMAGE + "<p>The rest.</p>");
        ArrayList<Content> blocks = article.getLayoutArray();
        // Text, read-more, image, text: the full text's two parts follow the read-more block.
        assertEquals(4, blocks.size());
        assertTrue(blocks.get(1) instanceof ContentReadmore);

        // the read-more moved below the image: the image joins the intro text
        blocks.add(2, blocks.remove(1));
        article.render();
        assertEquals(squeeze(TEXT + WIDE_IMAGE), squeeze(article.getIntrotext()));
        assertEquals("<p>The rest.</p>", squeeze(article.getFulltext()));

        // no read-more at all: everything is intro text
        article = article("<p>Short.</p>", "");
        // No full text means no read-more block, so the paragraph is the only block.
        assertEquals(1, article.getLayoutArray().size());
        article.render();
        assertEquals("<p>Short.</p>", squeeze(article.getIntrotext()));
        assertEquals("", article.getFulltext());
    }

    @Test
    public void anImageSizedByPercentAndPixelsOpensAsAnImage() {
        // A percent max-width together with a pixel max-height still parses as one image.
        Article article = article("<p><img src=\"images/quay.png\" class=\"joooid_img\" style=\"max-width: 100%; max-height: 300px\" alt=\"Quay\" /></p>", "");
        assertEquals(1, article.getLayoutArray().size());
        assertEquals("images/quay.png", ((ContentImage) article.getLayoutArray().get(0)).getImageUrl());

        // The percent width gives the block's width, 50, and the pixel max-width does not.
        article = article("<p><img src=\"images/quay.png\" class=\"joooid_img\" style=\"max-width:300px; width:50%\" alt=\"Quay\" /></p>", "");
        assertEquals(1, article.getLayoutArray().size());
        assertEquals(50, (int) ((ContentImage) article.getLayoutArray().get(0)).getWidth());
    }

    @Test
    public void aMapSizedInPixelsOrWithoutAHeightOpensAsAMap() {
        Article article = article("<p>{JoooidContent \"type\" : \"map\" , \"latitude\" : \"45.07\" , \"longitude\" : \"7.68\" , \"width\" : \"300px\"}</p>", "");
        assertEquals(1, article.getLayoutArray().size());
        ContentMap map = (ContentMap) article.getLayoutArray().get(0);
        assertEquals(300, (int) map.getWidth());
        // The pixel width gives 300. With no height given, the block's height comes out as 480.
        assertEquals(480, (int) map.getHeight());
    }

    @Test
    public void textKeepsItsOrderAfterAnImageAndItsSpaceAroundAComment() {
        // Text after an image in the same paragraph becomes text blocks after the image. Joined
        // and squeezed, they read FirstSecond.
        Article article = article("<p><img src=\"images/quay.png\" class=\"joooid_img\" alt=\"Quay\" />First<br />Second</p>", "");
        ArrayList<Content> blocks = article.getLayoutArray();
        assertTrue(blocks.get(0) instanceof ContentImage);
        StringBuilder after = new StringBuilder();
        for (Content block : blocks.subList(1, blocks.size())) {
            after.append(squeeze(((ContentText) block).getText()));
        }
        assertEquals("FirstSecond", after.toString());

        // The HTML comment is dropped, and the space after it is kept.
        article = article("<p>word<!-- c --> next</p>", "");
        assertEquals(1, article.getLayoutArray().size());
        assertEquals("<p>word next</p>", squeeze(((ContentText) article.getLayoutArray().get(0)).getText()));

        // Two paragraphs give two text blocks, and the second holds only the second paragraph.
        article = article("<p>One</p>\n<p>Two</p>", "");
        assertEquals(2, article.getLayoutArray().size());
        assertEquals("<p>Two</p>", squeeze(((ContentText) article.getLayoutArray().get(1)).getText()));
    }
}
