/*
 * Login form for a Joomla account, with six text fields and a collapsible advanced section.
 * isValidUser trims, checks and normalizes the fields in a fixed order, stops at the first bad
 * field and puts an error on it. Each value it accepts is written into the user object as it goes.
 * saveUser copies all fields into user without any checks. The field text is copied into retained
 * strings in onSaveInstanceState and written back in onCreateView when the fragment is recreated.
 */
package org.elmeto.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import org.elmeto.android.R;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.element.CollapseElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

public class JoomlaLoginFragment extends BaseFragment {

	public EditTextElement username, password, url, pluginUrl, httpUsername, httpPassword;
	public CollapseElement advanced;
	/**
	 * Filled by saveUser or isValidUser; a failed validation can leave it partly updated, for
	 * example with a new username but the old URL.
	 */
	public JoomlaUser user = new JoomlaUser();
	/**
	 * Text snapshots taken in onSaveInstanceState and written back into the fields in
	 * onCreateView.
	 */
	@Retain
	private String usernameText = "", passwordText = "", urlText = "", httpUsernameText = "", httpPasswordText = "", pluginUrlText = "";

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		// A layout id set elsewhere is kept; the login layout is used only when none was given
		// (negative id).
		if (layoutId < 0) {
			layoutId = R.layout.fragment_login;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

		username = (EditTextElement) layout.findViewById(R.id.username);
		password = (EditTextElement) layout.findViewById(R.id.password);
		url = (EditTextElement) layout.findViewById(R.id.siteUrl);
		httpUsername = (EditTextElement) layout.findViewById(R.id.httpUser);
		httpPassword = (EditTextElement) layout.findViewById(R.id.httpPass);
		pluginUrl = (EditTextElement) layout.findViewById(R.id.pluginUri);
		advanced = (CollapseElement) layout.findViewById(R.id.advancedCollapse);

		// Text is restored only on recreation; on first creation the fields keep what the layout
		// provides.
		if (savedInstanceState != null) {
			username.setText(usernameText);
			password.setText(passwordText);
			url.setText(urlText);
			httpUsername.setText(httpUsernameText);
			httpPassword.setText(httpPasswordText);
			pluginUrl.setText(pluginUrlText);
		}
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Snapshot taken before the base call; onCreateView writes these values back.
		usernameText = username.getText();
		passwordText = password.getText();
		urlText = url.getText();
		httpUsernameText = httpUsername.getText();
		httpPasswordText = httpPassword.getText();
		pluginUrlText = pluginUrl.getText();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Clears the four fields that isValidUser can flag; the HTTP credential fields never get an
	 * error.
	 */
	public void resetErrors() {
		username.setError(null);
		password.setError(null);
		url.setError(null);
		pluginUrl.setError(null);
	}

	public void saveUser() {
		user.setJoomlaUser(username.getText().trim());
		user.setJoomlaPwd(password.getText().trim());
		user.setJoomlaUrl(url.getText().trim());
		user.setJoomlaUri(pluginUrl.getText().trim());
		user.setHttpUser(httpUsername.getText().trim());
		user.setHttpPwd(httpPassword.getText().trim());
	}

	public boolean isValidUser() {
		resetErrors();

		// Checks run in the order username, password, URL, and the first failure returns false.
		if (username.getText().toString().trim().length() == 0) {
			username.setError(getActivity().getString(R.string.COM_USERS_MAIL_PLEASE_FILL_IN_THE_FORM_CORRECTLY));
			return false;
		}
		user.setJoomlaUser(username.getText().trim());

		if (password.getText().toString().trim().length() == 0) {
			password.setError(getActivity().getString(R.string.COM_USERS_MAIL_PLEASE_FILL_IN_THE_FORM_CORRECTLY));
			return false;
		}
		user.setJoomlaPwd(password.getText().trim());

		// The trimmed URL is written back into the field, so every later check and the stored
		// value see it.
		url.setText(url.getText().trim());
		if (url.getText().toString().length() == 0) {
			url.setError(getActivity().getString(R.string.COM_USERS_MAIL_PLEASE_FILL_IN_THE_FORM_CORRECTLY));
			return false;
		}

		if (url.getText().toString().endsWith("administrator")) {
			String str = url.getText().toString();
			str = str.substring(0, str.lastIndexOf("administrator"));
			url.setText(str);
		}

		if (url.getText().toString().endsWith("/")) {
			String str = url.getText().toString().trim();
			str = (String) str.subSequence(0, str.length() - 1);
			url.setText(str);
		}

		if (!(url.getText().toString().startsWith("http://") || url.getText().toString().trim().startsWith("https://"))) {
			url.setError(getActivity().getString(R.string.login_url_error_malformed_http));
			return false;
		}

		// Both URL and URI parsing must succeed; URI.create throws IllegalArgumentException for
		// input such as an unescaped space.
		try {
			new URL(url.getText().toString());
			URI.create(url.getText().toString());
			user.setJoomlaUrl(url.getText());
		} catch (IllegalArgumentException ie) {
			url.setError(getActivity().getString(R.string.login_url_error_malformed));
			return false;
		} catch (MalformedURLException e) {
			url.setError(getActivity().getString(R.string.login_url_error_malformed));
			return false;
		}

		// The optional plugin path and HTTP credentials are stored trimmed, with no checks, and
		// may be empty.
		user.setJoomlaUri(pluginUrl.getText().trim());
		user.setHttpUser(httpUsername.getText().trim());
		user.setHttpPwd(httpPassword.getText().trim());

		return true;

	}

}
