/*
 * Receives the delete-account guide JSON as a string and parses it into a list with Gson. It
 * installs a new DelUserGuideAdapter holding those items on the activity, then posts the layout
 * step to the UI thread. Parse errors are only printed, and in that case the adapter is left
 * unchanged.
 */
package app.account;

import com.google.gson.Gson;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import java.util.ArrayList;

public final class DelAccountCallback implements ResultCallback4 {
   public final DelAccountActivity activity;

   public DelAccountCallback(DelAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void callback(Object result) {
      // The result is expected to be a JSON string; any other type throws ClassCastException here,
      // outside the try block.
      String json = (String)result;

      try {
         ArrayList items = (ArrayList)new Gson().fromJson(json, new ItemListTypeToken().getType());
         this.activity.adapter = new DelUserGuideAdapter(this.activity);
         this.activity.adapter.setListener(new CallbackHolder(this));
         this.activity.adapter.setItems(items);
         // The adapter is ready before this task is posted, so the layout task can rely on it.
         ThreadUtil.runInUiThread(new DelAccountLayoutTask(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
