/*
 * Holds paged notification messages as LiveData. loadMessages chooses the page and asks MessageApi
 * for it. It parses the JSON reply with Gson into a PageData and posts that to messages.
 * setContext supplies the context sent with each request.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.data.PageData;

import java.lang.reflect.Type;

public final class MessageListViewModel extends ViewModel {
    public MutableLiveData<PageData<MsgData>> messages = new MutableLiveData<>();
    public int page = 1;
    public int pageSize = 10;
    public Context context;

    /**
     * Static accessor that the anonymous callback uses to reach messages.
     */
    public static MutableLiveData messagesOf(MessageListViewModel viewModel) {
        return viewModel.messages;
    }

    public final MutableLiveData<PageData<MsgData>> getMessages() {
        return messages;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void loadMessages(boolean refresh) {
        // refresh resets to page 1; otherwise the counter advances before the request, e.g. page 1
        // becomes 2. The counter keeps its new value even if the request or parse fails.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // MessageApi's shared instance is created here on demand.
        if (MessageApi.instance == null) {
            MessageApi.instance = new MessageApi();
        }
        MessageApi.instance.getNotifyMessageList(context, page, pageSize, new ResultCallback4() {
            public void callback(Object result) {
                String json = (String) result;
                try {
                    Type type = new MsgPageTypeToken().getType();
                    GsonHelper.getInstance().getClass();
                    // A reply that fails to parse posts nothing, so observers keep the previous
                    // value.
                    PageData data = (PageData) GsonHelper.getGson().fromJson(json, type);
                    // postValue can be called from any thread, unlike setValue.
                    MessageListViewModel.messagesOf(MessageListViewModel.this).postValue(data);
                } catch (Exception e) {
                }
            }
        });
    }


}
