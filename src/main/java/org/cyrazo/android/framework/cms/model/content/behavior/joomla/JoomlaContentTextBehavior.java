/*
 * Renders a text block as its stored text, with emoji and symbol characters blanked out. Null text
 * yields an empty string.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentTextBehavior implements ContentBehavior {
    JoomlaUser user;

    public JoomlaContentTextBehavior(ContentManagementUser user) {
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        ContentText text = (ContentText) content;

        if(text.getText() == null) return "";

        //fix issues with Emoji when preview
        String txt = text.getText();

        try
        {
            String str = text.getText();

            // The UTF-8 round trip leaves well-formed text as it was. If the encoding exception is
            // caught, the unfiltered original text is returned.
            byte[] b = str.getBytes("UTF-8");

            txt = new String(b, "UTF-8");


            // Each character from U+1F000 to U+1F7FF, written as two surrogate-pair ranges, or
            // from U+2600 to U+27FF becomes one space. The case flags have no effect on these
            // ranges.
            txt = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(txt).replaceAll(" ");
        }
        catch (UnsupportedEncodingException uee)
        {
            uee.printStackTrace();
        }

        return txt;
    }
}
