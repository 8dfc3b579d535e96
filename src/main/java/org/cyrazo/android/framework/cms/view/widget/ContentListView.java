/*
 * Shows a post's content blocks as a vertical list inside a scroll view, and lets the user edit
 * text blocks in place, reorder blocks by drag and drop, drop media into the list or onto images
 * and galleries, and trash blocks on a floating button. Touches feed a gesture detector whose tap
 * and long-press handlers find the block under the finger by summing child heights, then either
 * start in-place text editing or start a drag whose clip label says whether it moves an existing
 * block or brings in new media. While a block is dragged, it is detached and one shared
 * placeholder view stands in for it; onDrag moves that placeholder with the finger and, on drop,
 * puts the block back, merges it into a gallery, or hands the media to the drop listener. Fields
 * hold the state these steps share: the index of the dragged or edited block, the detached view,
 * the editing and selecting flags and the scroll offset. Each block view is tagged with its
 * Content, which is how the list is read back out.
 */
package org.cyrazo.android.framework.cms.view.widget;

import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.cms.view.content.ContentDragShadowBuilder;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentMapView;
import org.cyrazo.android.framework.cms.view.content.ContentPlaceholderView;
import org.cyrazo.android.framework.cms.view.content.ContentReadmoreView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.widget.HtmlEditText;
import org.cyrazo.android.framework.view.widget.HtmlToolbar;
import org.cyrazo.android.framework.view.widget.fab.SwitchableFab;

