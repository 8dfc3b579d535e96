/*
 * An AppCompatEditText for rich text that keeps its formatting as spans and converts it to and
 * from HTML through the framework's Html helper. The toggle buttons and header label of an
 * HtmlToolbar are bound in init. A style button click toggles the button, and formatBtnClick then
 * adds or removes the matching span on the selection. onSelectionChanged re-checks the buttons
 * from the spans at the caret. afterTextChanged extends the checked styles over newly typed text,
 * starting at styleStart. These steps share styleStart, lastPosition and isBackspace. The link and
 * header buttons need a non-empty selection and apply their spans from a dialog. init must run
 * before loadHtml or any typing, because both use the buttons.
 */
package org.cyrazo.android.framework.view.widget;

import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.util.html.Html;
import org.cyrazo.android.framework.util.html.UnderlineSpan;
import org.cyrazo.android.framework.view.element.EditTextElement;

public class HtmlEditText extends AppCompatEditText implements TextWatcher, View.OnClickListener {

    /**
     * Start of the range that afterTextChanged styles. It is reset to the caret on selection
     * change, in formatBtnClick and on a link or header click, and it is pulled back to one before
     * the caret when it lies past it.
     */
    public int styleStart;
    /**
     * These two fields are filled in onClick for the link and header buttons and ordered so that
     * start <= end. setLink and setHeader read them later from dialog callbacks, so they hold the
     * selection as it was when the dialog opened.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Caret position of the last styling pass in afterTextChanged; an unchanged caret skips the
     * pass unless a style was toggled since.
     */
    public int lastPosition;
    /**
     * Set in beforeTextChanged. It is true when an edit removes exactly one more character than it
     * inserts, or when the text was empty before the edit.
     */
    public boolean isBackspace;
    /**
     * These are copied from the HtmlToolbar in init and stay null until then.
     */
    ToggleCompat textAlignLeftButton,
            textAlignRightButton,
            textAlignCenterButton,
            textAlignFillButton,
            textBoldButton,
            textItalicButton,
            textUnderButton,
            textDelButton,
            textQuoteButton,
            textLinkButton;
    /**
     * This is a plain TextView, not a toggle. Its text colour signals whether a RelativeSizeSpan
     * touches the caret.
     */
    TextView textHeader;
    public int cursorLoc;
    /**
     * These tags select the span type in formatBtnClick. "strong" and "em" both map to StyleSpan
     * and are told apart by the typeface style.
     */
    private static final String TAG_FORMAT_BAR_BUTTON_STRONG = "strong";
    private static final String TAG_FORMAT_BAR_BUTTON_EM = "em";
    private static final String TAG_FORMAT_BAR_BUTTON_UNDERLINE = "u";
    private static final String TAG_FORMAT_BAR_BUTTON_STRIKE = "strike";
    private static final String TAG_FORMAT_BAR_BUTTON_QUOTE = "blockquote";
    private OnKeyEventListener onKeyEventListener;

