/*
 * Builds the navigation drawer: a header spinner lists the stored Joomla accounts, and the menu
 * below is filled with the options for the current account. Tapping a menu item closes the drawer
 * and stores an intent. The activity switch happens only when the close animation finishes, and
 * the current activity is then finished. Picking a different account in the spinner starts an
 * asynchronous "login" call. When that response passes checkResponseError, the returned user is
 * stored and the app restarts into the articles screen. The joomlaUser field holds the active
 * account, and spinner selections are compared against it.
 */
package org.elmeto.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.sql.SQLException;
import java.util.ArrayList;

import org.elmeto.android.R;
import org.elmeto.android.activity.ArticlesActivity;
import org.elmeto.android.activity.LoginActivity;
import org.elmeto.android.util.JoomlaOptionItems;
import org.elmeto.android.util.JoomlaUserErrorBuilder;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.adapters.DrawerUserSpinnerAdapter;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.drawer.DrawerMenuItem;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.navigation.drawer.BaseDrawerFragment;

public class JoomlaDrawerFragment extends BaseDrawerFragment implements AdapterView.OnItemSelectedListener {

	private Spinner userSpinner;
	private DrawerUserSpinnerAdapter userAdapter;
	public ArrayList<JoomlaUser> userListArray;
	public ViewGroup header;
	protected JoomlaUser joomlaUser;
	/**
	 * Pending navigation written by onItemClick and read by onAnimationCloseFinished; it stays
	 * null until a click passes every check, so closing the drawer otherwise opens nothing.
	 */
	private Intent openActivityIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned before the base onCreateView call, whose result becomes the layout returned at
		// the end.
		layoutId = R.layout.fragment_drawer_menu;
		layout = super.onCreateView(inflater, container, savedInstanceState);

		// Header with the user selection spinner
		header = (ViewGroup) inflater.inflate(R.layout.layout_drawer_header, null, false);
		userSpinner = (Spinner) header.findViewById(R.id.spinner);

		try {
			userListArray = JoomlaUserDbHelper.getUsers(getActivity());
			userAdapter = new DrawerUserSpinnerAdapter(getActivity(), 0, userListArray);
			userSpinner.setAdapter(userAdapter);
			// onItemSelected compares the picked account with joomlaUser, so selecting the
			// matching entry below does not start a login.
			userSpinner.setOnItemSelectedListener(this);

			joomlaUser = JoomlaUtil.getJoomlaUser(getActivity());
			// An entry matches only when both the site URL and the username are equal; with no
			// match the spinner keeps its default position.
			for (int i = 0; i < userListArray.size(); i++) {
				if (userListArray.get(i).getJoomlaUrl().equals(joomlaUser.getJoomlaUrl()) && userListArray.get(i).getJoomlaUser().equals(joomlaUser.getJoomlaUser())) {
					userSpinner.setSelection(i);
					break;
				}
			}

			updateMenuItems(JoomlaOptionItems.getMainMenuItems(getActivity(), joomlaUser), header);
		} catch (SQLException e) {
			// On a database error the spinner has no adapter and the menu is not updated, but the
			// inflated layout is still returned.
			e.printStackTrace();
		}

		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// Only positions the adapter reports as clickable are handled; getRealPosition turns the
		// adapter position into an index into menuList.
		if (adapter.isItemClick(position)) {
			DrawerMenuItem item = (DrawerMenuItem) menuList.get(adapter.getRealPosition(position));
			if (item.getActivity() != null) {
				// Choosing the screen that is already shown does nothing and leaves the drawer
				// open.
				if (item.getActivity().getCanonicalName().equals(getActivity().getClass().getCanonicalName())) {
					return;
				}

				// Without a connection nothing happens, and any intent stored by an earlier click
				// is kept.
				if (Util.Env.checkConnection(getActivity())) {
					// Close the drawer; the activity is opened once the close animation finishes
					((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).closeDrawers();
					Intent openActivityIntent = new Intent(getActivity(), item.getActivity());
					if (item.hasExtras()) {
						openActivityIntent.putExtras(item.getExtras());
					}

					// Going to the login screen clears the stored current user first.
					if (item.getActivity() == LoginActivity.class) {
						JoomlaUtil.setJoomlaUser(getActivity(), null);
					}
					// Stored instead of started, so the switch waits for onAnimationCloseFinished.
					this.openActivityIntent = openActivityIntent;
				}
			}
		}
	}

	@Override
	public void onAnimationCloseFinished(View drawerView) {
		// Finishing the current activity after starting the new one keeps it off the back stack.
		if (openActivityIntent != null) {
			startActivity(openActivityIntent);
			getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.scale_out);
			getActivity().finish();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		JoomlaUser joomlaUser = userListArray.get(position);
		// The error builder is replaced on every selection, including a reselection of the current
		// account.
		JoomlaClient.setUserErrorBuilder(new JoomlaUserErrorBuilder(joomlaUser));

		// Login runs only when an account is already active and the username or URL differs; for
		// example, the same URL with another username still triggers it.
		if (this.joomlaUser != null && (!joomlaUser.getJoomlaUser().equals(this.joomlaUser.getJoomlaUser()) || !joomlaUser.getJoomlaUrl().equals(this.joomlaUser.getJoomlaUrl()))) {
			final ArrayList<Object> params = new ArrayList<Object>();
			params.add(joomlaUser.getJoomlaUser());
			params.add(joomlaUser.getJoomlaPwd());
			JoomlaClient client = JoomlaClient.getInstance(joomlaUser.getJoomlaUrl(), joomlaUser.getJoomlaUri(), joomlaUser.getHttpUser(), joomlaUser.getHttpPwd());
			// The "login" id passed here is the one onAsyncTask matches.
			asyncTask(new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection), getString(R.string.JLOGIN), "login", "login", false, params));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onAsyncTask(String id, Object data) {
		if (checkResponseError(data)) {
			if (id.equals("login")) {
				// For the "login" call the response data is cast to the logged-in JoomlaUser.
				JoomlaUtil.setJoomlaUser(getActivity(), (JoomlaUser) data);
				startActivity(new Intent(getActivity(), ArticlesActivity.class));
				getActivity().finish();
			}
		}
	}
}
