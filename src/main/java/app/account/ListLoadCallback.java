/*
 * Callback that receives a loaded list of PayloadData together with its version id.
 */
package app.account;

import java.util.ArrayList;

public interface ListLoadCallback {
    void onListLoaded(String versionId, ArrayList<PayloadData> payloads);
}
