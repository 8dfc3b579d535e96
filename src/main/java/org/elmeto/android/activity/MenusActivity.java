/*
 * Coordinates a two-panel screen over remote calls. call adds the stored credentials to a command,
 * asyncTask runs it, and onAsyncTask dispatches on the command name, with each successful step
 * starting the next. The @Retain fields keep the menus, categories, shown menu, items and
 * selection, and on recreation onCreate rebuilds both panels from them instead of calling the
 * server. loadItems fills the list from items. loadItemDetail fills the editor from selectedItem,
 * building its choices from menus, categories, items and the user, so those have to be loaded
 * before it runs.
 */
package org.elmeto.android.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.BR;
import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenu;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.OptionItem;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.dialog.ListDialogFragment;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

/**
 * Menu items screen with the items of one menu in the left panel and the editor in the right.
 * Loading chains getMenus into getCategories (the form's category options) and getMenusItems for
 * the first menu; the list's toolbar picks another.
 * Saving is saveMenuItem, then a fresh getMenusItems.
 */
public class MenusActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener, ListDialogFragment.OnItemSelectedListener
{
    /**
     * The id passed to the menu dialog; onDialogItemSelected does not check it, since this is the
     * only list dialog here.
     */
    static final int DIALOG_MENUS = 0;

    BaseListFragment itemListFragment;
    BaseEntityFragment itemFragment;
    JoomlaUser user;
    DurationMessageHandler snackbar;

    /**
     * Filled by getMenus; both the menu dialog and the editor's menu choices are built from it.
     */
    @Retain ArrayList<JMenu> menus;
    @Retain ArrayList<Category> categories;
    /**
     * The menu whose items are listed; its menutype is the argument of getMenusItems.
     */
    @Retain JMenu selectedMenu;
    @Retain ArrayList<JMenuItem> items = new ArrayList<>();
    /**
     * The item in the editor: a deepCopy of a row of items, or a new item from the FAB, and the
     * object that saveMenuItem sends.
     */
    @Retain JMenuItem selectedItem;
    /**
     * The row index of selectedItem, or null for a new item; it restores the list highlight after
     * a reload.
     */
    @Retain Integer selectedPosition;

    @Override
    public void initializeFragments(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_menus);
        navigationController.setLayout(new LayoutDoublePanel(this));
        initLayout();

        itemListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
        itemFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);
        itemListFragment.setListEventListener(this);
        // Loaders appear only on a fresh start, because after recreation onCreate fills the panels
        // from retained data straight away.
        if (savedInstanceState == null) {
            itemFragment.showLoader();
            itemListFragment.showLoader();
        }

        setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.COM_MENUS));
        setFragmentParameters(LayoutDoublePanel.LEFT, false);
        // The FAB opens an empty item of the shown menu, at its root
        itemListFragment.fab(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new item has id 0, which loadItemDetail titles as a new item and which the
                // saveMenuItem result replaces with the server's id.
                selectedItem = new JMenuItem(0, selectedMenu.getMenutype(), "", "", "", "", "", 1, 1, null, 1, "", "", "0", "*", 1, null, null, null);
                // A null position means the reload after saving highlights no row.
                selectedPosition = null;
                showFragment(LayoutDoublePanel.RIGHT);
                itemListFragment.deselectAll();
                loadItemDetail();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        user = JoomlaUtil.getJoomlaUser(this);

        // A saved state with a retained menu means the data has already arrived once, so the
        // panels are rebuilt from memory with no call. Otherwise the chain getMenus,
        // getCategories, getMenusItems starts.
        if (savedInstanceState != null && selectedMenu != null) {
            loadItems();
            loadItemDetail();
        } else {
            showFragment(LayoutDoublePanel.LEFT);
            call("getMenus", false, null);
        }
    }

    /**
     * Sends a command with the credentials and, when given, one more argument.
     */
    void call(String command, boolean refresh, Object argument)
    {
        ArrayList<Object> params = new ArrayList<>();
        // Example: an argument "mainmenu" gives the parameters [user, password, "mainmenu"], while
        // a null argument sends only the two credentials.
        params.add(user.getJoomlaUser());
        params.add(user.getJoomlaPwd());
        if (argument != null) {
            params.add(argument);
        }
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        // The command is passed twice, and onAsyncTask matches results by these same command
        // strings.
        asyncTask(new BaseRemoteCall(client, command, command, refresh, params));
    }

    @Override
    public void onToolbarClicked(Integer id, String fragmentTag)
    {
        if (id.equals(R.id.toolbar_save)) {
            // Sends the editor's selectedItem; on success a reload of the shown menu follows.
            call("saveMenuItem", true, selectedItem);
        } else if (id.equals(R.id.toolbar_menus) && menus != null) {
            ArrayList<OptionItem> options = new ArrayList<>();
            for (int i = 0; i < menus.size(); i++) {
                // Options are added in the order of menus, so the clicked position indexes menus
                // directly.
                options.add(new OptionItem(menus.get(i).getTitle(), i, R.drawable.ic_list));
            }
            ListDialogFragment.newInstance(DIALOG_MENUS, getString(R.string.lbl_menu), options)
                    .show(getSupportFragmentManager(), "menusDialogTag");
        }
    }

    @Override
    public void onDialogItemSelected(int dialogId, int position)
    {
        ((ListDialogFragment) getSupportFragmentManager().findFragmentByTag("menusDialogTag")).dismiss();
        // The selection is cleared so the reload selects the first row of the new menu, as on
        // first load.
        selectedMenu = menus.get(position);
        selectedItem = null;
        selectedPosition = null;
        itemListFragment.showLoader();
        call("getMenusItems", true, selectedMenu.getMenutype());
    }

    public void onAsyncTask(String name, Object result)
    {
        super.onAsyncTask(name, result);

        switch (name)
        {
            case "getMenus":
                if (checkResponseError(result)) {
                    menus = (ArrayList<JMenu>) result;
                    // The first menu is shown first; its items load only after the categories,
                    // which the editor's choices need.
                    selectedMenu = menus.get(0);
                    call("getCategories", false, null);
                }
                break;

            case "getCategories":
                if (checkResponseError(result)) {
                    categories = (ArrayList<Category>) result;
                    // Items are requested without refresh here, unlike the reloads after a save, a
                    // pull or a menu change.
                    call("getMenusItems", false, selectedMenu.getMenutype());
                }
                break;

            case "getMenusItems":
                onAsyncTaskFinishedItems(result);
                break;

            case "saveMenuItem":
                if (checkResponseError(result)) {
                    // A new item takes the id returned by the server
                    if (selectedItem.getId() == 0) {
                        // Only a new item reads the result; for an existing item the id stays as
                        // it is.
                        selectedItem.setId(Integer.parseInt((String) result));
                    }
                    snackbar = getSnackbar(getString(R.string.COM_MENUS_SAVE_SUCCESS));
                    snackbar.show();
                    // The reload keeps selectedItem and selectedPosition, so the editor stays on
                    // the saved item and its row stays highlighted.
                    call("getMenusItems", true, selectedMenu.getMenutype());
                }
                break;
        }
    }

    public void onAsyncTaskFinishedItems(Object result)
    {
        // Loaders and the refresh indicator are cleared before the error check, so a failed load
        // does not leave them running.
        itemListFragment.hideLoader();
        itemListFragment.hideRefresh();
        itemFragment.hideLoader();

        if (checkResponseError(result)) {
            items = (ArrayList<JMenuItem>) result;
            loadItems();
            // As on the categories screen: the first row on first load, else the last pressed one
            if (selectedItem == null && items.size() > 0) {
                selectedItem = (JMenuItem) items.get(0).deepCopy();
                selectedPosition = 0;
                itemListFragment.setSelected(0);
            } else if (selectedPosition != null) {
                itemListFragment.setSelected(selectedPosition);
            }
            // Also runs when the list is empty; it returns at once if nothing is selected.
            loadItemDetail();
        }
    }

    public void loadItems()
    {
        // Replaces the general title set in initializeFragments with the shown menu's title.
        setToolbarTitle(LayoutDoublePanel.LEFT, selectedMenu.getTitle());
        HashMap<Integer, Object> selectOptions = new HashMap<>();
        selectOptions.put(BR.accessMap, JoomlaUtil.getAccessMap(user));
        itemListFragment.initialize(items, R.layout.row_joomla_menu_items, BR.menuItem,
                getString(R.string.xml_rpc_client_error_fault_no_elements_found), selectOptions, false);
    }

    public void loadItemDetail()
    {
        // Nothing is selected when the menu has no rows and no new item was started; the editor is
        // left unchanged.
        if (selectedItem == null) {
            return;
        }
        // Id 0 marks a new item and gets the new-item title; any other id gets the edit title with
        // the item's name.
        setToolbarTitle(LayoutDoublePanel.RIGHT, selectedItem.getId() > 0
                ? getString(R.string.JACTION_EDIT) + " - " + selectedItem.getTitle()
                : getString(R.string.COM_MENUS_NEW_MENUITEM));

        ArrayList<SelectOption> menuOptions = new ArrayList<>();
        for (JMenu menu : menus) {
            menuOptions.add(new SelectOption(menu.getTitle(), menu.getMenutype()));
        }
        ArrayList<SelectOption> accessOptions = new ArrayList<>();
        for (AccessLevel level : user.getAccess()) {
            accessOptions.add(new SelectOption(level.getName(), level.getId()));
        }
        ArrayList<SelectOption> statusOptions = new ArrayList<>();
        statusOptions.add(new SelectOption(getString(R.string.JPUBLISHED), 1));
        statusOptions.add(new SelectOption(getString(R.string.JUNPUBLISHED), 0));
        statusOptions.add(new SelectOption(getString(R.string.JTRASHED), -2));
        ArrayList<SelectOption> typeOptions = new ArrayList<>();
        for (int i = 0; i < JMenuItem.TYPES.length; i++) {
            typeOptions.add(new SelectOption(JMenuItem.TYPES[i], i));
        }
        ArrayList<SelectOption> categoryOptions = new ArrayList<>();
        for (Category category : categories) {
            categoryOptions.add(new SelectOption(category.getTitle(), category.getId()));
        }
        ArrayList<SelectOption> languageOptions = new ArrayList<>();
        for (Object language : user.getLanguage()) {
            languageOptions.add(new SelectOption(((Language) language).getTitle(), ((Language) language).getCode()));
        }
        // The root has id 1; any item of the shown menu can be the parent
        ArrayList<SelectOption> parentOptions = new ArrayList<>();
        parentOptions.add(new SelectOption(getString(R.string.JGLOBAL_ROOT_PARENT), 1));
        // Every row of the shown menu is offered after the root, in list order.
        for (JMenuItem item : items) {
            parentOptions.add(new SelectOption(item.getTitle(), item.getId()));
        }

        HashMap<Integer, Object> selectOptions = new HashMap<>();
        selectOptions.put(BR.menusMenuEdit, menuOptions);
        selectOptions.put(BR.accessMenuEdit, accessOptions);
        selectOptions.put(BR.statusMenuEdit, statusOptions);
        selectOptions.put(BR.typeMenuEdit, typeOptions);
        selectOptions.put(BR.categoriesMenuEdit, categoryOptions);
        selectOptions.put(BR.languageMenuEdit, languageOptions);
        selectOptions.put(BR.parentMenuEdit, parentOptions);
        // Each list of choices goes to the editor under its BR key, alongside the item bound as
        // menuEdit.
        itemFragment.initialize(selectedItem, BR.menuEdit, selectOptions);
    }

    public void onPrimaryPress(int position, View view)
    {
        // The editor gets the deepCopy result, and the position is kept so later reloads restore
        // the highlight.
        selectedItem = (JMenuItem) items.get(position).deepCopy();
        selectedPosition = position;
        loadItemDetail();
        itemListFragment.setSelected(position);
        showFragment(LayoutDoublePanel.RIGHT);
    }

    /**
     * Secondary presses, long presses and infinite scroll are ignored; a menu's items arrive in a
     * single call.
     */
    public void onSecondaryPress(int position, View view) {}
    public void onLongPress(int position, View view) {}
    public void onInfiniteScroll(int currentPage) {}

    public void onSwipeRefresh()
    {
        // Clearing selectedItem makes the reload select and show the first row, as on first load.
        selectedItem = null;
        call("getMenusItems", true, selectedMenu.getMenutype());
    }
}
