/*
 * Parses a JSON string result and posts its userType and gravatar values into the view model's
 * safetyScore and safetyScoreDisplay. Both keys are read before either post, so a missing key
 * posts nothing.
 */
package app.account;

import android.util.Log;

import org.json.JSONObject;

public final class UserProfileCallback implements ResultCallback4 {

    public final SafetyScoreViewModel viewModel;

    public UserProfileCallback(SafetyScoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callback(Object result) {
        // The raw result is logged before parsing, so malformed input still shows in the debug
        // log.
        Log.d("tangmo", (String) result);
        try {
            JSONObject jsonObject = new JSONObject((String) result);
            String userType = jsonObject.getString("userType");
            String gravatar = jsonObject.getString("gravatar");
            viewModel.safetyScore.postValue(userType);
            viewModel.safetyScoreDisplay.postValue(gravatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
