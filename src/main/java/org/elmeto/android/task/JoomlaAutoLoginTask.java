package org.elmeto.android.task;

import android.content.Context;

import org.cyrazo.android.framework.task.LoadWebpageWithLoginTask;

/**
 * Signs in to a Joomla site before a page of it is shown: through the administrator login when
 * the page is in the backend, otherwise through the front end login of com_users.
 */
public class JoomlaAutoLoginTask extends LoadWebpageWithLoginTask {

    private static final long serialVersionUID = 1L;

    public JoomlaAutoLoginTask(Context context, int webViewId, String joomlaUrl, String path,
                               String user, String pwd, String httpUser, String httpPwd) {
        super(context, webViewId, joomlaUrl, path, user, pwd, httpUser, httpPwd);
    }

    @Override
    protected String getLoginPageUrl() {
        if (getPageUrl().contains("/administrator")) {
            return siteUrl + "/administrator/index.php";
        }
        return siteUrl + "/index.php?option=com_users&view=login";
    }
}
