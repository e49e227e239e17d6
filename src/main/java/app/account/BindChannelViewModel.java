/*
 * Loads the bound-channel list off the main thread and publishes it through LiveData. loadBindList
 * builds a callback that parses a JSON reply with Gson into a list of BindChannelData and posts it
 * to bindChannels. A BindInfoRequest runnable performs the request on a worker thread and feeds
 * the callback. The context set through setContext is read when loadBindList runs and is handed to
 * the request.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsazo.neo_user.data.BindChannelData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * ViewModel holding the bind channel list.
 */
public final class BindChannelViewModel extends ViewModel {

    public Context context;

    /* viewModel 基本属性，提供给其他模块使用的接口 */
    public MutableLiveData<ArrayList<BindChannelData>> bindChannels = new MutableLiveData<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public MutableLiveData<ArrayList<BindChannelData>> getBindChannels() {
        return bindChannels;
    }

    /* 在子线程加载绑定渠道列表，结果发到 bindChannels */
    public final void loadBindList() {
        NeoRepository repository = NeoRepository.getInstance();
        Context context = this.context;
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void callback(Object input) {
                // The cast assumes the request passes the reply as a String; any other type throws
                // outside the try block.
                String json = (String) input;
                try {
                    Type listType = new BindChannelListType().getType();
                    ArrayList<BindChannelData> list = new Gson().fromJson(json, listType);
                    // postValue may be called from any thread, so this works whichever thread
                    // invokes the callback.
                    bindChannels.postValue(list);
                } catch (Exception e) {
                    NeoLog.d("loadBindList data=" + json);

                    // On a parse failure observers receive null rather than an empty list, so they
                    // must handle null.
                    bindChannels.postValue(null);
                }
            }
        };
        ThreadUtil.runInSubThread(new BindInfoRequest(repository, context, callback));
    }
}
