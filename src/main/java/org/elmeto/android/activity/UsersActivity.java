package org.elmeto.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JGroup;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.search.JUserListSearch;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.fragment.BaseSearchFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSearchDoublePanel;

/**
 * The activity Users in Joomla.
 * It has a single toolbar and provides the following features:
 *  - Users Preview
 */
@SuppressWarnings("unchecked")
public class UsersActivity extends ContentManagementActivity
	implements BaseListFragment.OnListEventListener
{
	
	/*************************************************************************************************************************
	 ** The fragments
	 *************************************************************************************************************************/
	// The fragment that will show the user list
	BaseListFragment    userListFragment;
	// The fragment that will show the user detail
	BaseEntityFragment  userFragment;
	// The fragment that will show the manage user search
	BaseSearchFragment  searchUserFragment;
	
	
	/*************************************************************************************************************************
	 ** The user Data required to make the calls to the Joomla Core.
	 *************************************************************************************************************************/
	/**
	 * The User that contains all the information necessary to make the calls to the 
	 * Joomla Core XML RPC.
	 */
	@Retain public JoomlaUser  user;
	
	
	/*************************************************************************************************************************
	 ** The call parameter values
	 *************************************************************************************************************************/
	/**
	 * The Manage User Search model that will be used to filter the manage user list.
	 */
	@Retain public  JUserListSearch       userListSearch;

	
	/*************************************************************************************************************************
	 ** User Related Fields
	 *************************************************************************************************************************/
	// The Parameters required for the getUsers XML RPC call
	// We store them here so we can also calculate the offset
	@Retain          ArrayList<Object>     listParams = new ArrayList<Object>();
	
	// The User Groups, that can be used as filters as well
	@Retain ArrayList<JGroup>      usergroups;
	
	// The list of users that were received from the XML-RPC call getUsers
	@Retain ArrayList<JUser>       userList = new ArrayList<JUser>();

	// The API snackbar
	DurationMessageHandler       snackbar;

	//Determines whether this activity is being called as a Select User to Component
	@Retain Boolean isSelect = false;
	
	//Selected user from list
	@Retain JUser   selectedJUser;
	
	/**
	 * Row index of the last pressed user, used to select it again after a fresh list load.
	 */
	@Retain Integer selectedPosition;
	
     /*************************************************************************************************************************
     * 1. EVENT HANDLERS
     *************************************************************************************************************************/
    /**
     * This method initializes the fragments required for this screen.
     * @param savedInstanceState - the bundle, in case we're recovering from a stop/start.
     */
    @Override
    public void initializeFragments(Bundle savedInstanceState)
    {
    	setContentView(R.layout.activity_users);
    	//Set the Layout
    	navigationController.setLayout(new LayoutSearchDoublePanel(this));
        // Initialize the private fragments
    	userListFragment   = (BaseListFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.LEFT);
    	userFragment       = (BaseEntityFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.RIGHT);
    	searchUserFragment =  (BaseSearchFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.SEARCH);

    	userListFragment.setListEventListener(this);
    	//Set the toolbar items that are displayed
    	if(!isSelect)
    	{
    		// Non-View Mode
    		hideMenuItem(R.id.toolbar_select);
    		userListFragment.hideFab();
    	}
    	else
    	{
    		// View Mode
    		hideMenuItem(R.id.toolbar_email);
    		hideMenuItem(R.id.toolbar_save);
    	}
    	this.initLayout();
    	if(isSelect)
    	{
    		// In select mode the drawer becomes a back arrow. Finishing without setResult returns
    		// RESULT_CANCELED to the caller.
    		this.navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
    	}
    	
        // Loaders appear only on first creation. A restored activity refills its panels from
        // retained fields.
        if (savedInstanceState == null)
        {
        	userListFragment.showLoader();
        	userFragment.showLoader();
       
        }
        
        //Set the fragment parameters for autoloading
        setFragmentParameters(LayoutSearchDoublePanel.SEARCH, LayoutSearchDoublePanel.LEFT);
        // On the USER LIST Fragment we use the search button
        setFragmentParameters(LayoutSearchDoublePanel.LEFT, true);

        if (savedInstanceState == null)
        {
            //User List Fragment
        	setToolbarTitle(LayoutSearchDoublePanel.LEFT, getString(R.string.COM_USERS));
        	//Filter Fragment
    		setToolbarTitle(LayoutSearchDoublePanel.SEARCH, getString(R.string.JSEARCH_FILTER_LABEL));
        }	
        if (!isSelect) {
	        // Set the fab event on the user list fragment
	        userListFragment.fab(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View view)
	            {
	               //Deselect the user
	           	   selectedJUser = new JUser();
	               UsersActivity.this.loadUserDetail();
	               showFragment(LayoutDoublePanel.RIGHT);
	               userListFragment.deselectAll();
	            }
	        });
        }
    }

	@Override    
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Only the presence of the extra matters, not its value. It is set before super.onCreate
		// because initializeFragments branches on isSelect.
		if (getIntent().hasExtra("currentState")) {
			isSelect = true;
		}
		super.onCreate(savedInstanceState);
		//on Create prevoids keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Every remote call below reads its credentials and endpoint from this user.
		user = JoomlaUtil.getJoomlaUser(this);
		//On the first run, make a remote call to get the user groups
		if (savedInstanceState == null)
		{
			showFragment(LayoutSearchDoublePanel.LEFT);
			// Make the xml rpc call to get the user groups
			listParams.add(user.getJoomlaUser());
			listParams.add(user.getJoomlaPwd());
			// Index 2 is the row offset and index 3 the page size. onAsyncTaskFinishedUsers and
			// onInfiniteScroll read them by position, so the order of these entries must not
			// change.
			listParams.add(new Integer(0));
			listParams.add(getUsersPerPage());
			listParams.add(new HashMap<String, Object>());
			listParams.add(new HashMap<String, Object>());
			JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
	    	// Groups are fetched first. Their callback starts getUsers, so usergroups is set
	    	// before any user detail is built; loadUserDetail does nothing while it is null.
	    	asyncTask(new BaseRemoteCall(client, "getUserGroups", "getUserGroups", false, listParams));
		}
		else
		{
			// If we're restoring an activity, I don't load the fragment contents automatically
			// In this case, I let the framework restore the state. Then I do a manual load of the user list
			// And the user detail.
			loadUsers();
			loadUserDetail();
		}
    }

	@Override
	public void onToolbarClicked(Integer buttonId, String tag)
	{
		if (buttonId.equals(R.id.toolbar_select))
		{
			onToolbarPanel2Select();
		}
		else if(buttonId.equals(R.id.toolbar_email))
		{
			onToolbarUserEmail();
		}
		else if(buttonId.equals(R.id.toolbar_save))
		{
			onUserSave();
		}
		else if(buttonId.equals(R.id.toolbar_search))
		{
			onToolbarPanelSearch();
		}
		else if (buttonId.equals(R.id.toolbar_apply))
		{
			onToolbarSearchApply();
		}
		else if (buttonId.equals(R.id.toolbar_reset))
		{
			onToolbarSearchReset();
		}
	}
	
	
    /*************************************************************************************************************************
     * 2. XML RPC CALL BACK EVENT HANDLERS
     *************************************************************************************************************************/
	@Override
    public void onAsyncTask(String tag, Object result)
    {
		super.onAsyncTask(tag, result);
		// These tags must match the tag given to each BaseRemoteCall.
		switch (tag)
		{
			case "getUserGroups":
				onAsyncTaskFinishedGroups(result);
				break;
			case "getUsers":
				onAsyncTaskFinishedUsers(result);
				break;
			case "saveUser":
				onAsyncTaskFinishedUserSaved(result);
				break;
			default:
				break;
		}
    }


	/**
	 * This event handles the user groups event
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void onAsyncTaskFinishedGroups(Object result)
	{
		if (checkResponseError(result))
		{
			usergroups = (ArrayList<JGroup>)result;
			JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
	    	asyncTask(new BaseRemoteCall(client, "getUsers", "getUsers", false, listParams));
		}
	}
	
	/**
	 * This event handles the user list end 
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	public void onAsyncTaskFinishedUsers(Object result)
	{
		// Loaders are hidden before the error check, so they also disappear when the call fails.
		userListFragment.hideRefresh();
		userListFragment.hideLoader();
		this.userFragment.hideLoader();
		if (checkResponseError(result))
		{
			// The offset at index 2 decides the mode. Above zero, the result is a further page and
			// is appended. At zero, the result is a fresh list that replaces userList and reloads
			// the fragment.
			if ((Integer)listParams.get(2) > 0) 
			{
				userListFragment.hideInfiniteLoader();
				userList.addAll((ArrayList<JUser>)result);
				// Refresh the user list
                userListFragment.adapter.notifyDataSetChanged();
			}
			else
			{
				userList = (ArrayList<JUser>)result;
				loadUsers();
				
				// After a fresh load with nothing selected, the first row is selected. Otherwise
				// the last pressed row, if any, is selected again.
				if(selectedJUser == null && userList.size() > 0){
					// A deep copy, so the detail form works on its own object rather than the row
					// held in userList.
					selectedJUser = (JUser) userList.get(0).deepCopy();
					userListFragment.setSelected(0);
				}
				else if(selectedPosition!=null){
					userListFragment.setSelected(selectedPosition);
				}
				
				loadUserDetail();
				
			}
		}
	}

	/**
	 * Load the User List from the response
	 */
	public void loadUsers()
	{
		if (userList != null)
		{
			// Load the user list inside the list fragment (43 is the row's data binding variable id)
			userListFragment.initialize(userList, R.layout.row_joomla_juser, getUsersPerPage(), 43,
					getString(R.string.xml_rpc_client_error_fault_no_elements_found),
					new HashMap<Integer, Object>(), true);
		}
	}
	

	
	
	/************************************************************************************************************************
     * 3. UI EVENT HANDLERS
     *************************************************************************************************************************/
	/**
	 * On the Toolbar SELECT, we return the selected user and return to the calling fragment.
	 */
	public void onToolbarPanel2Select()
	{
		Intent returnIntent = new Intent();
		// The caller reads the chosen user from the "joomlaUser" extra.
		returnIntent.putExtra("joomlaUser", selectedJUser);
		setResult(Activity.RESULT_OK,returnIntent);
		finish();
	}
	/**
	 * Sends an email to a specific user
	 */
	public void onToolbarUserEmail()
	{
		sendEmail(selectedJUser.getEmail());
	}
	/**
	 * On Save Click in UserDetail
	 */
	public void onUserSave()
	{
		ArrayList<Object> params = new ArrayList<Object>();
		// Save parameters are username, password, the user itself and the group id string, in that
		// order.
		params.add(user.getJoomlaUser());
		params.add(user.getJoomlaPwd());
		params.add(selectedJUser);
		String gruopIds="";
		// Map the user's group names to ids by matching group titles. For example, names
		// "Registered" and "Manager" with ids 2 and 6 give "2 6 ", space separated with a trailing
		// space. A name with no matching title is dropped.
		for(int i=0; i< this.selectedJUser.getGroupNames().size(); i++) {
			for(int j=0; j<this.usergroups.size(); j++) {
				if(this.selectedJUser.getGroupNames().get(i).equals(this.usergroups.get(j).getTitle())){
					gruopIds=gruopIds+this.usergroups.get(j).getId()+" ";
				}
			}
		}
		params.add(gruopIds);
		JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
		asyncTask(new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection),
				getString(R.string.user_manager_publish_progress_title),
				"saveUser", "saveUser", true, params));
	}
	

	/**
	 * When the User is saved successfully, show a snackBar to notify the User
	 * @param result
	 */
	public void onAsyncTaskFinishedUserSaved(Object result)
	{
		if (checkResponseError(result))
		{
			userListFragment.showLoader();
			userFragment.showLoader();
			// A new user (empty id) takes the id from the call result, so a second save updates it.
			if (selectedJUser.getId() == null || selectedJUser.getId().equals("")) {
				//update user-data to be consistent with remote server user
				selectedJUser.setId((String) result);
			}
			//Show Snackbar
			snackbar = getSnackbar(getString(R.string.COM_USERS_USER_SAVE_SUCCESS));
			snackbar.show();
			//Finally reload the user list
			JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
			// Reuses listParams, so the reload keeps the current filter but starts again at offset 0.
			listParams.set(2, new Integer(0));
			asyncTask(new BaseRemoteCall(client, "getUsers", "getUsers", true, listParams));
		}
	}

	/**
	 * When we press the search button from the non-compose mode, we switch to the search fragment
	 */
	public void onToolbarPanelSearch()
	{
		loadUserSearch();
		showFragment(LayoutSearchDoublePanel.SEARCH);
	}
	
	public void loadUserSearch()
	{
		ArrayList<SelectOption> usergroupList = new ArrayList<SelectOption>();
		// The first entry has an empty value and stands for no group filter. Groups are offered by
		// title, not by id.
		usergroupList.add(new SelectOption(getString(R.string.JSELECT),""));
		for(int i=0; i<usergroups.size(); i++) {
			usergroupList.add(new SelectOption(usergroups.get(i).getTitle(), usergroups.get(i).getTitle()));
		}
		
		ArrayList<SelectOption> statusList = new ArrayList<SelectOption>();
		// The -1 entries in these lists are the "no filter" choice for status and activation.
		statusList.add(new SelectOption(getString(R.string.JOPTION_SELECT_PUBLISHED),-1));
		statusList.add(new SelectOption(getString(R.string.COM_USERS_N_USERS_UNBLOCKED_1), 0));
		statusList.add(new SelectOption(getString(R.string.COM_USERS_N_USERS_BLOCKED_1), 1));

		ArrayList<SelectOption> activeList = new ArrayList<SelectOption>();
		activeList.add(new SelectOption(getString(R.string.COM_USERS_FILTER_ACTIVE),-1));
		activeList.add(new SelectOption(getString(R.string.COM_USERS_ACTIVATED), 0));
		activeList.add(new SelectOption(getString(R.string.COM_USERS_UNACTIVATED), 1));

		if (userListSearch == null)
        { 
        	userListSearch = new JUserListSearch();
        }
        // Initialize the Search Model with the current user
        userListSearch.setUser(user);
		
		ArrayList<SelectOption> filterList = new ArrayList<SelectOption>();
		filterList.add(new SelectOption(getString(R.string.COM_USERS_HEADING_NAME),"userName"));
		filterList.add(new SelectOption(getString(R.string.COM_USERS_N_USERS_BLOCKED_1), "block"));
		filterList.add(new SelectOption(getString(R.string.COM_USERS_FILTER_ACTIVE), "activation"));
		// Keys are data binding variable ids
		HashMap<Integer, Object> fields=new HashMap<Integer, Object>();
		fields.put(31,filterList);
		fields.put(16, statusList);
		fields.put(39, usergroupList);
		fields.put(10,activeList);
		searchUserFragment.initialize(userListSearch, 90, fields);
	}

	
	/**
	 * When apply is pressed, hides the keyboard and applies the search filter
	 */
	public void onToolbarSearchApply()
	{
		 // Hide the keyboard
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow only hides the keyboard and never opens it.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		searchUserFragment.apply();
	}
	
	/**
	 * Resets the search settings and reloads the search fragment
	 */
	public void onToolbarSearchReset()
	{
		// A new model discards every filter. loadUserSearch sets the current user on it again.
		userListSearch = new JUserListSearch();
		loadUserSearch();
	}
	
	/**
	 * When the apply is complete, switch back to the List Fragment
	 * @param tag - the tag of the fragment
	 * @param filter - the filter content (Search Fragment)
	 */
	@Override
	public void onSearchFragmentApply(String tag, Object filter)
	{
		userFragment.showLoader();
		userListFragment.showLoader();
		// The search fragment's filter becomes the parameter list for this call and for later
		// paging and reloads. It must keep the same positions, with the offset at 2 and the page
		// size at 3.
		listParams = (ArrayList<Object>)filter;
		showFragment(LayoutSearchDoublePanel.LEFT);
		JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
		asyncTask(new BaseRemoteCall(client, "getUsers", "getUsers", false, listParams));
	}
	
	public void loadUserDetail()	
	{
		if (usergroups != null && userList != null && selectedJUser != null)
		{
			// An empty id marks a user that has not been saved yet, such as the blank one created
			// by the FAB.
			if(!selectedJUser.getId().equals(""))
			{
				setToolbarTitle(LayoutSearchDoublePanel.RIGHT,getString(R.string.JACTION_EDIT)+" - "+ selectedJUser.getUserName());
			}
			else
			{
				// Keeps the text after the last colon and skips two characters, the colon and the
				// following space. For example, "Users: New User" becomes "New User".
				setToolbarTitle(LayoutSearchDoublePanel.RIGHT,getString(R.string.COM_USERS_VIEW_NEW_USER_TITLE).substring(getString(R.string.COM_USERS_VIEW_NEW_USER_TITLE).lastIndexOf(":")+2));
			}
			// Keys are data binding variable ids
			HashMap<Integer,Object> fields = new HashMap<Integer,Object>();
			ArrayList<SelectOption> statusOptions = new ArrayList<SelectOption>();
			ArrayList<SelectOption> usergroupOptions = new ArrayList<SelectOption>();

			for(int i=0; i< usergroups.size(); i++) {
				usergroupOptions.add(new SelectOption(usergroups.get(i).getTitle(),usergroups.get(i).getTitle()));
			}

			statusOptions.add(new SelectOption(getString(R.string.COM_USERS_N_USERS_UNBLOCKED_1), 0));
			statusOptions.add(new SelectOption(getString(R.string.COM_USERS_N_USERS_BLOCKED_1), 1));

			fields.put(15,statusOptions);
			fields.put(38,usergroupOptions);

			userFragment.initialize(selectedJUser, 89,fields);
			// Looks up the row by JUser equality on the copy. The result depends on how
			// JUser.equals compares.
			userListFragment.setSelected(userList.indexOf(selectedJUser));
		}
	}
	
	public void sendEmail(String email)
	{
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
	    emailIntent.setType("message/rfc822");
	    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.JGLOBAL_EMAIL)));
	}

	@Override
	public void onPrimaryPress(int position, View view)
	{
		this.selectedJUser = (JUser) userList.get(position).deepCopy();
		this.selectedPosition = position;
		showFragment(LayoutSearchDoublePanel.RIGHT);
		loadUserDetail();
	}

	@Override
	public void onSecondaryPress(int position, View view)
	{}

	@Override
	public void onLongPress(int position, View view)
	{ }
	
	public int getUsersPerPage()
	{
		SharedPreferences mPrefs = context.getSharedPreferences(Constants.PREFERENCES_FILE, Context.MODE_PRIVATE);    
		// The page size is stored as a string and defaults to 50. A non-numeric value makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(mPrefs.getString(Constants.PAGINATION_NUMBER, "50"));
	}

	@Override
	public void onSwipeRefresh()
	{
		// Rebuilds the parameters from scratch, which drops any search filter and resets the
		// offset to 0. Clearing selectedJUser makes the first row selected once the list arrives.
		listParams.clear();
		listParams.add(user.getJoomlaUser());
		listParams.add(user.getJoomlaPwd());
		listParams.add(new Integer(0));
		listParams.add(getUsersPerPage());
		listParams.add(new HashMap<String, Object>());
		listParams.add(new HashMap<String, Object>());
		selectedJUser = null;
		JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
		asyncTask(new BaseRemoteCall(client, "getUsers", "getUsers", true, listParams));
		showFragment(LayoutSearchDoublePanel.LEFT);
	}

	@Override
	public void onInfiniteScroll(int totalItemsCount) {
		// Only ask for another page when the last one came back full. For example, 100 users with
		// a page size of 50 fetches again, while 137 users means the last page was short. An empty
		// list also passes this test.
		if (userList.size() % getUsersPerPage() == 0)
		{
			// Advance the offset by one page: with a page size of 50 the offset goes 0, 50, 100.
			// Because the offset is now above zero, the result will be appended to userList
			// instead of replacing it.
			listParams.set(2, (Integer)listParams.get(2) + (Integer)listParams.get(3));
			JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
			asyncTask(new BaseRemoteCall(client, 
					getString(R.string.xml_rpc_client_connection),
					getString(R.string.xml_rpc_client_connection_users),
					"getUsers", "getUsers", false, listParams));
		}
	}
}
