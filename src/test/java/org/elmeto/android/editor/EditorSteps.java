package org.elmeto.android.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.widget.ContentListView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.standin.SiteData;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

/** What a user does in the article editor, step by step, against the stand-in site. */
class EditorSteps {

    final SiteFixture fixture;
    final AppDriver app;
    ArticleEditorActivity editor;
    Activity articles;

    EditorSteps(SiteFixture fixture) {
        this.fixture = fixture;
        this.app = fixture.app;
    }

    /** Pictures on the device's storage, readable once the user has allowed it. */
    static void devicePictures(String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        byte[] png = Files.readAllBytes(Paths.get("stubs/joomla/media/stories/harbour.png"));
        for (String name : names) {
            Files.write(new File(sd, name).toPath(), png);
        }
    }

    /** Logs in and presses the articles list's add button. */
    ArticleEditorActivity newArticle(String user, String password) throws Exception {
        articles = settle(fixture.startLoggedIn(user, password));
        articles.findViewById(R.id.fab).performClick();
        return editor = allowStorage((ArticleEditorActivity) settle(app.followParcelled()));
    }

    /** Logs in, taps the article's row and presses edit. */
    ArticleEditorActivity edit(String user, String password, String title) throws Exception {
        articles = settle(fixture.startLoggedIn(user, password));
        tapRow(articles, title);
        app.toolbar("Panel2", R.id.toolbar_edit);
        return editor = allowStorage((ArticleEditorActivity) settle(app.followParcelled()));
    }

