/*
 * Click handler on the account-deletion screen that moves to the check screen only when the
 * adapter holds a positive question id. It passes that id as "qid" with an empty "remark" to
 * DelAccountCheckActivity. It then finishes this activity, so back does not return here.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

public final class DelAccountClickListener implements View.OnClickListener {

    public final DelAccountActivity activity;

    public DelAccountClickListener(DelAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // A null adapter or a qid of 0 or below leaves the tap without effect.
        if (activity.adapter !=null && activity.adapter.qid>0){
            Intent intent = new Intent(activity,DelAccountCheckActivity.class);
            intent.putExtra("qid",activity.adapter.qid);
            // the selected entry is only looked up; the remark stays empty
            try{
                activity.adapter.itemsList.get(activity.adapter.lastItem);
            }catch (Exception e){
                e.printStackTrace();
            }
            intent.putExtra("remark","");
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
