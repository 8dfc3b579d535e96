/*
 * Static helpers the activity tests use on screens built from the framework's fragments. Panels
 * are looked up by tag on app.current, and fields by element name through BaseFragment.getElement.
 * Callers must make the right activity current first, because every panel lookup starts there.
 * Most actions end with app.idle, so the caller can assert on their result straight away; type
 * does not idle.
 */
package org.elmeto.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.util.List;

import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.fragment.BaseFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.robolectric.shadows.ShadowActivity;

/** What a user does on the list/detail screens besides what AppDriver does: the FAB, fields, the author picker. */
final class Screens {

    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    static BaseFragment panel(AppDriver app, String tag) {
        // Uses the support FragmentManager of the current activity. The result is null when no
        // fragment has that tag.
        return (BaseFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static BaseListFragment list(AppDriver app) {
        // On these screens Panel1 is the list panel. The cast fails if it is not a
        // BaseListFragment.
        return (BaseListFragment) panel(app, "Panel1");
    }

    static void fab(AppDriver app) throws Exception {
        list(app).fab.performClick();
        app.idle();
    }

    /**
     * Writes into the element's inner EditText and does not idle, so nothing waits on the change.
     */
    static void type(AppDriver app, String panel, String field, String text) {
        ((EditTextElement) panel(app, panel).getElement(field)).editText.setText(text);
    }

    /** Picks the option shown as name in a select field. */
    static void select(AppDriver app, String panel, String field, String name) throws Exception {
        SelectElement select = (SelectElement) panel(app, panel).getElement(field);
        // The first option whose name matches wins, and its index is used as the spinner position.
        // This assumes the spinner shows the options in the same order. If no option matches, an
        // AssertionError names the option and the field.
        List<SelectOption> options = SelectElement.getOptions(select);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getName().equals(name)) {
                select.spinner.setSelection(i);
                app.idle();
                return;
            }
        }
        throw new AssertionError("no option " + name + " in " + field);
    }

    /** Opens the multi-select field's dialog, ticks or unticks the named choices and presses OK. */
    static void toggle(AppDriver app, String panel, String field, String... choices) throws Exception {
        // The element's framework button opens the dialog. The dialog lives in the platform
        // FragmentManager, not the support one, under the tag "multiSelectDialogTag".
        panel(app, panel).getElement(field).findViewById(org.cyrazo.android.framework.R.id.button).performClick();
        app.idle();
        android.app.DialogFragment fragment = (android.app.DialogFragment) app.current.getFragmentManager()
                .findFragmentByTag("multiSelectDialogTag");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ListView items = dialog.getListView();
        for (String choice : choices) {
            // Every row whose text equals a choice is clicked, so a ticked row becomes unticked
            // and an unticked one ticked. A name that matches no row is skipped silently.
            for (int i = 0; i < items.getCount(); i++) {
                if (choice.equals(items.getItemAtPosition(i).toString())) {
                    items.performItemClick(items.getChildAt(i), i, i);
                }
            }
        }
        // The positive button commits the ticks to the field, and idle lets the element update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** The message of the error dialog on screen, or null. */
    static String error(AppDriver app) {
        // The error dialog is looked up under the tag "tag" in the support FragmentManager, and
        // its text is read from the "errorMessage" argument.
        Fragment dialog = ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("tag");
        return dialog == null ? null : dialog.getArguments().getString("errorMessage");
    }

    /**
     * Presses the author field's change button, picks the user with that user name in the users
     * picker it opens, and hands the picker's result back to the caller, which becomes current.
     */
    static void pickAuthor(AppDriver app, String panel, String username) throws Exception {
        Activity caller = app.current;
        panel(app, panel).getElement("joomlaUser").findViewById(org.cyrazo.android.framework.R.id.button).performClick();
        // Robolectric records the startActivityForResult call. Its intent is started through
        // app.start, so the picker becomes current with the request the app built.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        UsersActivity picker = (UsersActivity) app.start(request.intent);
        for (int i = 0; i < picker.userList.size(); i++) {
            if (picker.userList.get(i).getUserName().equals(username)) {
                // Each row with a matching user name is tapped. If no name matches, nothing is
                // selected, and the select below works on whatever Panel2 shows.
                app.tapRow(app.list("Panel1"), i);
            }
        }
        // When opened as a picker, Panel2 must not offer the mail action.
        if (app.showsToolbarItem("Panel2", R.id.toolbar_email)) {
            throw new AssertionError("the picker shows the mail action");
        }
        app.pressToolbarItem("Panel2", R.id.toolbar_select);
        app.idle();
        app.returnTo(caller);
    }

    /** The texts of the TextViews inside view, shown or not. */
    static List<String> texts(android.view.View view) {
        // Walks the tree depth first: a view's own text comes before its children's. Every
        // TextView subclass counts, buttons and edit fields included.
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
