/*
 * Logs each upload outcome. Only a success prunes TagManager's tags, so finished tags are dropped
 * only after a sample carrying them was accepted; pruning errors are ignored.
 */
package app.perf;

import com.sy.perfermence.utils.HttpUtils;
import com.sy.perfermence.utils.LogUtil;

public final class PerformanceUploadCallback implements HttpUtils.Callback {
	@Override
	public final void onSuccess(String s) {
		LogUtil.log("DataMakeTools", "makePerData success", s);
		try {
			TagManager.getInstance().pruneTags();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onFail(String s) {
		LogUtil.log("DataMakeTools", "makePerData fail", s);
	}
}
