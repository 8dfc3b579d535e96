/*
 * Drives a Joomla administrator page in a web view through a component update, one injected script
 * per step. getJavascript picks its script from updateStep; each script waits five seconds, clicks
 * Joomla toolbar actions and then reports back through the JavaScript interface registered as
 * BackendUpdateHandler. That callback moves updateStep on, as does setState.
 */
package org.elmeto.android.util;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

import org.cyrazo.android.framework.util.webviewoperations.JavascriptCallback;
import org.cyrazo.android.framework.util.webviewoperations.WebViewOperation;

/**
 * updates the component in JOOMLA Backend through a webview
 */
public class BackendUpdateHandler implements WebViewOperation {

	/**
	 * Shared by setState, the callback and getJavascript: 0, 1 and 2 choose a script, and any
	 * other value, such as 10, gets the script that only reports 'end'.
	 */
	private int updateStep = 0;
	private UpdateCallback callback = new UpdateCallback();

	@Override
	public void setState(String state) {
		this.updateStep++;
	}

	@Override
	public String getJavascript() {
		if (updateStep == 0) {
			return "var and = function(){" + "Joomla.submitbutton('update.find');"
					+ "window.BackendUpdateHandler.fromJavascript('trapano');}; setTimeout(and,5000); ";
		} else if (updateStep == 1) {
			// Scans every table row for an editlinktip span whose text contains 'Joooid', clicks
			// the first input of that row, then submits update.update.
			return "var and = function(){"
					+ "var temp = document.getElementsByTagName(\"tr\");"
					+ "for(var i = 0;i<temp.length;i++){"
					+ "var spans = temp[i].getElementsByClassName('editlinktip');"
					+ "if (spans && spans[0] && spans[0].innerText && spans[0].innerText.indexOf('Joooid') != -1){"
					+ "var checks = temp[i].getElementsByTagName('input');" + "checks[0].click();"
					+ "}}" + "Joomla.submitbutton('update.update');" + "window.BackendUpdateHandler.fromJavascript('end');"
					+ "};setTimeout(and,5000);";
		} else if (updateStep == 2) {
			return "var and = function(){"
					+ "jQuery('.btn-subhead').click();console.log('cua');"
					+ "window.BackendUpdateHandler.fromJavascript('end');"
					+ "}; setTimeout(and,5000); ";
		}
		return "window.BackendUpdateHandler.fromJavascript('end');";
	}

	@Override
	public JavascriptCallback getInterface() {
		return this.callback;
	}

	@Override
	public String getInterfaceName() {
		return "BackendUpdateHandler";
	}

	class UpdateCallback implements Serializable, JavascriptCallback {

		@JavascriptInterface
		@Override
		public void fromJavascript(String message) {
			// 'end' jumps the step to 10, past every script; any other message, such as 'trapano'
			// from step 0, advances it by one.
			if (message.equals("end"))
				updateStep = 10;
			else
				updateStep++;
		}

	}

}