    public HtmlEditText(Context context) {
        super(context);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Notified in onKeyPreIme before the default handling runs.
     */
    private OnKeyPreImeListener mOnKeyPreImeListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is only informed. It cannot consume the event, because the result always
        // comes from super.
        if (mOnKeyPreImeListener != null) {
            mOnKeyPreImeListener.onKeyPreImeListener(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setOnEditTextImeBackListener(OnKeyPreImeListener listener) {
        this.mOnKeyPreImeListener = listener;
    }

    public void setOnKeyEventListener(OnKeyEventListener onKeyEventListener) {
        this.onKeyEventListener = onKeyEventListener;
    }

    public interface OnKeyPreImeListener {
        void onKeyPreImeListener(int keyCode, KeyEvent event);
    }

    public interface OnKeyEventListener {
        boolean onKeyEventListener(KeyEvent event);
    }


    /**
     * At drag start, this accepts only drags whose clip description carries plain text. Returning
     * false there means this view gets no further events for that drag. Every other action goes to
     * the default handling.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                final ClipDescription clipDescription = event.getClipDescription();
                return clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            default:
                return super.onDragEvent(event);
        }
    }

    /**
     * This must be called before loadHtml, and before the user types, since both dereference the
     * toolbar fields. Removing this view as a text watcher before adding it keeps repeated init
     * calls from registering it twice.
     */
    public void init(HtmlToolbar htmlToolbar) {
        textAlignLeftButton = htmlToolbar.textAlignLeftButton;
        textAlignLeftButton.setOnClickListener(this);

        textAlignRightButton = htmlToolbar.textAlignRightButton;
        textAlignRightButton.setOnClickListener(this);

        textAlignCenterButton = htmlToolbar.textAlignCenterButton;
        textAlignCenterButton.setOnClickListener(this);

        textAlignFillButton = htmlToolbar.textAlignFillButton;
        textAlignFillButton.setOnClickListener(this);

        textBoldButton = htmlToolbar.textBoldButton;
        textBoldButton.setOnClickListener(this);

        textItalicButton = htmlToolbar.textItalicButton;
        textItalicButton.setOnClickListener(this);

        textUnderButton = htmlToolbar.textUnderButton;
        textUnderButton.setOnClickListener(this);

        textDelButton = htmlToolbar.textDelButton;
        textDelButton.setOnClickListener(this);

        textQuoteButton = htmlToolbar.textQuoteButton;
        textQuoteButton.setOnClickListener(this);

        textHeader = htmlToolbar.textHeaderButton;
        textHeader.setOnClickListener(this);

        textLinkButton = htmlToolbar.textLinkButton;
        textLinkButton.setOnClickListener(this);

        // Typed text takes the styles switched on (afterTextChanged); registered once.
        removeTextChangedListener(this);
        addTextChangedListener(this);
    }
    /**
     * Links the stored selection, not the live one, swapping the ends if they are reversed. For
     * example, start 10 and end 4 give a URLSpan over 4..10. EXCLUSIVE_EXCLUSIVE means that text
     * typed at either edge is not linked.
     */
    public void setLink(String strLink) {

        int min = 0;
        int max = 0;

        if (selectionStart > selectionEnd) {
            min = selectionEnd;
            max = selectionStart;
            selectionEnd = max;
            selectionStart = min;
        }

        getText().setSpan(new URLSpan(strLink), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
    /**
     * level is the dialog row index, 0 for "Header 1" through 5 for "Header 6", and it indexes
     * Html.HEADER_SIZES.
     */
    public void setHeader(int level) {

        int min = 0;
        int max = 0;

        if (selectionStart > selectionEnd) {
            min = selectionEnd;
            max = selectionStart;
            selectionEnd = max;
            selectionStart = min;
        }

        Spannable str = getText();
        // Every RelativeSizeSpan that overlaps the range is removed whole, even the part that
        // reaches past the selection. This keeps the new size from stacking on an old one.
        RelativeSizeSpan[] spans = str.getSpans(selectionStart, selectionEnd, RelativeSizeSpan.class);
        for (int i = 0; i < spans.length; i++) {
            str.removeSpan(spans[i]);
        }
        str.setSpan(new RelativeSizeSpan(Html.HEADER_SIZES[level]), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Toolbar button action on click
     */
    public void onClick(View v) {

        // Each style button is toggled before formatBtnClick runs, so formatBtnClick reads the new
        // checked state.
        if (v.equals(textBoldButton)) {
            textBoldButton.toggle();
            formatBtnClick(textBoldButton, TAG_FORMAT_BAR_BUTTON_STRONG);

        } else if (v.equals(textItalicButton)) {
            textItalicButton.toggle();
            formatBtnClick(textItalicButton, TAG_FORMAT_BAR_BUTTON_EM);

        } else if (v.equals(textUnderButton)) {
            textUnderButton.toggle();
            formatBtnClick(textUnderButton, TAG_FORMAT_BAR_BUTTON_UNDERLINE);

        } else if (v.equals(textDelButton)) {
            textDelButton.toggle();
            formatBtnClick(textDelButton, TAG_FORMAT_BAR_BUTTON_STRIKE);

        } else if (v.equals(textQuoteButton)) {
            textQuoteButton.toggle();
            formatBtnClick(textQuoteButton, TAG_FORMAT_BAR_BUTTON_QUOTE);

        } else if (v.equals(textLinkButton) || v.equals(textHeader)) {

            // The selection is stored in fields because setLink and setHeader run later, from a
            // dialog callback.
            selectionStart = getSelectionStart();
            styleStart = selectionStart;
            selectionEnd = getSelectionEnd();

            int min = 0;
            int max = 0;

            if (selectionStart > selectionEnd) {
                min = selectionEnd;
                max = selectionStart;
                selectionEnd = max;
                selectionStart = min;
            }

            // An info dialog is shown instead when there is no selection (-1), when the start is
            // at the end of the text, or when the range is empty. For example, a bare caret at 5
            // gives start == end and opens the dialog.
            if ((selectionStart == -1) || (selectionStart == (getText().toString().length())) || selectionStart == selectionEnd) {

                // General Alert Dialog
                AlertDialog alrtDialog;
                AlertDialog.Builder alrtDialogBld = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                alrtDialogBld.setTitle(getResources().getText(R.string.no_text_selected));
                alrtDialogBld.setMessage(getResources().getText(R.string.select_text_to_link) + " " + getResources().getText(R.string.howto_select_text));

                alrtDialogBld.setPositiveButton(getContext().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });

                alrtDialogBld.setCancelable(true);
                alrtDialog = alrtDialogBld.create();
                alrtDialog.show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                // Link branch: asks for the URL in an EditTextElement that is inflated from
                // dialog_edit_text.
                if (v.equals(textLinkButton)) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout llEditText = (LinearLayout) inflater.inflate(R.layout.dialog_edit_text, null);
                    final EditTextElement text = (EditTextElement) llEditText.findViewById(R.id.content);
                    alert.setTitle(getContext().getString(R.string.element_insert_html_link));
                    alert.setView(llEditText);

                    final HtmlEditText htmlEditText = this;
                    alert.setPositiveButton(getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            text.clearFocus();
                            String value = text.getText().toString();
                            // Empty input closes the dialog without adding a link.
                            if (!value.isEmpty()) {
                                setLink(text.getText().toString());
                            }
                            htmlEditText.requestFocus();
                            dialog.dismiss();
                        }
                    });

                    final HtmlEditText finalVIEW = this;
                    alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            text.clearFocus();

                            // The keyboard is shown only if this view actually regains focus.
                            if (finalVIEW.requestFocus()) {
                                InputMethodManager imm =  (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(finalVIEW, InputMethodManager.SHOW_IMPLICIT);
                            }
                            dialog.dismiss();
                        }
                    });
                } else if (v.equals(textHeader)) {

                    // Header branch: the index of the tapped row goes straight to setHeader.
                    alert.setTitle("Header");

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.row_wysiwyg_dialog_header);
                    arrayAdapter.add("Header 1");
                    arrayAdapter.add("Header 2");
                    arrayAdapter.add("Header 3");
                    arrayAdapter.add("Header 4");
                    arrayAdapter.add("Header 5");
                    arrayAdapter.add("Header 6");
                    alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setHeader(which);
                        }
                    });
                }
                alert.setCancelable(true);
                alert.create().show();
            }
        }
    }

    /**
     * Loads the given HTML into the editor and resets the toolbar buttons.
     */
    public void loadHtml(String html, boolean oneLinerOnly) {

        // Clears the selected state of six of the toggles, which needs init to have run.
        textBoldButton.setSelected(false);
        textDelButton.setSelected(false);
        textItalicButton.setSelected(false);
        textLinkButton.setSelected(false);
        textQuoteButton.setSelected(false);
        textUnderButton.setSelected(false);
        // U+FFFC object replacement characters are stripped before parsing, so they don't reach
        // the loaded text.
        setText(Html.fromHtml(html.replaceAll("\uFFFC", ""), null, null,getContext()));
    }

    /**
     * Copies the text into a SpannableStringBuilder so that removing spans doesn't touch what is
     * shown. If the copy throws IndexOutOfBoundsException, the live text is used and changed
     * instead. The string replacements then tidy the markup. For example,
     * "<strong>a</strong><strong>b</strong>" becomes "<strong>ab</strong>", and a <br> that
     * follows any tag is dropped.
     */
    public String getHtml() {
        Editable output;
        try {
            output = new SpannableStringBuilder(getText());
        } catch (IndexOutOfBoundsException e) {
            output = getText();
        }

        if (output == null) {
            return "";
        }

        // Clean up weird SuggestionSpans
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            int len = output.length();
            Object[] spans = output.getSpans(0, len, CharacterStyle.class);
            for (Object span : spans) {
                String className = span.getClass().getName();
                if (className.equals("android.text.style.SuggestionSpan")) {
                    output.removeSpan(span);
                }
            }

        }

        return Html.toHtml(output)
                .replace("><br>", ">")
                .replace("><br/>", ">")
                .replace("><br />", ">")
                .replace("<p><p>", "<p>")
                .replace("</p></p>", "</p>")
                .replace("</blockquote><blockquote>", "")
                .replace("<br><br>", "<br>")
                .replace("<br/><br/>", "<br/>")
                .replace("</strong><strong>", "")
                .replace("</em><em>", "")
                .replace("</u><u>", "")
                .replace("</i><i>", "")
                .replace("</strike><strike>", "");
    }

    /**
     * Works like getHtml, but the "><br>" removal runs last, after the tag merges. The lines that
     * follow also drop <br> next to li and ul tags, so list markup carries no stray line breaks.
     */
    public String getContentHtml() {

        Editable output;
        try {
            output = new SpannableStringBuilder(getText());
        } catch (IndexOutOfBoundsException e) {
            output = getText();
        }

        if (output == null) {
            return "";
        }

        // Clean up weird SuggestionSpans
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            int len = output.length();
            Object[] spans = output.getSpans(0, len, CharacterStyle.class);
            for (Object span : spans) {
                String className = span.getClass().getName();
                if (className.equals("android.text.style.SuggestionSpan")) {
                    output.removeSpan(span);
                }
            }

        }

        String htmlOutput = Html.toHtml(output)
                .replace("<p><p>", "<p>")
                .replace("</p></p>", "</p>")
                .replace("</blockquote><blockquote>", "")
                .replace("<br><br>", "<br>")
                .replace("<br/><br/>", "<br/>")
                .replace("</strong><strong>", "")
                .replace("</em><em>", "")
                .replace("</u><u>", "")
                .replace("</strike><strike>", "");


        return htmlOutput
                .replace("><br>", ">")
                .replace("</li><br>", "</li>")
                .replace("<li><br>", "<li>")
                .replace("<ul><br>", "<ul>")
                .replace("</ul><br>", "</ul>")
                .replace("</li><br>", "</li>")
                .replace("<li><br>", "<li>")
                .replace("<ul><br>", "<ul>")
                .replace("</ul><br>", "</ul>")
                ;


    }


    /**
     * SpanSensitive EditText
     * On Selection Change
     */
    @Override
    protected void onSelectionChanged(int start, int end) {
        Log.e("style", Selection.getSelectionStart(getText()) + " " + Selection.getSelectionEnd(getText()));

        Spannable text = getText();
        // Text typed next is styled from this caret onward.
        styleStart = getSelectionStart();
        // A zero-length query at the caret returns the spans that touch it, so the buttons show
        // the styles that surround the caret.
        Object[] spans = text.getSpans(getSelectionStart(), getSelectionStart(), Object.class);

        // Guards calls made before init has set the buttons.
        if (textBoldButton != null) {
            // Every button is cleared first, so the loop below checks only those whose span
            // touches the caret.
            textBoldButton.setChecked(false);
            textItalicButton.setChecked(false);
            textQuoteButton.setChecked(false);
            textUnderButton.setChecked(false);
            textDelButton.setChecked(false);
            textLinkButton.setChecked(false);
            textHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.action));

            for (Object span : spans) {
                if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
                    textBoldButton.setChecked(true);
                }

                if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                    textItalicButton.setChecked(true);
                }

                if (span instanceof QuoteSpan) {
                    textQuoteButton.setChecked(true);
                }

                if (span instanceof UnderlineSpan) {
                    textUnderButton.setChecked(true);
                }

                if (span instanceof StrikethroughSpan) {
                    textDelButton.setChecked(true);
                }

                if (span instanceof URLSpan) {
                    textLinkButton.setChecked(true);
                }
                if (span instanceof RelativeSizeSpan) {
                    textHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.accent));
                }

            }
        }
    }

    /**
     * TextWatcher Override
     *
     * @param s      CharSequence
     * @param start  int
     * @param count  int
     * @param after  int
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // For example, deleting one character gives count 1 and after 0, so the difference is 1
        // and the flag is true. Typing one character gives 0 - 1 = -1, so the flag is false.
        isBackspace = (count - after == 1 || s.length() == 0) ? true : false;
    }


    /**
     * TextWatcher Override
     *
     * @param s       CharSequence
     * @param start   int
     * @param before  int
     * @param count   int
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This matches TextView's own onTextChanged hook, so one method serves both. Calling super
        // keeps TextView's handling.
        super.onTextChanged(s, start, before, count);
    }


    /**
     * TextWatcher Override
     *
     * @param Text  Editable
     */
    public void afterTextChanged(Editable Text) {
        int position = Selection.getSelectionStart(getText());

        // Styling is skipped for a one-character deletion, unless the caret ends at 1, and
        // whenever the caret hasn't moved since the last pass. formatBtnClick sets lastPosition to
        // -1 to force the next pass. For example, typing at caret 3 moves the caret to 4, and
        // since 3 != 4 the pass runs.
        if (!(isBackspace && position != 1) && lastPosition != position) {
            position = (position < 0) ? 0 : position;
            lastPosition = position;
            if (position > 0) {

                // After deletions styleStart can lie past the caret. Clamping it makes the range
                // cover the last character only.
                if (styleStart > position)
                    styleStart = position - 1;

                boolean isStyleBold = textBoldButton.isChecked();
                boolean isStyleItalic = textItalicButton.isChecked();
                boolean isStyleUnder = textUnderButton.isChecked();
                boolean isStyleStrike = textDelButton.isChecked();
                boolean isStyleQuote = textQuoteButton.isChecked();

                // Any existing span of a kind that overlaps the range stops a second one being
                // added. The INCLUSIVE span that is already there grows with the typing instead.
                Object[] spans = Text.getSpans(styleStart, position, Object.class);

                for (Object span : spans) {
                    if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        isStyleBold = false;
                    } else if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC) {
                        isStyleItalic = false;
                    } else if (span instanceof UnderlineSpan) {
                        isStyleUnder = false;
                    } else if (span instanceof StrikethroughSpan) {
                        isStyleStrike = false;
                    } else if (span instanceof QuoteSpan) {
                        isStyleQuote = false;
                    }
                }

                // INCLUSIVE_INCLUSIVE lets later typing at either edge grow the span. For example,
                // with bold checked and styleStart 5, typing "x" gives a bold span over 5..6. The
                // next character, at 6, extends that span, and the overlap check then finds it.
                if (isStyleBold)
                    Text.setSpan(new StyleSpan(Typeface.BOLD), styleStart, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                if (isStyleItalic)
                    Text.setSpan(new StyleSpan(Typeface.ITALIC), styleStart, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                if (isStyleUnder)
                    Text.setSpan(new UnderlineSpan(), styleStart, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                if (isStyleStrike)
                    Text.setSpan(new StrikethroughSpan(), styleStart, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                if (isStyleQuote)
                    Text.setSpan(new QuoteSpan(), styleStart, position, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Global Button Span Property
     *
     * @param toggleButton ToggleCompat
     * @param str          String
     */

    protected void formatBtnClick(ToggleCompat toggleButton, String str) {

        Spannable s = getText();

        if (s == null)
            return;

        int min = 0;
        int max = 0;

        // lastPosition -1 can never equal a clamped caret, so the next afterTextChanged is sure to
        // restyle.
        styleStart = getSelectionStart();
        lastPosition = -1;
        // These locals shadow the selection fields, so the stored link and header selection is
        // left unchanged.
        int selectionEnd = getSelectionEnd();
        int selectionStart = getSelectionStart();

        if (styleStart > selectionEnd) {
            min = selectionEnd;
            max = selectionStart;
            selectionEnd = max;
            selectionStart = min;
        }

        // Maps the tag to a span class. A tag it does not recognise returns without any change.
        Class spanId = null;

        if (str.equals(TAG_FORMAT_BAR_BUTTON_STRONG) || str.equals(TAG_FORMAT_BAR_BUTTON_EM)) {
            spanId = StyleSpan.class;
        } else if (str.equals(TAG_FORMAT_BAR_BUTTON_UNDERLINE)) {
            spanId = UnderlineSpan.class;
        } else if (str.equals(TAG_FORMAT_BAR_BUTTON_STRIKE)) {
            spanId = StrikethroughSpan.class;
        } else if (str.equals(TAG_FORMAT_BAR_BUTTON_QUOTE)) {
            spanId = QuoteSpan.class;
        }

        if (spanId == null)
            return;

        // Spans of that class that overlap the selection.
        Object[] spans = s.getSpans(selectionStart, selectionEnd, spanId);

        // A new span is applied unless an existing one was removed from the selected range
        boolean isApply = true;
        boolean isRange = (selectionEnd > selectionStart) ? true : false;

        for (Object span : spans) {

            if (span instanceof StyleSpan) {
                // Skips StyleSpans of the other style, for example an italic span when bold is
                // being toggled.
                if ((((StyleSpan) span).getStyle() == Typeface.BOLD && !str.equals(TAG_FORMAT_BAR_BUTTON_STRONG))
                        || (((StyleSpan) span).getStyle() == Typeface.ITALIC && !str.equals(TAG_FORMAT_BAR_BUTTON_EM))) {
                    continue;
                }
            }

            // When the style is unchecked and a range is selected, the first matching span is
            // removed whole, even where it reaches past the selection, and no new span is added.
            if (!toggleButton.isChecked() && isRange) {
                s.removeSpan(span);
                isApply = false;
                break;
            }

            // Remove the span right before the cursor before applying
            if (!toggleButton.isChecked()) {
                Object[] spans2 = s.getSpans(styleStart - 1, styleStart, spanId);
                for (Object span2 : spans2) {
                    selectionStart = s.getSpanStart(span2);
                    selectionEnd = s.getSpanEnd(span2);
                    s.removeSpan(span2);
                }
            }
        }

        // Bold and italic need a typeface argument. The other classes are built with their
        // no-argument constructor, and a reflection failure leaves no span.
        if (isApply) {

            if (str.equals(TAG_FORMAT_BAR_BUTTON_STRONG)) {
                s.setSpan(new StyleSpan(Typeface.BOLD), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (str.equals(TAG_FORMAT_BAR_BUTTON_EM)) {
                s.setSpan(new StyleSpan(Typeface.ITALIC), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                try {
                    s.setSpan(spanId.newInstance(), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (InstantiationException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

}
