/*
 * Base activity that hands itself to specialised REST clients and answers their authentication
 * callbacks. asyncTask registers the activity as source on any ClientSpecializationClient and
 * keeps it as restClient. The client then calls back for Google sign-in, two-factor entry or
 * session resume. A successful sign-in (request 1001) or a "_framework__resumeSession" result
 * replays lastCall. The two-factor dialog's positive answer sets the token on restClient and runs
 * its resume-session call. lastCall is kept in BaseApplication across recreation: it is stored in
 * onSaveInstanceState and read back in onCreate.
 */
package org.cyrazo.android.framework.cms.activity;

import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.BaseApplication;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.rest.clientspecializations.ClientSpecializationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession.ResumeSessionClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.resumesession.ResumeSessionSource;
import org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication.TwoFactorAuthenticationClient;
import org.cyrazo.android.framework.cms.rest.clientspecializations.twofactorauthentication.TwoFactorAuthenticationSource;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.view.dialog.TextInputDialogFragment;

public abstract class ContentManagementActivity extends BaseFragmentActivity
implements GoogleAuthenticationSource, ResumeSessionSource, TwoFactorAuthenticationSource, TextInputDialogFragment.OnDialogSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the call stored by onSaveInstanceState so executeLastCall can replay it after
        // recreation; on a first launch this is whatever the application holds, null if nothing
        // was ever stored.
        lastCall = ((BaseApplication) getApplication()).getBaseRemoteCall();
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build());
    }

    @Override
    public void asyncTask(BaseRemoteCall call) {
        BaseClient client = call.getClient();
        // Only specialised clients get this activity as their source and become restClient; other
        // clients leave restClient unchanged, so onDialogPositiveSelected keeps using the last
        // specialised client.
        if (client instanceof ClientSpecializationClient) {
            ((ClientSpecializationClient) client).setSource(this);
            restClient = client;
        }
        super.asyncTask(call);
    }

    @Override
    public void onAsyncTask(String tag, Object result) {
        // Only the resume-session result is acted on: once the session is back, the call that
        // needed it is replayed. Every other tag is ignored here unless a subclass overrides this.
        if (tag.equals("_framework__resumeSession")) {
            executeLastCall();
        }
    }

    public void executeLastCall() {
        // Goes through asyncTask rather than the parent directly, so a specialised client gets
        // this activity set as its source again before it runs.
        asyncTask(lastCall);
    }

    @Override
    public void onGoogleAuthentication(Intent intent) {
        // Request code 1001 is matched in onActivityResult, which replays the last call once
        // sign-in returns RESULT_OK.
        startActivityForResult(intent, 1001);
    }


    @Override
    public void onTfa(BaseClient client) {
        // The dialog id "TwoFactorAuthenticationIdentifier" is what onDialogPositiveSelected
        // checks; the fragment tag "tag" passed to show plays no part in that match.
        TextInputDialogFragment.newInstance(
                "TwoFactorAuthenticationIdentifier",
                getString(R.string.main_two_factor_authentication),
                "")
                .show(getFragmentManager(), "tag");
    }


    @Override
    public void onDialogPositiveSelected(String tag, String value) {
        // restClient must implement both interfaces. The entered code is set as the token before
        // the resume-session call executes, so the resumed request runs with it.
        if (tag.equals("TwoFactorAuthenticationIdentifier") &&
                (restClient instanceof TwoFactorAuthenticationClient) &&
                (restClient instanceof ResumeSessionClient)) {
            BaseRemoteCall resumeSessionCall = ((ResumeSessionClient) restClient).getResumeSessionCall();
            ((TwoFactorAuthenticationClient) restClient).setTwoFactorAuthenticationToken(value);
            asyncTask(resumeSessionCall);
        }
    }

    @Override
    public void onResumeSession(final BaseClient client) {
        // The client calls this from the loader's worker thread; loaders start on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (client instanceof ResumeSessionClient) {
                    asyncTask(((ResumeSessionClient) client).getResumeSessionCall());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in or any other request code leaves the last call unreplayed.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            executeLastCall();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // lastCall is put in the application object, which outlives this activity, rather than
        // into the Bundle.
        super.onSaveInstanceState(outState);
        ((BaseApplication) getApplication()).setBaseRemoteCall(lastCall);
    }

}
