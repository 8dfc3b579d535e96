/*
 * Application base class holding one BaseRemoteCall that outlives activities:
 * ContentManagementActivity stores its last call here when saving state and reads it back in
 * onCreate. The field is null until something is stored.
 */
package org.cyrazo.android.framework.cms;

import android.support.multidex.MultiDexApplication;

import org.cyrazo.android.framework.rest.BaseRemoteCall;

public abstract class BaseApplication extends MultiDexApplication {
    private BaseRemoteCall baseRemoteCall;

    public BaseApplication() {
        super();
    }

    public BaseRemoteCall getBaseRemoteCall() {
        return baseRemoteCall;
    }

    public void setBaseRemoteCall(BaseRemoteCall baseRemoteCall) {
        this.baseRemoteCall = baseRemoteCall;
    }

}
