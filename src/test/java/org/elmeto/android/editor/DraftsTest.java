package org.elmeto.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyrazo.android.framework.cms.db.joomla.ArticleDbHelper;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.android.activity.DraftsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Drafts kept on the device, and the local copy of published articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DraftsTest {

    private SiteFixture fixture;
    private EditorSteps steps;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        steps = new EditorSteps(fixture);
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private DraftsActivity drafts() throws Exception {
        return (DraftsActivity) steps.app.drawerEntry("Drafts");
    }

    /** The classes of the blocks the drafts preview shows. */
    private List<Class<?>> preview(DraftsActivity drafts) {
        ListView preview = drafts.findViewById(org.cyrazo.android.framework.cms.R.id.preview);
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < preview.getAdapter().getCount(); i++) {
            kinds.add(preview.getAdapter().getView(i, null, preview).getClass());
        }
        return kinds;
    }

    @Test
    public void aDraftIsSavedListedWithItsBlocksOpenedChangedAndSavedAgain() throws Exception {
        EditorSteps.devicePictures("boat.png");
        steps.newArticle("admin", "admin123");
        steps.title("Pier draft");
        steps.closeText(steps.type(0, "Plans for the pier"));
        steps.drop("boat.png", 0, false);
        assertTrue(steps.press("Content", R.id.toolbar_save_draft, steps.editor.getString(R.string.draft_manager_draft_saved)));
        steps.leaveEditor();

        DraftsActivity drafts = drafts();
        assertTrue(steps.app.visibleTexts().contains("Pier draft"));
        assertEquals(Arrays.asList(ContentTextView.class, ContentImageView.class), preview(drafts));
        Article draft = ArticleDbHelper.getArticles(drafts).get(0);
        assertEquals(-1, (int) draft.getState());
        assertTrue(new File(drafts.getFilesDir(), draft.getTable_id() + "/boat.png").length() > 0);

        // opened again, changed, saved as draft again
        steps.app.toolbar("Panel2", R.id.toolbar_add);
        steps.editor = (ArticleEditorActivity) steps.app.follow();
        assertEquals(Arrays.asList(ContentTextView.class, ContentImageView.class),
                Arrays.asList(steps.block(0).getClass(), steps.block(1).getClass()));
        steps.title("Pier draft, revised");
        steps.closeText(steps.type(0, " Next year."));
        assertTrue(steps.press("Content", R.id.toolbar_save_draft, steps.editor.getString(R.string.draft_manager_draft_saved)));
        steps.editor.onBackPressed();
        steps.editor.onBackPressed();
        steps.app.current = drafts;
        steps.app.idle();
        assertEquals(1, ArticleDbHelper.getArticles(drafts).size());
        assertTrue(steps.app.visibleTexts().contains("Pier draft, revised"));
    }

    /** A draft (or, with an id and a state, a kept copy) stored on the device for the account. */
    private static void stored(JoomlaUser account, String title, int id, int state) throws Exception {
        Article article = new Article(100, id, 8, title, "", "", "", "", state, 1, false);
        article.setContentManagementUser(account);
        ContentText text = new ContentText();
        text.setText("<p>" + title + " text</p>");
        article.getLayoutArray().add(text);
        if (state == -1) {
            ArticleDbHelper.saveDraft(account, article, RuntimeEnvironment.getApplication());
        } else {
            ArticleDbHelper.saveCache(account, article, RuntimeEnvironment.getApplication());
        }
    }

    private List<String> rows(DraftsActivity drafts) {
        RecyclerView rows = ((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).recyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Sets the search panel's fields, as far as given, and applies it; the list shows again. */
    private List<String> search(DraftsActivity drafts, String text, int state, String account, int sort, boolean descending) throws Exception {
        steps.app.toolbar("Panel1", R.id.toolbar_search);
        steps.app.toolbar("Search", R.id.toolbar_reset);
        View panel = drafts.navigationController.getFragmentByTag("Search").getView();
        if (text != null) {
            ((EditTextElement) panel.findViewById(R.id.searchText)).editText.setText(text);
        }
        ((SelectElement) panel.findViewById(R.id.status)).spinner.setSelection(state);
        ((SelectElement) panel.findViewById(R.id.users)).spinner.setSelection(account == null ? 0 : 1 + accounts().indexOf(account));
        ((Spinner) panel.findViewById(R.id.filterList).findViewById(org.cyrazo.android.framework.R.id.spinner)).setSelection(sort);
        if (descending) {
            steps.app.tap(panel.findViewById(R.id.filterList).findViewById(org.cyrazo.android.framework.R.id.orderButton));
        }
        steps.app.idle();
        steps.app.toolbar("Search", R.id.toolbar_apply);
        return rows(drafts);
    }

    private List<String> accounts() throws Exception {
        List<String> names = new ArrayList<>();
        for (JoomlaUser u : JoomlaUserDbHelper.getUsers(RuntimeEnvironment.getApplication())) {
            names.add(u.getJoomlaUser() + "@" + u.getJoomlaUrl());
        }
        return names;
    }

    @Test
    public void draftsArePreviewedSearchedAndSorted() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            JoomlaUser editor = fixture.saveAccount("editor", "editor123");
            JoomlaUser admin = fixture.saveAccount("admin", "admin123");
            stored(admin, "Beach draft", 0, -1);
            stored(admin, "Anchor draft", 0, -1);
            stored(editor, "Crane draft", 0, -1);
            stored(admin, "Dock article", 5, 1);
            fixture.app.launch();
            fixture.app.follow();
            DraftsActivity drafts = drafts();
            assertEquals(4, rows(drafts).size());

            // a tapped row is previewed and highlighted
            steps.app.tap(((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).recyclerView.getChildAt(1));
            String tapped = rows(drafts).get(1);
            assertTrue(steps.app.visibleTexts().contains(tapped + " text"));
            assertEquals(1, (int) ((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).getSelected());
            steps.app.idle();

            assertEquals(Arrays.asList("Anchor draft", "Beach draft", "Crane draft"), search(drafts, "draft", 0, null, 0, false));
            assertEquals(Arrays.asList("Anchor draft", "Beach draft", "Crane draft"), search(drafts, null, 2, null, 0, false));
            assertEquals(Arrays.asList("Dock article"), search(drafts, null, 1, null, 0, false));
            assertEquals(Arrays.asList("Crane draft"), search(drafts, null, 0, "editor@" + fixture.site.url(), 0, false));
            assertEquals(Arrays.asList("Dock article", "Beach draft", "Anchor draft"), search(drafts, null, 0, "admin@" + fixture.site.url(), 0, true));
            // by account, descending: the editor's draft before the admin's three
            assertEquals("Crane draft", search(drafts, null, 0, null, 1, true).get(0));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }
}
