/*
 * Serves as the base screen that hosts tabbed fragments through a NavigationController and runs
 * one background job at a time through the support LoaderManager. onCreate builds the controller
 * and lets the subclass add fragments and a layout in initializeFragments. It then restores saved
 * toolbar titles and calls Util.Reflection.restoreInstanceState, attaches the drawer, opens the
 * default or previously selected tab, and reconnects an unfinished loader. The asyncTask methods
 * start work on loader id 0, and onCreateLoader turns the bundled call into a loader.
 * onLoadFinished hides the progress dialog and passes the result to the fragment named by the
 * loader's ref, or else to the subclass's onAsyncTask.
 */
package org.cyrazo.android.framework.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.model.SearchEntity;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.task.BaseAsyncTaskLoader;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.util.actionmessage.SnackbarMessage;
import org.cyrazo.android.framework.view.dialog.DebugDialogFragment;
import org.cyrazo.android.framework.view.dialog.ProgressDialogFragment;
import org.cyrazo.android.framework.view.element.ElementView;
import org.cyrazo.android.framework.view.fragment.BaseFragment;
import org.cyrazo.android.framework.view.fragment.BaseSearchFragment;
import org.cyrazo.android.framework.view.navigation.NavigationController;
import org.cyrazo.android.framework.view.navigation.layouts.BaseLayout;

