/*
 * Shows the site accounts stored in the local database as a list in the left panel, and the chosen
 * account's details in the right panel. onCreate reads the current account, loads the list and
 * selects its first entry. Tapping a row sends that account to the detail panel. The toolbar
 * delete action removes the selected account after a confirmation dialog, but refuses when that
 * account is the one in use. The floating button opens LoginActivity and closes this screen, and
 * the @Retain fields hold the current account, the selection and the loaded list.
 */
package org.elmeto.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.element.TextElement;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSearchDoublePanel;

public class SitesActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener {

	/**
	 * Account currently in use, read in onCreate and compared with selectedUser before any delete.
	 */
	protected @Retain JoomlaUser user;
	protected @Retain JoomlaUser selectedUser;

	private @Retain ArrayList<JoomlaUser> userList;

	BaseListFragment userListFragment;
	BaseEntityFragment userFragment;

	@Override
	public void initializeFragments(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sites);
		userListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
		userFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);
		userListFragment.setListEventListener(this);
		navigationController.setLayout(new LayoutDoublePanel(this));
		initLayout();
		setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.main_joomla_accounts));
		// The floating button adds an account by switching to LoginActivity, and finish() takes
		// this screen off the back stack.
		userListFragment.fab(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SitesActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}, R.drawable.ic_add_action);
	}

	@Override
	public void onToolbarClicked(Integer id, String key) {
		if(id.equals(R.id.toolbar_delete)) {
			// An account counts as the current one when both its user name and its URL match user.
			// That account is never deleted here; only a toast is shown.
			if(selectedUser.getJoomlaUser().equals(user.getJoomlaUser()) && selectedUser.getJoomlaUrl().equals(user.getJoomlaUrl())) {
				Toast.makeText(getBaseContext(), getString(R.string.account_remove_current), Toast.LENGTH_LONG).show();
			}
			else {
				AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
				confirmDialog.setTitle(getString(R.string.account_dialog_delete_title));
				confirmDialog.setMessage(getString(R.string.account_dialog_delete_message));
				confirmDialog.setPositiveButton(getString(android.R.string.ok),  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							// After the row is deleted, the list is rebuilt from the database, the
							// first remaining account is selected and the left tab is brought
							// forward so the list is visible.
							JoomlaUserDbHelper.deleteUser(getApplicationContext(), selectedUser);
							loadUsers();
							selectFirstUserIfPresent();
							navigationController.selectTab(LayoutSearchDoublePanel.LEFT);
						}catch(Exception e) {
							// A failed delete is logged and its error is shown to the user.
							Log.e("ERROR", "ERROR IN CODE:" + e.toString());
							Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
						}
					}
				});
				// Cancel only closes the dialog.
				confirmDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
				confirmDialog.show();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadUsers uses userListFragment, which initializeFragments assigns, so that setup must
		// already have run when these calls are made.
		user = JoomlaUtil.getJoomlaUser(this);
		setTitle("SitesActivity");
		loadUsers();
		selectFirstUserIfPresent();
	}

	/**
	 * With a null or empty list nothing is selected and selectedUser keeps its old value.
	 * Otherwise the first account is both selected and shown.
	 */
	private void selectFirstUserIfPresent() {
		if(userList != null && userList.size() > 0) {
			selectedUser = userList.get(0);
			loadUser(userList.get(0));
		}
	}

	@Override
	public void onAsyncTask(String link, Object response) {
		super.onAsyncTask(link, response);
	}

	//DATA METHODS
	public void loadUsers() {
		try {
			// On SQLException the stack trace is printed, a toast shows the error and userList
			// keeps its previous value.
			userList = JoomlaUserDbHelper.getUsers(context);
			userListFragment.initialize(userList, R.layout.row_joomla_site, 87, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
		} catch (SQLException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The panel title is taken from selectedUser rather than from the argument, so callers set
	 * selectedUser to the same account before calling.
	 */
	public void loadUser(JoomlaUser user) {
		userFragment.initialize(user, 70, new HashMap<Integer, Object>());
		setToolbarTitle(LayoutDoublePanel.RIGHT, selectedUser.getCleanUrl());
		TextElement httpAuth = (TextElement) findViewById(R.id.httpAuth);
		// HTTP authentication is shown as yes only when an HTTP user name is set; null and empty
		// both count as no.
		if(user.httpUser == null || user.httpUser.equals("")) {
			httpAuth.setText(getString(R.string.JNO));
		}
		else {
			httpAuth.setText(getString(R.string.JYES));
		}
	}

	//USER EVENT METHODS

	@Override
	public void onPrimaryPress(int position, View v) {
		// The tapped position indexes userList directly, which is the same list the fragment was
		// initialized with in loadUsers.
		selectedUser = userList.get(position);
		loadUser(selectedUser);
		showFragment(LayoutDoublePanel.RIGHT);
		userListFragment.setSelected(position);
	}

	@Override
	public void onLongPress(int position, View v) {
	}

	@Override
	public void onSecondaryPress(int position, View v) {
	}

	@Override
	public void onInfiniteScroll(int page) {
	}

	@Override
	public void onSwipeRefresh() {
	}
}
