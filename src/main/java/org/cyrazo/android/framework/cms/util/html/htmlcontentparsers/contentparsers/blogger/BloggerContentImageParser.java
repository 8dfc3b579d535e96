package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentImageParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.ContentHtmlTagHelper;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.helpers.ContentImageHelper;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlSearch;

/**
 * Recognises three Blogger image layouts: a captioned table, an image inside a div, and a bare
 * linked image. isHtmlElement records the layout in layoutMode and the element in matchedElement.
 * getContent builds only from that state, so the two calls must come in that order.
 */
public class BloggerContentImageParser implements ContentImageParser {

    private Context context;
    private HtmlElement currentHtmlElement = null;
    private HtmlElement matchedElement = null;
    private static String tableMode = "table";
    private static String simpleMode = "simple";
    private static String wrappedMode = "wrapped";
    private String layoutMode = simpleMode;

    @Override
    public void setContext(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Only the first hit is used, and only when it lies on the most-left path. The tree is
     * rearranged and the hit stored only on a match, so a failed test leaves the tree unchanged.
     */
    private boolean selectMostLeftImage(HtmlSearch.Searcher searcher, HtmlElement curentElement) {
        boolean selected = false;
        ArrayList<HtmlElement> result = searcher.get();
        if (result.size() == 0) {
            return selected;
        }
        HtmlElement htmlElement = result.get(0);
        selected = searcher.isMostLeftPath(htmlElement);
        if (selected) {
            HtmlElement.moveOtherChildrenToParent(curentElement);
            currentHtmlElement = htmlElement;
            matchedElement = htmlElement;
        }
        return selected;
    }

    private boolean searchTableImage(HtmlElement htmlElement) {
        boolean res = false;
        // All three patterns must hold at once for a table to count as a captioned image.
        HtmlSearch.Tree treeNode1 = new HtmlSearch.Tree("table tbody 0 tr td a img");
        HtmlSearch.Tree treeNode2 = new HtmlSearch.Tree("table tbody 0 tr !1");
        HtmlSearch.Tree treeNode3 = new HtmlSearch.Tree("table tbody 1 tr td !a");
        HtmlSearch.And treeNode = new HtmlSearch.And(treeNode1, treeNode2, treeNode3);
        HtmlSearch.Searcher searcher = new HtmlSearch.Searcher(treeNode, htmlElement).execute();
        ArrayList<HtmlElement> searchResult = searcher.get();
        // layoutMode is set before the outcome is known, so a failed test still overwrites it.
        layoutMode = tableMode;
        res = selectMostLeftImage(searcher, htmlElement);
        return res;
    }

    public boolean isSingleImage(HtmlElement htmlElement) {
        boolean res = false;
        HtmlSearch.Tree treeNode1 = new HtmlSearch.Tree("!table tbody");
        HtmlSearch.Tree treeNode2 = new HtmlSearch.Tree("a img");
        // Both patterns must hold for a bare linked image to match.
        HtmlSearch.And treeNode = new HtmlSearch.And(treeNode1, treeNode2);
        HtmlSearch.Searcher searcher = new HtmlSearch.Searcher(treeNode, htmlElement).execute();
        ArrayList<HtmlElement> searchResult = searcher.get();
        layoutMode = simpleMode;
        res = selectMostLeftImage(searcher, htmlElement);
        return res;
    }

    public boolean isWrappedImage(HtmlElement htmlElement) {
        boolean res = false;
        HtmlSearch.Tree treeNode = new HtmlSearch.Tree("div a img");
        HtmlSearch.Searcher searcher = new HtmlSearch.Searcher(treeNode, htmlElement).execute();
        ArrayList<HtmlElement> searchResult = searcher.get();
        layoutMode = wrappedMode;
        res = selectMostLeftImage(searcher, htmlElement);
        return res;
    }

    /**
     * Tests run in this order and stop at the first match. After a true result layoutMode names
     * the layout that matched. After false it is left as simple.
     */
    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        // TODO: querySelector
        return
                searchTableImage(htmlElement)
                        || isWrappedImage(htmlElement)
                        || isSingleImage(htmlElement);
    }