/**
 * Base activity will handle methods such as tab initialization, tab changing and other basic et common tasks.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Object> {

    public Context context = this;

    /**
     * Sentinel for activeCall; -1 can't clash with loader id 0, the only id the asyncTask methods
     * use.
     */
    public static final int NO_ACTIVE_CALLS = -1;
    public static final int INTENT_IS_NEW = 1;
    /**
     * Armed by the first back press at the root and cleared 2000 ms later by a delayed Runnable,
     * so only a second press within that window exits.
     */
    protected boolean backPressedOnce = false;
    private static final int MSG_HIDE_LOADER = 1001;
    private DurationMessageHandler durationMessageHandler;

    public NavigationController navigationController;
    /**
     * Whenever a saved state exists, onCreate opens this tab instead of the controller's default.
     * It must therefore name the tab shown before the activity was recreated, and showFragment
     * keeps it current.
     */
    @Retain
    public String selectedTab = "";
    @Retain
    private int activeCall = NO_ACTIVE_CALLS;
    public BaseRemoteCall lastCall;

    /**
     * Handler bound to the thread that constructs the activity. Hiding the progress dialog goes
     * through a message, so the dismissal runs in a later pass of the message loop rather than
     * inside the caller.
     */
    private Handler loaderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_LOADER) {
                // Looks the dialog up on the framework FragmentManager under "loading", the same
                // manager and tag asyncTask(BaseRemoteCall) shows it with. Changing either side
                // alone leaves the dialog on screen.
                ProgressDialogFragment dialog = (ProgressDialogFragment)
                        getFragmentManager().findFragmentByTag("loading");
                // No dialog exists when the call had isShowDialog false, and the message then does
                // nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    };

    public void setToolbarTitle(String fragmentTag, String title) {
        // Needs a layout from setLayout first; without one it prints a stack trace and returns
        // without setting the title.
        if (navigationController.getLayout() == null) {
            new Exception("Error in BaseFragmentActivity.setToolbarTitle: " +
                    "layout is not set. You should call setTabTitle after calling method setLayout"
            ).printStackTrace();
            return;
        }
        navigationController.setToolbarTitle(fragmentTag, title);
    }

    public BaseClient restClient;

    /**
     * Initializes all app fragments.
     *
     * @param savedInstanceState saved state, or null on first start
     */
    public abstract void initializeFragments(Bundle savedInstanceState);

    public void setLayout(BaseLayout layout) {
        navigationController.setLayout(layout);
    }

    public void setClient(BaseClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Names every fragment already in the support FragmentManager after its navigation tag and
     * refreshes titles; tags whose fragment isn't added yet are skipped. With no layout set it
     * returns false and does nothing else; otherwise it returns the controller's isInit result.
     */
    public boolean initLayout() {
        if (navigationController.getLayout() == null) {
            new Exception("You have to specify a layout type in fragmentLayoutManager before" +
                    " calling Activity.initFragment.").printStackTrace();
            return false;
        }

        ArrayList<String> tags = navigationController.getAllTags();
        for (int i = 0; i < tags.size(); i++) {
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().
                    findFragmentByTag(tags.get(i));
            String tag = tags.get(i);
            if (fragment != null) {
                fragment.setName(tag);
            }
        }
        navigationController.updateTitles();

        return navigationController.isInit();
    }

    /**
     * Callback for finished background tasks that no fragment handles.
     *
     * @param methodName Which method was called
     * @param response   task result
     */
    public abstract void onAsyncTask(String methodName, Object response);

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        //Nothing to do
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Stored under "toolbarTitles", the key onCreate reads back with a cast to HashMap<String,
        // String>, so the key and the map type must stay in step on both sides.
        bundle.putSerializable("toolbarTitles", navigationController.getToolbarTitles());

        Util.Reflection.saveInstanceState(bundle, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Create Layout Manager
        navigationController = new NavigationController(getSupportFragmentManager());
        // The controller must exist and know the activity before initializeFragments runs, because
        // setLayout and the other delegating methods call into it.
        navigationController.attachActivity(this);
        //Initialize fragments
        initializeFragments(savedInstanceState);

        //Restore layout state <selected tab> and navigation buttons
        if (savedInstanceState != null) {
            HashMap<String, String> toolbarTitles = (HashMap<String, String>)
                    savedInstanceState.getSerializable("toolbarTitles");
            if (toolbarTitles != null) {
                navigationController.setToolbarTitles(toolbarTitles);
            }
            Util.Reflection.restoreInstanceState(savedInstanceState, this);
        }

        //Attach drawer menu
        attachDrawerMenu();
        navigationController.updateTitles();
        //Initialize navigation stack, selected tab has to be already selected
        String defaultTab = navigationController.getDefaultTab();
        if (savedInstanceState != null) {
            defaultTab = selectedTab;
        }
        navigationController.init(defaultTab);
        //Set selected tab
        showFragment(defaultTab);

        //Reconnect loader if active
        if (isCallActive()) {
            // initLoader with an id that still has a loader returns that loader without calling
            // onCreateLoader, which is why null args work here; forceLoad then reruns it. If the
            // loader is gone, the call counts as over and any progress dialog is dismissed.
            if (getSupportLoaderManager().getLoader(activeCall) != null) {
                getSupportLoaderManager().initLoader(activeCall, null, this).forceLoad();
            } else {
                activeCall = NO_ACTIVE_CALLS;
                loaderHandler.sendEmptyMessage(MSG_HIDE_LOADER);
            }
        }
    }

    public boolean isCallActive() {
        return activeCall != NO_ACTIVE_CALLS;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void showFragment(String tab) {
        selectedTab = tab;
        navigationController.selectTab(selectedTab);
    }

    public void saveCallAsLast(BaseRemoteCall call) {
        lastCall = call;
    }

    /**
     * Creates a loader to loades backgroud task in loader.
     */
    public void asyncTask(BaseAsyncTaskLoader baseAsyncTaskLoader) {
        Bundle args = new Bundle();
        args.putSerializable("baseAsyncTaskLoader", baseAsyncTaskLoader);
        activeCall = 0;
        //Every call will be performed same loader
        getSupportLoaderManager().destroyLoader(0);
        getSupportLoaderManager().initLoader(0, args, this).forceLoad();
    }

    /**
     * Records the call as lastCall unless it opts out, and shows a progress dialog if the call
     * asks for one. It then runs the call on loader id 0 like the other overload.
     */
    public void asyncTask(BaseRemoteCall remoteCall) {
        //Set call as last
        if (!remoteCall.isDontSetAsLast()) {
            saveCallAsLast(remoteCall);
        }
        //Show progres
        if (remoteCall.isShowDialog()) {
            ProgressDialogFragment dialog =
                    ProgressDialogFragment.newInstance(remoteCall.getTitle(), remoteCall.getContent());
            dialog.show(getFragmentManager(), "loading");
        }

        Bundle args = new Bundle();
        args.putSerializable("remoteCall", remoteCall);
        activeCall = 0;
        //Every call will be performed same loader
        getSupportLoaderManager().destroyLoader(0);
        // After destroyLoader both branches create a fresh loader; isRefresh only selects
        // restartLoader over initLoader.
        if (remoteCall.isRefresh()) {
            getSupportLoaderManager().restartLoader(0, args, this).forceLoad();
        } else {
            getSupportLoaderManager().initLoader(0, args, this).forceLoad();
        }
    }

    @Override
    public void onBackPressed() {
        navigationController.closeDrawer();
        // The controller returns the tab to go back to, or DOUBLEBACK when there is none. For
        // example, a first press at the root shows the toast. A second press 1.5 s later finishes
        // the activity, while one 2.5 s later only shows the toast again.
        String newTab = navigationController.backPressed(selectedTab);
        if (newTab.equals(NavigationController.DOUBLEBACK)) {
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.exit_double_click_back), Toast.LENGTH_SHORT).
                        show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            showFragment(newTab);
        }
    }

    public void onToolbarClicked(Integer drawableRes, String fragmentTag) {
        //Not all of toolbar clicks should be handled
    }

    public void onSearchFragmentApply(String searchTag, Object parameters) {
        // Subclasses that use search fragments must override this; the default only prints a stack
        // trace.
        new Exception("NOT IMPLEMENTED IN TARGET ACTIVITY").printStackTrace();
    }

    public void searchFragmentApply(String searchTag, SearchEntity parameters) {
        // searchTag must name a BaseSearchFragment known to the controller. Another type fails the
        // cast, and a missing one fails on the next line. The target list is emptied before the
        // subclass receives the new parameters.
        BaseSearchFragment fragment = (BaseSearchFragment) navigationController.getFragmentByTag(searchTag);
        String targetListTag = fragment.getTargetListFragment();
        BaseFragment targetListFragment = navigationController.getFragmentByTag(targetListTag);
        targetListFragment.emptyList();
        onSearchFragmentApply(searchTag, parameters.getParameters());
    }

    public void setFragmentParameters(String fragmentTag, Object... objects) {
        BaseFragment fragment = navigationController.getFragmentByTag(fragmentTag);
        fragment.setParameters(objects);
    }

    /**
     * Walks the toolbars of every tagged fragment in the controller's tag order and returns the
     * first item with itemId, or null when none has it. showMenuItem and hideMenuItem ignore a
     * null result.
     */
    public MenuItem getMenuItem(int itemId) {
        ArrayList<String> tabs = navigationController.getAllTags();
        MenuItem menuItem = null;
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment visibleFragment =
                    navigationController.getFragmentByTag(tabs.get(i));
            if (visibleFragment != null) {
                Toolbar toolbar = visibleFragment.getToolbarView();
                if (toolbar != null) {
                    Menu menu = toolbar.getMenu();
                    if (menu != null) {
                        menuItem = menu.findItem(itemId);
                        if (menuItem != null) {
                            break;
                        }
                    }
                }
            }
        }
        return menuItem;
    }

    public void showMenuItem(int itemId) {
        MenuItem menuItem = getMenuItem(itemId);
        if (menuItem == null) return;
        menuItem.setVisible(true);
    }

    public void hideMenuItem(int itemId) {
        MenuItem menuItem = getMenuItem(itemId);
        if (menuItem == null) return;
        menuItem.setVisible(false);
    }

    public ElementView getElementView(String fragmentTag, String elementName) {
        BaseFragment fragment = navigationController.getFragmentByTag(fragmentTag);
        return fragment.getElement(elementName);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationController.onActivityPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        navigationController.onActivityConfigurationChanged(newConfig);
    }


    public void attachDrawerMenu() {
        navigationController.attachDrawerMenu();
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // args must not be null here. A remote call is checked first and wrapped in a new
        // BaseAsyncTaskLoader, and a prepared loader is returned as it is. If neither key is
        // present, the result is null.
        if (args.getSerializable("remoteCall") != null) {
            //Autocreated async task loader by using remote call
            return new BaseAsyncTaskLoader(this, (BaseRemoteCall) args.getSerializable("remoteCall"));
        } else if (args.getSerializable("baseAsyncTaskLoader") != null) {
            //Created and ready using AsyncTaskLoader
            return (BaseAsyncTaskLoader) args.getSerializable("baseAsyncTaskLoader");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object result) {
        // The dialog is hidden first so it goes away even when the result is an exception.
        loaderHandler.sendEmptyMessage(MSG_HIDE_LOADER);

        BaseAsyncTaskLoader baseAsyncTaskLoader = (BaseAsyncTaskLoader) loader;
        String fragmentTag = baseAsyncTaskLoader.ref;
        String taskTag = baseAsyncTaskLoader.tag;

        // Clearing activeCall and destroying the loader before dispatch means a result handler
        // that starts a new asyncTask gets a fresh loader 0.
        activeCall = NO_ACTIVE_CALLS;
        getSupportLoaderManager().destroyLoader(loader.getId());
        // An exception result stops here after cleanup and reaches neither a fragment nor
        // onAsyncTask.
        if (result instanceof Exception) {
            return;
        }
        // If no fragment is registered under the loader's ref, the activity's own onAsyncTask
        // receives the result.
        BaseFragment fragment = navigationController.getFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.onAsyncTask(taskTag, result);
        } else {
            onAsyncTask(taskTag, result);
        }
    }


    /**
     * Creates a snackbar message on the view of the selected tab.
     */
    public DurationMessageHandler getSnackbar(String text) {
        // The view comes from the selected tab, so the snackbar appears on whichever tab is
        // current when this is called; each call replaces the stored handler.
        Integer snackbarView = navigationController.getDurationMessageView(selectedTab);
        durationMessageHandler = new SnackbarMessage(text, snackbarView, this);
        return durationMessageHandler;
    }


    /**
     * Treats a BaseClient response as a failure and returns false at once. It posts a
     * DebugDialogFragment with the client's error type, code, message and detail to a handler on
     * the current thread. Any other response, including null, returns true.
     */
    public boolean checkResponseError(Object response) {
        if (response instanceof BaseClient) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    BaseClient response1 = (BaseClient) response;
                    DebugDialogFragment debugDialogFragment = DebugDialogFragment.newInstance(
                            response1.getErrorType(),
                            getString(R.string.xml_rpc_client_error_connection),
                            response1.getErrorCode(),
                            response1.getErrorMessage(),
                            response1.getErrorDetail()
                    );
                    debugDialogFragment.show(getSupportFragmentManager(), "tag");
                }
            });
            return false;
        }
        return true;
    }
}
