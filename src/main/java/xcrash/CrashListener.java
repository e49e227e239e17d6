/*
 * Forwards each crash callback to InitCallback2.reportCrash, adding the application's base context
 * and the caller's stored callback.
 */
package xcrash;

class CrashListener implements CrashCallback {

    final InitCallback2 initCallback;

    CrashListener(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onCrash(String crashType, String extra) {
        initCallback.reportCrash(initCallback.app.getBaseContext(), crashType, extra, initCallback.callBack);
    }
}