    /*
<table align="center" cellpadding="0" cellspacing="0" class="tr-caption-container" style="margin-left: auto; margin-right: auto; text-align: center;">
    <tbody>
        <tr><td style="text-align: center;">
            <a href="/vol/2016/IMG_2813.JPG" style="margin-left: auto; margin-right: auto;">
                <img border="0" height="156" data-org-height="2140" data-org-width="4046" src="/vol/2016/IMG_2813.JPG" width="240" />
            </a>
        </td></tr>
        <tr><td class="tr-caption" style="text-align: center;">Начало: стоянка "Братьево"</td></tr>
    </tbody>
</table>
Child0 : table
    params
    Child1 : tbody
        Child2 : tr
            params
            Child3 : td
                params
                Child4 : a
                    params
                    Child5 : img
                        id
                            src
                        width
                        height
                        cssid = '.tr-caption-container'
           Child6 : td
               cssid = '.tr-caption'

        Child7 : !TEXT caption

<div class="workInProgress" id="post-1" style="margin-bottom:10px">
    <a href="/vol/2016/IMG_2813.JPG">Сакар-Яман</a>
    <br/>
    <br/>
    <img border="0" height="240" data-org-height="2140" data-org-width="4046" src="/vol/2016/IMG_2813.JPG" width="428" align="rt"/>
    Текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи
    текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи
    текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи
    текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи
    текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи текст статьи
</div>
a href="/vol/2016/IMG_2813.JPG"
img align="rt" src="/vol/2016/IMG_2813.JPG"
Древний вулкан, поло¬гие склоны которого давно зарос¬ли лесом.
А у вершины ко¬нуса предстала потрясающая картина:
метров двухсот - от начала хребтика, уходящего
                    к вершине. Парапланов хватило рас¬чехлить только три единицы.
                            Среди них и мой полосатый планер.
                            </p>
                            У каждого свое время для взлета. Отсюда
                            аэроклубовцы вообще не взлетают
                                    и правы! Если, отлетев метров сто пятьдесят, выскочил
                                            из невидимой ловушки, расчитывай на лучшее. Дальше
                                                    следует третья, еще не уловимая, а потому особо
                                                            скрытая опасность: масса жеста¬ких вертикальных масс воздуха. Они
                                                                    горячи до безумия, снизу тянутся неудержи¬мо вверх, воздушный поток несет, несет, не
                                                                            жалея, но чуть чуть отклонишься от его центра
                                                                                    — тут же попадешь в роторные: лета¬ешь, как бумага, возвращаешься на

    */
    @Override
    public Content getContent(HtmlElement htmlElement) {
        // Builds from matchedElement, not from the argument. The empty ContentImage is returned
        // only if layoutMode holds none of the three modes.
        ContentImage image =
                layoutMode.equals(tableMode) ? buildTableImage(matchedElement) :
                        (layoutMode.equals(wrappedMode) ? buildWrappedImage(matchedElement) :
                                (layoutMode.equals(simpleMode) ? buildSingleImage(matchedElement) :
                                        new ContentImage()));
        // After the content is built, getCurrentHtmlElement returns null until the next match.
        currentHtmlElement = null;
        return image;
    }

    private ContentImage buildWrappedImage(HtmlElement htmlElement) {
        ContentImage image = new ContentImage();
        image.setAlign(null);
        // Expects the div's first child to be the link or the img itself.
        fillImage(image, htmlElement.getChildrenAt(0));
        // When the image carries no alignment, it defaults to "center".
        if (image.getAlign() == null)
            image.setAlign("center");
        return image;
    }

    private ContentImage buildSingleImage(HtmlElement htmlElement) {
        ContentImage image = new ContentImage();
        fillImage(image, htmlElement);
        return image;
    }

    private ContentImage buildTableImage(HtmlElement htmlElement) {
        ContentImage image = new ContentImage();
        // Alignment is read from the table's own attributes, not from the img.
        image.setAlign(ContentHtmlTagHelper.getAlign(htmlElement.getAttributes()));
        // The path is tbody, then first row, cell, and a. fillImage follows the a down to its img.
        fillImage(image, htmlElement.getChildrenAt(0).getChildrenAt(0).getChildrenAt(0).getChildrenAt(0));
        // setting caption
        image.setCaption(htmlElement.getChildrenAt(0).getChildrenAt(1).getChildrenAt(0).getChildrenAt(0).getContent());
        return image;
    }

    /**
     * An a supplies the image URL from href and link attributes, then recurses into its first
     * child. An img supplies image attributes. Any other tag is ignored, and the image stays
     * partly filled.
     */
    private void fillImage(ContentImage image, HtmlElement htmlElement) {
        if (htmlElement.getTag().equals("a")) {
            image.setImageUrl(htmlElement.getAttributes().getValue("href"));
            ContentImageHelper.setLinkAttributesFromElement(image, htmlElement);
            // recursion
            fillImage(image, htmlElement.getChildrenAt(0));
        } else if (htmlElement.getTag().equals("img")) {
            ContentImageHelper.setImageAttributesFromElement(image, htmlElement);
        }
    }

    @Override
    public HtmlElement getCurrentHtmlElement() {
        return currentHtmlElement;
    }

}