    void tapRow(Activity list, String title) throws Exception {
        RecyclerView rows = ((BaseListFragment) ((BaseFragmentActivity) list)
                .navigationController.getFragmentByTag("Panel1")).recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                app.tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    ContentListView list() {
        return editor.contentFragment.contentList;
    }

    View block(int index) {
        return list().contentLinear.getChildAt(index);
    }

    /** Taps the text block, types at its end, and closes the keyboard with back. */
    ContentTextView type(int index, String text) throws Exception {
        ContentTextView block = (ContentTextView) block(index);
        app.tap(block);
        block.htmlEditText.getText().append(text);
        return block;
    }

    void closeText(ContentTextView block) throws Exception {
        block.htmlEditText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.idle();
    }

    /** Opens the content button menu and taps one of its buttons. */
    void fab(View button) throws Exception {
        app.tap(editor.contentFragment.fabMenu.getMenuIconView());
        app.tap(button);
    }

    /** The image button, then the SD card source of the media panel. */
    void openDeviceMedia() throws Exception {
        fab(editor.contentFragment.imageFab);
        app.tap(editor.mediaFragment.menuList.getChildAt(1));
    }

    /** Long-presses a picture of the media panel and drops it below the block, or on the block's drop area. */
    void drop(String name, int atBlock, boolean ontoImage) throws Exception {
        openDeviceMedia();
        RecyclerView rows = editor.mediaFragment.recyclerView;
        int position = -1;
        for (int i = 0; i < editor.mediaFragment.mediaFiles.size(); i++) {
            if (name.equals(editor.mediaFragment.mediaFiles.get(i).getTitle())) {
                position = i;
            }
        }
        app.longPress(rows.findViewHolderForAdapterPosition(position).itemView);
        View target = block(atBlock);
        drag(DragEvent.ACTION_DRAG_ENTERED, 50, 1);
        float x = 50, y = (target.getTop() + target.getBottom()) / 2 - list().getScrollY();
        if (ontoImage) {
            drag(DragEvent.ACTION_DRAG_LOCATION, x, target.getTop() + 10 - list().getScrollY());
            Rect area = new Rect();
            ((ContentImageView) target).dragAreaContainer.getHitRect(area);
            x = area.centerX();
            y = target.getTop() + area.centerY() - list().getScrollY();
        }
        drag(DragEvent.ACTION_DRAG_LOCATION, x, y);
        drag(DragEvent.ACTION_DROP, x, y);
    }

    void drag(int action, float x, float y) throws Exception {
        drag(list(), ContentListView.DROP_MEDIA, "1", action, x, y);
    }

    /** A drag event as the system hands it to the drag listener of the view under the finger. */
    void drag(View over, String label, String kind, int action, float x, float y) throws Exception {
        ClipData clip = new ClipData(label, new String[] {kind}, new ClipData.Item(""));
        list().onDrag(over, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setClipData(clip).setClipDescription(clip.getDescription()).build());
        app.idle();
    }

    /** Long-presses a block and drags it: onto the middle of another block, or onto the trash button when target is -1. */
    void move(int index, String kind, int target) throws Exception {
        View over = target < 0 ? null : block(target);
        app.longPress(block(index));
        drag(list(), ContentListView.DROP_CONTENT, kind, DragEvent.ACTION_DRAG_ENTERED, 50, 1);
        if (over == null) {
            View trash = editor.contentFragment.trashFab;
            drag(trash, ContentListView.DROP_CONTENT, kind, DragEvent.ACTION_DRAG_ENTERED, 10, 10);
            ClipData clip = new ClipData(ContentListView.DROP_CONTENT, new String[] {kind}, new ClipData.Item(""));
            list().onDrag(trash, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                    .setClipData(clip).setClipDescription(clip.getDescription()).build());
            return;
        }
        float y = (over.getTop() + over.getBottom()) / 2 - list().getScrollY();
        drag(list(), ContentListView.DROP_CONTENT, kind, DragEvent.ACTION_DRAG_LOCATION, 50, y);
        drag(list(), ContentListView.DROP_CONTENT, kind, DragEvent.ACTION_DROP, 50, y);
    }

    void title(String title) {
        ((TextView) editor.findViewById(R.id.title)).setText(title);
    }

    /** Presses a toolbar item of the panel and waits until the message is shown (false if it never is). */
    boolean press(String panel, int item, String message) throws Exception {
        editor.navigationController.getFragmentByTag(panel).getToolbarView().getMenu().performIdentifierAction(item, 0);
        return app.waitForText(message);
    }

    boolean save(String panel) throws Exception {
        return press(panel, R.id.toolbar_save, editor.getString(R.string.COM_CONTENT_SAVE_SUCCESS));
    }

    SiteData.Article siteArticle(String title) {
        synchronized (fixture.site) {
            for (SiteData.Article a : fixture.site.data().articles) {
                if (a.title.equals(title)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Picks the option with this label in a select of the settings panel. */
    void select(String element, String label) throws Exception {
        SelectElement select = (SelectElement) editor.articleFragment.getElement(element);
        for (int i = 0; i < select.spinner.getCount(); i++) {
            if (((SelectOption) select.spinner.getItemAtPosition(i)).getName().equals(label)) {
                select.spinner.setSelection(i);
                app.idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** Leaves the editor with back, twice, as the editor asks, and returns to the articles list. */
    void leaveEditor() throws Exception {
        editor.onBackPressed();
        editor.onBackPressed();
        app.current = articles;
        // the list may be fetching the saved article again
        settle(articles);
    }

    /** Lets the screen's remote calls finish (a busy machine can take longer than one idle). */
    Activity settle(Activity screen) throws Exception {
        for (int i = 0; i < 20 && (i == 0 || ((BaseFragmentActivity) screen).isCallActive()); i++) {
            app.idle();
        }
        return screen;
    }

    /** Answers the editor's storage permission request, if it asked, as the user would. */
    private ArticleEditorActivity allowStorage(ArticleEditorActivity screen) throws Exception {
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            app.answerPermissions(true);
        }
        return screen;
    }

    /** Back in the articles list after leaving the editor: taps the article's row and presses edit again. */
    ArticleEditorActivity reopen(String title) throws Exception {
        leaveEditor();
        tapRow(articles, title);
        app.toolbar("Panel2", R.id.toolbar_edit);
        return editor = allowStorage((ArticleEditorActivity) settle(app.followParcelled()));
    }
}
