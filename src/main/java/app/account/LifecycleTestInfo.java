package app.account;

import com.fenlevo.neosdk.NeoSDK;

/**
 * Data model for Lifecycle Test.
 * Implements {@link MessageSource} to represent the result of the SDK lifecycle check.
 */
public final class LifecycleTestInfo implements MessageSource {
    @Override
    public String getTitle() {
        // Title of the lifecycle check.
        return "生命周期方法检测";
    }

    /**
     * The result depends only on NeoSDK.callResume at the moment this is read, so it can change
     * between calls.
     */
    @Override
    public String getSubtitle() {
        // Evaluate the result based on a status flag within the SDK.
        return NeoSDK.callResume ? "成功(???)" : "失败";
    }
}