public class ContentListView extends NestedScrollView implements
        AppBarLayout.OnOffsetChangedListener,
        NestedScrollView.OnScrollChangeListener,
        ActionMode.Callback,
        View.OnDragListener,
        HtmlEditText.OnKeyPreImeListener,
        HtmlEditText.OnKeyEventListener,
        View.OnKeyListener,
        TextView.OnEditorActionListener {


    /**
     * Message codes passed to OnMessageFromContentListener. SINGLE_PRESS comes with a two-element
     * list holding the position and the tapped view; the other codes sent here come with null.
     */
    public static final int SINGLE_PRESS = 0;
    public static final int LONG_PRESS = 1;
    public static final int EDIT_TEXT = 2;
    public static final int EDIT_TEXT_CLOSE = 3;
    public static final int START_DRAG = 4;
    public static final int STOP_DRAG = 5;

    /**
     * Clip labels that tell drops apart. A DROP_CONTENT clip moves a block already in the list,
     * and its item text is that block's child index. A DROP_MEDIA clip has no block in the list
     * yet, so the placeholder goes to the top and the clip itself is handed to the
     * DropMediaListener.
     */
    public static final String DROP_CONTENT = "dropContent";
    public static final String DROP_MEDIA = "dropMedia";

    /**
     * Set while a text block is open for editing. In that state, taps switch the edited block
     * instead of sending SINGLE_PRESS, and onDrag rejects every drag.
     */
    boolean isEditingText = false;
    /**
     * Set only while a text-selection action mode is open, so the first back press ends the
     * selection instead of closing the editor.
     */
    boolean isSelectingText = false;
    /**
     * Child index of the block being edited or dragged, or -1 before any. onHtmlEditTextLostFocus
     * and the DRAG_ENTERED step read it, so it must still point at that block when they run.
     */
    int dragViewIndex = -1;

    /**
     * Created once in onFinishInflate and reused for every drag. It is added to and removed from
     * contentLinear to show where the dragged block would land.
     */
    public ContentPlaceholderView dragPlaceholderView;
    private GestureDetectorCompat contentGestureDetector;
    private OnMessageFromContentListener mMessagefromContentListener;
    private HtmlEditText currentEditText;

    /**
     * Latest vertical scroll position of this view, reported by onScrollChange.
     * getPositionFromEvent subtracts it to map a touch to a block.
     */
    public RelativeLayout emptyElement;
    public LinearLayout contentLinear;
    public int scrolledY = 0;
    public int translatedY = 0;
    /**
     * Lets only one placeholder-move transition run at a time. It is set when the transition
     * begins and cleared in onTransitionEnd.
     */
    boolean isAnimating = false;
    private DropMediaListener mDropListener;

    /**
     * The block view detached from contentLinear while its placeholder is shown. It is null for
     * media drags, and it keeps its last value after a drop, which is why the trash undo copies it
     * into a final local.
     */
    ContentView currentContentView;

    /**
     * The constructors run no setup of their own, because the child container and the placeholder
     * need the inflated children and are set up in onFinishInflate.
     */
    public ContentListView(Context c) {
        super(c);
        init();
    }

    public ContentListView(Context c, AttributeSet attrs) {
        super(c, attrs);
        init();
    }

    public ContentListView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        init();
    }

    public void init() {

    }

    /**
     * Keeps the app bar's last vertical offset, reported through
     * AppBarLayout.OnOffsetChangedListener.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        translatedY = offset;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int x, int y, int oldx, int oldy) {
        scrolledY = y;
    }


    /**
     * The single receiver of tap, long-press, edit and drag messages. Gesture, drag and back-key
     * paths call it without a null check, so it must be set before the user can touch the list.
     */
    public interface OnMessageFromContentListener {
        void onMessageFromContent(int messageType, Object obj);
    }

    /**
     * isExistingView is true when the media goes into an existing gallery at that position, and
     * false when it goes where the placeholder stands.
     */
    public interface DropMediaListener {
        void onDropMediaItem(int position, ClipData clipItem, boolean isExistingView);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void addOnMessageListener(OnMessageFromContentListener l) {
        mMessagefromContentListener = l;
    }

    public void setDropMediaListener(DropMediaListener l) {
        mDropListener = l;
    }

    /**
     * The lookup by id must find a LinearLayout among the inflated children; every block index in
     * this class is an index into it. The view also registers itself as its own drag and scroll
     * listener here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setOnDragListener(this);
        contentLinear = (LinearLayout) findViewById(R.id.container);
        dragPlaceholderView = new ContentPlaceholderView(getContext());
        dragPlaceholderView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentGestureDetector = new GestureDetectorCompat(getContext(), new ContentGestureListener());
        setOnScrollChangeListener(this);
    }



    /**
     * Because of the short-circuit &&, the gesture detector sees an event only when the scroll
     * view's own handling returned true, and the event counts as consumed only if both agree.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev) && contentGestureDetector.onTouchEvent(ev);
    }

    /**
     * Feeds every event to the detector before the children get it, so taps and long presses on
     * block views still reach ContentGestureListener. Interception itself is left to
     * NestedScrollView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        contentGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Walks the ContentView children, adding up their heights to get each one's bottom edge, and
     * returns the first index whose bottom, less the scroll offset, lies below y. Example: heights
     * 100 and 200 with scrolledY 50 and y 120 give 50, which fails, then 250, which passes, so the
     * result is 1. Children of other types add no height, but the returned index still counts
     * them. A y past the last block gives -1.
     */
    public int getPositionFromEvent(float y) {
        int accumulator = 0;
        for (int i = 0; i < contentLinear.getChildCount(); i++) {
            if (contentLinear.getChildAt(i) instanceof ContentView) {
                accumulator += ((ContentView) contentLinear.getChildAt(i)).getHeight();
                if (y < accumulator - scrolledY) {
                    return i;
                }
            }
        }
        return -1;
    }

    public View getViewFromPosition(int position) {
        return contentLinear.getChildAt(position);
    }

    /**
     * The scroll target is the summed height of the ContentView children before the position,
     * measured when this is called. Example: heights 100 and 200 with position 2 scroll to 300.
     * The scroll is posted so it runs after any pending layout of the container.
     */
    public void smoothScrollToPosition(int position) {
        int accumulator = 0;
        for (int i = 0; i < position; i++) {
            if (contentLinear.getChildAt(i) instanceof ContentView) {
                accumulator += ((ContentView) contentLinear.getChildAt(i)).getHeight();
            }
        }
        final int finalCurrentOffset = accumulator;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, finalCurrentOffset);
            }
        });

    }

    /**
     * Needs currentEditText, which the tap and long-press handlers set before they send EDIT_TEXT.
     * It makes this view the editor's key and action listener, gives the editor focus and asks the
     * input method to show the soft keyboard for it.
     */
    public void initEditText(HtmlToolbar editorBar) {
        isEditingText = true;
        currentEditText.init(editorBar);
        currentEditText.setOnEditorActionListener(this);
        currentEditText.setOnKeyEventListener(this);
        currentEditText.setOnKeyListener(this);

        currentEditText.setFocusable(true);
        currentEditText.setFocusableInTouchMode(true);
        currentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(currentEditText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Returning false leaves key events unconsumed, so the editor handles them as usual.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Turns the raw touch stream into block-level actions. Taps and long presses pick the block
     * under the finger through getPositionFromEvent, and onLongPress is where a block drag starts.
     */
    class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        /**
         * Returning true reports the down event as handled, so the detector goes on to recognise
         * the taps and long presses that follow.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * Outside editing, a non-text block sends SINGLE_PRESS, while a text block is recorded as
         * the edited one: nested scrolling stops, the list scrolls to the block and EDIT_TEXT is
         * sent. While editing, tapping another text block commits the current one first. Taps on
         * non-text blocks are ignored.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final int position = getPositionFromEvent(e.getY());
            Log.e("INTERCEPT", "SINGLETAPUP " + position);

            if (position >= 0) {
                ContentView contentView = (ContentView) contentLinear.getChildAt(position);


                if (!isEditingText) {
                    if (!(contentView instanceof ContentTextView)) {
                        ArrayList<Object> obj = new ArrayList<>();
                        obj.add(position);
                        obj.add(contentView);
                        mMessagefromContentListener.onMessageFromContent(SINGLE_PRESS, obj);
                    } else if (contentView instanceof ContentTextView) {
                        dragViewIndex = contentLinear.indexOfChild(contentView);
                        currentEditText = ((ContentTextView) contentView).htmlEditText;
                        setNestedScrollingEnabled(false);
                        smoothScrollToPosition(dragViewIndex);
                        mMessagefromContentListener.onMessageFromContent(EDIT_TEXT, null);
                        // Returns false for the tap that opens the editor, and true for every
                        // other tap.
                        return false;

                    }
                } else {
                    if (contentView instanceof ContentTextView) {
                        if (dragViewIndex != contentLinear.indexOfChild(contentView)) {
                            // Text Edit focus change
                            onHtmlEditTextLostFocus(currentEditText);
                            dragViewIndex = contentLinear.indexOfChild(contentView);
                            currentEditText = ((ContentTextView) contentView).htmlEditText;
                            smoothScrollToPosition(dragViewIndex);
                            mMessagefromContentListener.onMessageFromContent(EDIT_TEXT, null);

                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // getChildAt returns null for -1, so v is null when no block lies under the finger;
            // the position check below keeps that case out.
            int position = getPositionFromEvent(e.getY());
            Log.e("INTERCEPT", "LONGPRESS " + position);
            final ContentView v = (ContentView) contentLinear.getChildAt(position);
            if (position >= 0) {
                if (!isEditingText) {

                    // Each non-text block type prepares the placeholder as a preview of itself,
                    // builds a drag shadow and starts a drag. The DROP_CONTENT clip carries the
                    // block's index as item text and a per-type code in the mime-type slot, which
                    // onDrag parses as dragType.
                    if (!(v instanceof ContentTextView)) {
                        ClipData.Item item = new ClipData.Item(Integer.toString(contentLinear.indexOfChild(v)));
                        View.DragShadowBuilder dragShadowBuilder;

                        // the clip's mime type carries the kind of the dragged content
                        if (v instanceof ContentImageView) {
                            // The image takes the placeholder's current alignment and re-renders
                            // before its thumbnail is used for the shadow. The placeholder then
                            // loads the same Content so it previews the block.
                            ContentImageView im = ((ContentImageView) v);
                            im.setAlign(dragPlaceholderView.getAlign());
                            im.render();
                            dragShadowBuilder = new ContentDragShadowBuilder(im.imageThumb);
                            Content content = (Content) v.getTag();
                            dragPlaceholderView.loadContent(content);
                            v.startDrag(new ClipData(DROP_CONTENT, new String[]{Integer.toString(1)}, item), dragShadowBuilder, null, 0);

                        } else if (v instanceof ContentYoutubeView) {
                            ContentYoutubeView im = ((ContentYoutubeView) v);
                            im.setAlign(dragPlaceholderView.getAlign());
                            im.loadContent();
                            dragShadowBuilder = new ContentDragShadowBuilder(im.videoThumb);
                            Content content = (Content) v.getTag();
                            dragPlaceholderView.loadContent(content);
                            v.startDrag(new ClipData(DROP_CONTENT, new String[]{Integer.toString(3)}, item), dragShadowBuilder, null, 0);
                        } else if (v instanceof ContentMapView) {
                            ContentMapView im = ((ContentMapView) v);
                            im.setAlign(dragPlaceholderView.getAlign());
                            im.loadContent();
                            dragShadowBuilder = new ContentDragShadowBuilder(im.mapThumb);
                            Content content = (Content) v.getTag();
                            dragPlaceholderView.loadContent(content);
                            v.startDrag(new ClipData(DROP_CONTENT, new String[]{Integer.toString(4)}, item), dragShadowBuilder, null, 0);
                        } else if (v instanceof ContentGalleryView) {
                            ContentGalleryView im = ((ContentGalleryView) v);
                            dragShadowBuilder = new ContentDragShadowBuilder(im);
                            // A gallery has no ready thumbnail, so the view is drawn into its
                            // drawing cache and copied into a bitmap. The placeholder is sized to
                            // the gallery's measured size and shows that bitmap.
                            v.setDrawingCacheEnabled(true);
                            v.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(true)); //Draw the view onto a new Bitmap

                            dragPlaceholderView.setThumbWidth(im.getMeasuredWidth());
                            dragPlaceholderView.setThumbHeight(im.getMeasuredHeight());

                            dragPlaceholderView.imageThumbView.setImageBitmap(bitmap);
                            dragPlaceholderView.render();

                            Content content = (Content) v.getTag();
                            dragPlaceholderView.loadContent(content);
                            v.startDrag(new ClipData(DROP_CONTENT, new String[]{Integer.toString(2)}, item), dragShadowBuilder, null, 0);
                        } else if (v instanceof ContentReadmoreView) {
                            // A read-more block uses the default shadow of the view itself, and
                            // the placeholder shows no image, with a thumb size of 0 by 50.
                            dragShadowBuilder = new View.DragShadowBuilder(v);
                            v.startDrag(new ClipData(DROP_CONTENT, new String[]{Integer.toString(5)}, item), dragShadowBuilder, null, 0);
                            dragPlaceholderView.setThumbWidth(0);
                            dragPlaceholderView.setThumbHeight(50);
                            dragPlaceholderView.imageThumbView.setImageBitmap(null);
                            dragPlaceholderView.render();
                        }


                        // Runs for every non-text block, including types that matched no branch
                        // above and so started no drag.
                        dragViewIndex = contentLinear.indexOfChild(v);
                        mMessagefromContentListener.onMessageFromContent(LONG_PRESS, null);

                    } else if (v instanceof ContentTextView) {
                        dragViewIndex = contentLinear.indexOfChild(v);
                        currentEditText = ((ContentTextView) v).htmlEditText;
                        smoothScrollToPosition(dragViewIndex);
                        mMessagefromContentListener.onMessageFromContent(EDIT_TEXT, null);
                        setNestedScrollingEnabled(false);
                    }
                } else {
                    // While editing, a long press on another text block moves the edited block,
                    // scrolls to it and sends EDIT_TEXT.
                    if (v instanceof ContentTextView) {
                        if (dragViewIndex != contentLinear.indexOfChild(v)) {
                            dragViewIndex = contentLinear.indexOfChild(v);
                            smoothScrollToPosition(dragViewIndex);
                            currentEditText = ((ContentTextView) v).htmlEditText;
                            mMessagefromContentListener.onMessageFromContent(EDIT_TEXT, null);

                        }
                    }
                }

            }
        }
    }

    /**
     * Commits the text block at dragViewIndex. An empty result removes the block. Otherwise the
     * HTML is parsed into Content items and, if there is at least one, the block is swapped for
     * one view per item at consecutive indices. Example: parsing into text, image and text at
     * index 2 fills 2, 3 and 4, and later blocks move down by two. When parsing yields nothing,
     * the block stays as it was.
     */
    private void onHtmlEditTextLostFocus(HtmlEditText editText) {
        clearEditTextFocus();
        String html = editText.getHtml();
        boolean mustDelete = mustDeleteEmptyTextEdit(html);

        if (mustDelete) {
            contentLinear.removeViewAt(dragViewIndex);
        } else {
            ArrayList<Content> el = HtmlContent.fromHtml(html, null, getContext());
            if (el.size() > 0) {
                contentLinear.removeViewAt(dragViewIndex);
                for (int i = 0; i < el.size(); i++) {
                    addContent(el.get(i), dragViewIndex + i);
                }
            }

        }
    }

    /**
     * Only an exactly empty string counts as empty; HTML holding just whitespace or tags is kept.
     */
    public boolean mustDeleteEmptyTextEdit(String html) {
        return html.equals("");
    }


    /**
     * Acts only on the release of the back key, so one press is handled once. The first back press
     * ends text selection, and a later one closes the editor: nested scrolling comes back on, the
     * flag is cleared, EDIT_TEXT_CLOSE is sent and the block is committed.
     */
    @Override
    public void onKeyPreImeListener(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (isSelectingText) isSelectingText = false;
            else if (isEditingText) {

                setNestedScrollingEnabled(true);
                isEditingText = false;
                mMessagefromContentListener.onMessageFromContent(EDIT_TEXT_CLOSE, null);
                onHtmlEditTextLostFocus(currentEditText);
            }


        }
    }

    /**
     * Returns false for an Enter key press and true for every other key event.
     */
    @Override
    public boolean onKeyEventListener(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        isSelectingText = true;
        return true;
    }

    /**
     * Returning false reports that the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        isSelectingText = false;
    }

    /**
     * Dispatches on the view that receives the event: the app bar, an edit text or a RecyclerView;
     * the trash floating button; or this list. The view itself was registered as a drag listener
     * in onFinishInflate. Returning true keeps a view receiving the drag's later events.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        Log.e("DRAGVIEW", v.getClass().getSimpleName());

        // While a text block is being edited, every drag is refused, and no view here reacts to
        // it.
        if (isEditingText) {
            return false;
        }

        // A drop on these views cancels the move. A moved block goes back at index 0 and the
        // placeholder is removed, with the change animated, and STOP_DRAG is sent. A media drop
        // only removes the placeholder.
        if (v instanceof AppBarLayout || v instanceof AppCompatEditText || v instanceof RecyclerView) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:

                    ClipData data = event.getClipData();
                    String dragLabel = (String) data.getDescription().getLabel();
                    if (dragLabel.equals(DROP_CONTENT)) {
                        TransitionManager.beginDelayedTransition(contentLinear, new ChangeBounds());
                        contentLinear.removeView(dragPlaceholderView);
                        contentLinear.addView(currentContentView, 0);
                    } else {
                        TransitionManager.beginDelayedTransition(contentLinear, new ChangeBounds());
                        contentLinear.removeView(dragPlaceholderView);
                    }
                    mMessagefromContentListener.onMessageFromContent(STOP_DRAG, null);
                    break;
                default:
                    break;
            }
            return true;
        } else if (v instanceof SwitchableFab) {
            SwitchableFab fab = (SwitchableFab) v;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    fab.expandFab();
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    fab.collapseFab();
                    return true;
                case DragEvent.ACTION_DROP:
                    fab.collapseFab();
                    fab.hide();
                    // The placeholder's index is read before removal, for undo. The dragged block
                    // was already detached in DRAG_ENTERED, so removing the placeholder deletes
                    // the block from the list.
                    final int contentOldPosition = contentLinear.indexOfChild(dragPlaceholderView);
                    contentLinear.removeView(dragPlaceholderView);

                    ClipData data = event.getClipData();
                    String dragLabel = (String) data.getDescription().getLabel();
                    if (dragLabel.equals(DROP_CONTENT)) {
                        // Copied into final locals because currentContentView changes with the
                        // next drag. Undo re-adds that same view at the placeholder's old index,
                        // which may have shifted if the list changed in the meantime.
                        final ContentView trashedContentView = currentContentView;
                        DurationMessageHandler m = getActivityBase().getSnackbar(getActivityBase().getString(R.string.new_post_undo_trash));
                        m.setAction(getContext().getString(R.string.new_post_undo_trash_action), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                contentLinear.addView(trashedContentView, contentOldPosition);
                            }
                        });
                        m.show();
                    }
                    clearAddGallery();
                    return true;
                default:
                    break;
            }
        } else if (v instanceof ContentListView) {
            // event.getY() is relative to the visible area, so adding the scroll offset gives a
            // coordinate comparable to the children's hit rects. Example: y 100 with scrollY 400
            // gives 500.
            int dragY = (int) event.getY() + getScrollY();

            switch (action) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    // DRAG_ENTERED can arrive again when the drag leaves and re-enters, so the
                    // swap happens only while the placeholder is not attached. A moved block is
                    // detached and the placeholder takes its index. A media drop has no block, so
                    // the placeholder goes to the top.
                    if (dragPlaceholderView.getParent() == null) {
                        if (event.getClipDescription().getLabel().equals(DROP_CONTENT)) {
                            currentContentView = (ContentView) contentLinear.getChildAt(dragViewIndex);
                            contentLinear.removeView(currentContentView);
                            contentLinear.addView(dragPlaceholderView, dragViewIndex);
                        } else if (event.getClipDescription().getLabel().equals(DROP_MEDIA)) {
                            currentContentView = null;
                            contentLinear.addView(dragPlaceholderView, 0);
                        }
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // A drag released where no view took the drop puts the block back in place of
                    // the placeholder.
                    if (!event.getResult() && dragPlaceholderView.getParent() != null) {
                        int placeholderIndex = contentLinear.indexOfChild(dragPlaceholderView);
                        removePlaceholder();
                        if (currentContentView != null && currentContentView.getParent() == null) {
                            contentLinear.addView(currentContentView, placeholderIndex);
                        }
                        clearAddGallery();
                        mMessagefromContentListener.onMessageFromContent(STOP_DRAG, null);
                    }
                    break;
                // The mime type at slot 0 must hold a decimal integer for parseInt. Moved blocks
                // get one from onLongPress, and media clips must carry one too.
                case DragEvent.ACTION_DROP: {
                    // the clip's mime type carries the kind of the dragged content, 1 being an image
                    int dragType = Integer.parseInt(event.getClipDescription().getMimeType(0));

                    // Finds the first child under the drop point. Only an image drag, code 1, can
                    // target one, and only when the point lies in that image's or gallery's drop
                    // area, tested in coordinates relative to the child's top.
                    int targetViewIndex = -1;
                    boolean dropOnExistingContentGallery = false;
                    for (int i = 0; i < contentLinear.getChildCount(); i++) {
                        View tx = contentLinear.getChildAt(i);
                        Rect hr = new Rect();
                        tx.getHitRect(hr);
                        if (hr.contains(Math.round(event.getX()), Math.round(dragY))) {
                            if (dragType == 1) {
                                if (tx instanceof ContentImageView) {
                                    if (((ContentImageView) tx).isDragAreaTarget(Math.round(event.getX()), dragY - hr.top)) {
                                        dropOnExistingContentGallery = true;
                                        targetViewIndex = i;
                                        break;
                                    }

                                } else if (tx instanceof ContentGalleryView) {
                                    if (((ContentGalleryView) tx).isDragAreaTarget(Math.round(event.getX()), dragY - hr.top)) {
                                        dropOnExistingContentGallery = true;
                                        targetViewIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    clearAddGallery();
                    String dragLabel = (String) event.getClipData().getDescription().getLabel();

                    // Merging into an image or gallery. For a moved block, currentContentView is
                    // cast to an image, which holds because only image drags reach this path.
                    if (dropOnExistingContentGallery && targetViewIndex >= 0) {
                        mMessagefromContentListener.onMessageFromContent(STOP_DRAG, null);
                        // target existing view content
                        View existingContentView = contentLinear.getChildAt(targetViewIndex);
                        if (dragLabel.equals(DROP_CONTENT)) {
                            // moved content image to object
                            ContentImageView currentImage = (ContentImageView) currentContentView;
                            if (existingContentView instanceof ContentGalleryView) {
                                ContentGalleryView existingGalleryView = (ContentGalleryView) existingContentView;
                                ContentGallery gallery = (ContentGallery) existingGalleryView.content;
                                // The dragged image's item is appended to the existing gallery,
                                // and the dragged view stays detached, so it ends up only inside
                                // the gallery.
                                gallery.addImage(currentImage.getCurrentItem());
                                existingGalleryView.render(false);
                            } else if (existingContentView instanceof ContentImageView) {
                                // add new Gallery with existingImage+currentImage
                                ContentImageView existingImage = (ContentImageView) existingContentView;
                                // The new gallery holds the dragged image first and the existing
                                // one second. It is inserted at the target index, which pushes the
                                // old image to the next index, and the old image is then removed.
                                // Example: an image at 3 becomes a gallery at 3.
                                ContentGallery gallery = new ContentGallery();
                                gallery.addImage(currentImage.getCurrentItem());
                                gallery.addImage(existingImage.getCurrentItem());
                                addContent(gallery, targetViewIndex);
                                contentLinear.removeView(existingContentView);
                            }
                            removePlaceholder();

                            // moved media to imageView
                        } else if (dragLabel.equals(DROP_MEDIA)) {
                            if (existingContentView instanceof ContentGalleryView) {
                                ContentGalleryView existingGalleryView = (ContentGalleryView) existingContentView;
                                existingGalleryView.showProgress();
                                ClipData clipItem = event.getClipData();
                                // The placeholder is removed before the gallery's index is read,
                                // because a placeholder above the gallery would make the index one
                                // too high.
                                removePlaceholder();
                                mDropListener.onDropMediaItem(contentLinear.indexOfChild(existingGalleryView), clipItem, true);
                            } else if (existingContentView instanceof ContentImageView) {
                                // convert imageView to GalleryElement and insert media
                                ContentImageView image = (ContentImageView) existingContentView;
                                // The existing image becomes the first item of a new gallery
                                // placed at its index. The gallery shows progress while the
                                // listener adds the media. The old image sits after the new
                                // gallery, so removing it last leaves the index passed to the
                                // listener valid.
                                ContentGallery gallery = new ContentGallery();
                                gallery.addImage((ContentImage) image.getContent());

                                ContentGalleryView galleryView = (ContentGalleryView) addContent(gallery, targetViewIndex);
                                galleryView.render(false);
                                galleryView.showProgress();
                                ClipData clipItem = event.getClipData();
                                removePlaceholder();
                                mDropListener.onDropMediaItem(contentLinear.indexOfChild(galleryView), clipItem, true);
                                contentLinear.removeView(existingContentView);
                            }
                        }
                        break;
                    } else {
                        // A plain drop lands where the placeholder stands.
                        targetViewIndex = contentLinear.indexOfChild(dragPlaceholderView);
                        if (dragLabel.equals(DROP_CONTENT)) {
                            if (currentContentView != null && currentContentView.getParent() == null) {
                                mMessagefromContentListener.onMessageFromContent(STOP_DRAG, null);

                                // The image takes the alignment the user picked on the
                                // placeholder. Adding the block at the placeholder's index pushes
                                // the placeholder down by one, and removing it then leaves the
                                // block exactly where the placeholder was.
                                if (currentContentView instanceof ContentImageView) {
                                    ContentImageView img = ((ContentImageView) currentContentView);
                                    img.setAlign(dragPlaceholderView.getAlign());
                                    img.render();
                                }

                                contentLinear.addView(currentContentView, targetViewIndex);
                                removePlaceholder();
                            }
                        } else if (dragLabel.equals(DROP_MEDIA)) {
                            // For media, the placeholder stays in the list showing progress, and
                            // the listener is given its index with isExistingView false.
                            dragPlaceholderView.showProgress();
                            ClipData clipItem = event.getClipData();
                            mDropListener.onDropMediaItem(targetViewIndex, clipItem, false);
                        }
                        break;
                    }
                }
                // Runs as the finger moves: it decides whether the placeholder moves to the block
                // under the finger, lights up image and gallery drop areas for image drags, sets
                // the placeholder's alignment when the finger is over it, and scrolls near the
                // edges.
                case DragEvent.ACTION_DRAG_LOCATION: {
                    // the clip's mime type carries the kind of the dragged content, 1 being an image
                    int dragType = Integer.parseInt(event.getClipDescription().getMimeType(0));

                    boolean addContentGalleryElement = false;

                    int childCount = contentLinear.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View tx = contentLinear.getChildAt(i);

                        Rect hr = new Rect();
                        tx.getHitRect(hr);
                        int hh = tx.getHeight();
                        int tr = Math.round(event.getX());
                        // Being over the placeholder itself only triggers the alignment update
                        // after the loop.
                        if (hr.contains(tr, Math.round(dragY)) && tx instanceof ContentPlaceholderView) {
                            addContentGalleryElement = true;
                        } else if (hr.contains(Math.round(event.getX()), Math.round(dragY)) && tx instanceof ContentView) {
                            // The top and bottom fifths of a block are edge zones. The placeholder
                            // does not move when the finger is in the top zone and the next child
                            // is not the placeholder, or in the bottom zone and the previous child
                            // is not. Example: a block spanning 300 to 400 has zones below 320 and
                            // above 380, so at 350 the placeholder moves. Out-of-range neighbours
                            // come back as null and count as not the placeholder.
                            boolean top = Math.round(dragY) < hr.top + 0.2 * hh;
                            boolean bottom = Math.round(dragY) > hr.bottom - 0.2 * hh;
                            // the placeholder moves here unless the pointer is near an edge that has no placeholder beside it
                            boolean movePlaceholder = !(top && !(contentLinear.getChildAt(i + 1) instanceof ContentPlaceholderView)
                                    || bottom && !(contentLinear.getChildAt(i - 1) instanceof ContentPlaceholderView));

                            // When an image drag is over an image's drop area, the placeholder
                            // stays put so the drop merges instead of inserting. A gallery lights
                            // up its drop area, and the placeholder may still move.
                            if ((tx instanceof ContentImageView || tx instanceof ContentGalleryView) && dragType == 1) {
                                if (tx instanceof ContentImageView) {
                                    ContentImageView im = ((ContentImageView) tx);
                                    im.showDragContent();
                                    if (im.isDragAreaTarget(Math.round(event.getX()), dragY - hr.top)) {
                                        im.setDragActive();
                                        movePlaceholder = false;
                                    } else {
                                        im.setDragDisabled();
                                    }
                                } else if (tx instanceof ContentGalleryView) {
                                    ContentGalleryView im = ((ContentGalleryView) tx);
                                    im.showDragContent();
                                    im.setDragActive();
                                }
                            }

                            // Removing and re-adding at index i puts the placeholder below the
                            // block when it came from above, since the block first shifts up to
                            // i-1, and above the block when it came from below.
                            if (!isAnimating && movePlaceholder) {
                                isAnimating = true;


                                ChangeBounds transition = new ChangeBounds();
                                transition.addListener(new Transition.TransitionListener() {
                                    @Override
                                    public void onTransitionStart(Transition transition) {

                                    }

                                    @Override
                                    public void onTransitionEnd(Transition transition) {
                                        isAnimating = false;
                                    }

                                    @Override
                                    public void onTransitionCancel(Transition transition) {

                                    }

                                    @Override
                                    public void onTransitionPause(Transition transition) {

                                    }

                                    @Override
                                    public void onTransitionResume(Transition transition) {

                                    }
                                });

                                TransitionManager.beginDelayedTransition(contentLinear, transition);
                                contentLinear.removeView(dragPlaceholderView);
                                contentLinear.addView(dragPlaceholderView, i);
                            }

                        } else {
                            // Blocks not under the finger hide any drop-area overlay left from an
                            // earlier position.
                            if (tx instanceof ContentImageView || tx instanceof ContentGalleryView) {
                                if (tx instanceof ContentImageView) {
                                    ContentImageView im = ((ContentImageView) tx);
                                    im.hideDragContent();
                                } else if (tx instanceof ContentGalleryView) {
                                    ContentGalleryView im = ((ContentGalleryView) tx);
                                    im.hideDragContent();
                                }
                            }
                        }
                    }
                    // The container's width is split into integer thirds. Example: width 900 gives
                    // left below 300, center below 600 and right up to 900. An x beyond the width
                    // changes nothing, and render runs in every case.
                    if (addContentGalleryElement) {
                        if (event.getX() < (contentLinear.getWidth() / 3)) {
                            dragPlaceholderView.setAlign("left");
                        } else if (event.getX() < (contentLinear.getWidth() / 3) * 2) {
                            dragPlaceholderView.setAlign("center");
                        } else if (event.getX() <= contentLinear.getWidth()) {
                            dragPlaceholderView.setAlign("right");
                        }
                        dragPlaceholderView.render();
                    }

                    // scroll hot zones at the top and bottom edge
                    int sh = getMeasuredHeight();
                    // The edge zones are one eighth of this view's height, and each event scrolls
                    // 20 scaled by the density multiplier. Example: height 800 scrolls up for y
                    // below 100 and down above 700. Raw getY is used here, so the zones follow the
                    // visible area.
                    int hh = sh / 8;


                    int l = Math.round(event.getY());
                    int sy = (int) (20 * Util.Env.getDensityMultiplier(getContext()));
                    if (l < hh) {
                        smoothScrollBy(0, -sy);
                    }
                    if (l > sh - hh) {
                        smoothScrollBy(0, +sy);
                    }
                    break;
                }
                default:
                    break;
            }
        }


        // Reached by every branch that didn't return earlier, including the button's other
        // actions, so each listened view keeps getting the drag's events.
        return true;
    }

    /**
     * The Content builds its own view, which gets this list as its listener. The tag is what
     * getContent and getContent(int) read back, so every block added through addContent can be
     * mapped back to its Content.
     */
    public LinearLayout getViewFromContent(Content content) {
        final ContentView v = content.getContentView(getContext());
        v.initializeListeners(this);
        v.setTag(content);
        return v;
    }

    /**
     * Rebuilds the view of each given Content in place. A view matches only when getContent
     * returns the same instance. Only the first match is rebuilt. A child that is not a
     * ContentView throws on the cast, and the exception is swallowed so the scan goes on.
     */
    public void refreshContentElements(ArrayList<Content> contentList) {
        for (int i = 0; i < contentList.size(); i++) {
            Content e = contentList.get(i);
            int size = contentLinear.getChildCount();
            for (int j = 0; j < size; j++) {
                try {
                    ContentView v = (ContentView) contentLinear.getChildAt(j);
                    if (v.getContent() == e) {
                        contentLinear.removeViewAt(j);
                        addContent(e, j);
                        break;
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Clears the list and appends one view per element, in order.
     */
    public void loadContent(ArrayList<Content> elements) {
        contentLinear.removeAllViews();
        for (Content element : elements) {
            addContent(element);
        }

    }

    /**
     * Returns the tagged Content of each child, in order, as the same instances, not copies.
     * Before a text item is added, its text is overwritten with the editor's current HTML, so the
     * result reflects edits not yet committed.
     */
    public ArrayList<Content> getContent() {
        ArrayList<Content> contentList = new ArrayList<>();
        for (int i = 0; i < contentLinear.getChildCount(); i++) {
            View v = contentLinear.getChildAt(i);
            Content e = (Content) v.getTag();
            // type 0 is text content
            if (e.getType() == Content.CONTENT_TEXT) {
                ((ContentText) e).setText(((ContentTextView) v).htmlEditText.getContentHtml());

            }
            contentList.add(e);
        }
        return contentList;
    }

    /**
     * Returns the tag of the child at index, without syncing the editor's text.
     */
    public Content getContent(int index) {
        View v = contentLinear.getChildAt(index);
        return (Content) v.getTag();
    }

    /**
     * Passing the child count makes smoothScrollToPosition sum the heights of all blocks, as
     * measured at call time, so the scroll heads for the end of the list.
     */
    public void addContent(Content content, boolean smoothScroll) {
        addContent(content);
        if (smoothScroll) smoothScrollToPosition(contentLinear.getChildCount());
    }

    public void addContent(Content content) {
        addContent(content, contentLinear.getChildCount());
    }

    /**
     * Image views load and render once attached, and galleries render. The view is returned so
     * callers can work on it, as the gallery drop path does.
     */
    public LinearLayout addContent(Content content, int position) {
        LinearLayout v = getViewFromContent(content);
        contentLinear.addView(v, position);

        if (content instanceof ContentImage) {
            ContentImageView vi = (ContentImageView) v;
            vi.loadContent();
            vi.render();
        } else if (content instanceof ContentGallery) {
            ((ContentGalleryView) v).render(false);
        }
        return v;
    }

    /**
     * Clears focus from every text block, so none keeps editing focus when a block is committed.
     */
    public void clearEditTextFocus() {
        for (int i = 0; i < contentLinear.getChildCount(); i++) {
            if (contentLinear.getChildAt(i) instanceof ContentTextView)
                ((ContentTextView) contentLinear.getChildAt(i)).clearFocus();
        }
    }

    /**
     * Undoes drag highlighting: images hide their drop-area overlay, and galleries still in drag
     * state render again.
     */
    public void clearAddGallery() {
        // clear dragImages
        int N2 = contentLinear.getChildCount();
        for (int i2 = 0; i2 < N2; i2++) {
            View tx = contentLinear.getChildAt(i2);
            if (tx instanceof ContentImageView || tx instanceof ContentGalleryView) {
                if (tx instanceof ContentImageView) {
                    ContentImageView im = ((ContentImageView) tx);
                    im.hideDragContent();
                } else if (tx instanceof ContentGalleryView) {
                    ContentGalleryView im = ((ContentGalleryView) tx);
                    if(im.isDrag()) im.render();
                }
            }
        }
    }

    public void removePlaceholder() {
        contentLinear.removeView(dragPlaceholderView);
    }

    /**
     * Goes through getContent, so calling it also writes the editors' current HTML into the text
     * items.
     */
    public boolean hasReadMore() {
        ArrayList<Content> contents = getContent();
        for (Content c : contents) {
            if (c instanceof ContentReadmore) return true;
        }
        return false;
    }

    /**
     * Walks the ContextWrapper chain, for example past theme wrappers, until it reaches a
     * BaseFragmentActivity. It returns null if the chain ends without one.
     */
    private BaseFragmentActivity getActivityBase() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
