/*
 * Recognises a Blogger picture table and turns it into a ContentGallery. isHtmlElement searches
 * beneath the given element for the tag path table, tbody, tr, td, a, img. If the first hit lies
 * on the most-left path, it calls HtmlElement.moveBeforeParent on that hit, stores it, and sets
 * the element that getCurrentHtmlElement reports. getContent ignores its argument and builds the
 * gallery from the stored hit, so it must follow a successful isHtmlElement call on the same
 * instance.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentGalleryParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlSearch;
import org.xml.sax.Attributes;

public class BloggerContentGalleryParser implements ContentGalleryParser {

    private Context context;
    /**
     * Element reported through getCurrentHtmlElement. It is null when the searched element was
     * itself the match.
     */
    private HtmlElement currentHtmlElement = null;
    /**
     * Match stored by the last successful search. buildGallery reads it as the table element.
     */
    private HtmlElement galleryElement = null;

    private boolean selectMostLeft(HtmlSearch.Searcher searcher, HtmlElement curentElement) {
        boolean selected = false;
        ArrayList<HtmlElement> result = searcher.get();
        // With no hits, nothing is selected and no field changes.
        if (result.size() == 0) {
            return selected;
        }
        HtmlElement htmlElement = result.get(0);
        // Only the first hit is tried. Later hits are never considered, even if they lie on the
        // most-left path.
        selected = searcher.isMostLeftPath(htmlElement);
        if (selected) {
            // The tree is changed only here, after the hit is accepted, so a rejected hit leaves
            // the tree as it was.
            HtmlElement.moveBeforeParent(htmlElement);
            // When the searched element is the match itself, nothing is left to report, so the
            // result is null. Otherwise the searched element is reported.
            currentHtmlElement = (curentElement == htmlElement) ? null : curentElement;
            galleryElement = htmlElement;
        }
        return selected;
    }

    @Override
    public void setContext(Context applicationContext) {
        context = applicationContext;
    }

    private boolean searchGallery(HtmlElement htmlElement) {
        boolean res = false;
        // Tag path following the nesting of the sample table below.
        HtmlSearch.Tree treeNode = new HtmlSearch.Tree("table tbody tr td a img");
        HtmlSearch.Searcher searcher = new HtmlSearch.Searcher(treeNode, htmlElement).execute();
        ArrayList<HtmlElement> searchResult = searcher.get();
        // selectMostLeft judges the hits and updates the parser state and the tree.
        res = selectMostLeft(searcher, htmlElement);
        return res;
    }

    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        // TODO: querySelector
        return searchGallery(htmlElement);
    }

    /*
    <table align="center" cellpadding="0" cellspacing="0" class="tr-caption-container" style="margin-left: auto; margin-right: auto; text-align: center;"><tbody>
    <tr><td style="text-align: center;"><a href="/vol/2016/IMG_2813.JPG" style="margin-left: auto; margin-right: auto;"><img border="0" height="156" data-original-height="2140" data-original-width="4046" src="/vol/2016/IMG_2813.JPG" width="240" /></a></td></tr>
    <tr><td class="tr-caption" style="text-align: center;">Начало: стоянка "Братьево"</td></tr>
    </tbody></table>
    Child0 : table
        params
        Child1 : tbody
            Child2 : tr
            ...ChildN : tr
                ChildN+1 : td
                    params
                    Child0 : a
                        params
                        Child0 : img
                        params
                            id
                                src
                            width
                            height
                            cssid = '.tr-caption-container'
                ChildN+2 : td
                    cssid = '.tr-caption'
     */
    private ContentGallery buildGallery(HtmlElement htmlElement) {
        ContentGallery contetnGallery = new ContentGallery();
        // Child 0 is taken as tbody, so the table must have at least one child.
        HtmlElement tbodyElement = htmlElement.getChildrenAt(0);
        for (int rowIdx = 0; rowIdx < tbodyElement.getChildrenCount(); rowIdx++) {
            HtmlElement trElement = tbodyElement.getChildrenAt(rowIdx);
            // The column count comes from the first row only. For example, a first row with 3
            // cells gives numCols 3, whatever later rows hold.
            if (rowIdx == 0) {
                contetnGallery.setNumCols(trElement.getChildrenCount());
            }
            for (int tdIdx = 0; tdIdx < trElement.getChildrenCount(); tdIdx++) {
                HtmlElement tdElement = trElement.getChildrenAt(tdIdx);
                // TODO: prepare thumbnails array
                HtmlElement linkElement = tdElement.getChildrenCount() > 0 ? tdElement.getChildrenAt(0) : null;
                // Cells with no child, or whose first child has no children, are skipped.
                if (linkElement == null || linkElement.getChildrenCount() == 0) {
                    continue;
                }
                // The first child of the link is taken as the img.
                HtmlElement imgElement = linkElement.getChildrenAt(0);
                Attributes imgAttributes = imgElement.getAttributes();
                String imgHref = imgAttributes.getValue("src");

            }
        }
        return contetnGallery;
    }


    @Override
    public Content getContent(HtmlElement htmlElement) {
        return buildGallery(galleryElement);
    }

    @Override
    public HtmlElement getCurrentHtmlElement() {
        return currentHtmlElement;
    }

}
