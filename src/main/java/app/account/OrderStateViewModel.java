/*
 * Holds the paging, date-range and status filters for an order list and loads pages through
 * OrderFlowClient. It publishes the raw response string in resultLiveData and the parsed state
 * list in orderStates. Changing the date range or calling reload resets pageIndex to 1 and queries
 * again. A loading dialog is shown during a query only when the stored context is a
 * FragmentActivity. startDate and endDate must be set before loadOrders runs, because it calls
 * getTime on both and would throw NullPointerException on null.
 */
package app.account;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsazo.neo_user.data.OrderStateData;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public final class OrderStateViewModel extends ViewModel {

    // 加载状态锁
    public boolean loading = false;

    // 当前页码
    public int pageNumber = 1;

    // 每页数据量
    public int pageSize = 10;

    // 筛选起始时间
    public Date startDate;

    // 筛选结束时间
    public Date endDate;

    // 订单状态
    public String status;

    // 结果数据
    public MutableLiveData<String> resultLiveData;

    // 状态官方名称
    public MutableLiveData<ArrayList<OrderStateData>> orderStates;

    public int pageIndex;

    public Context context;

    public OrderStateViewModel() {
        pageIndex = 1;
        // The status filter starts as "-100" and is sent unchanged to queryOrderFlow.
        status = "-100";
        resultLiveData = new MutableLiveData<>();
        orderStates = new MutableLiveData<>();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setPageNumber(int number) {
        this.pageNumber = number;
    }

    public final void reload() {
        // Returns early while loading is true; within this class loading is only ever set to
        // false, by resetLoading in the query callback.
        if (loading) {
            return;
        }
        pageIndex = 1;
        loadOrders(context);
    }

    public final void setDateRange(Date start, Date end) {
        try {
            // On the first call startDate and endDate are null, so getTime throws, the exception
            // is swallowed and the new range is applied; an unchanged range returns without
            // reloading.
            if (start.getTime() == this.startDate.getTime() && this.endDate.getTime() == end.getTime()) {
                return;
            }
        } catch (Exception ignore) {
        }
        this.startDate = start;
        this.endDate = end;
        pageIndex = 1;
        loadOrders(context);
    }

    public final void loadOrders(Context context) {
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();
        if(context instanceof FragmentActivity){
            loadingDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "loading");
        }
        // Dates go to the server in seconds, and 86399 is added to the end so it covers that whole
        // day. For example, an end at midnight extends to 23:59:59 of the same day.
        OrderFlowClient.getInstance().queryOrderFlow(context, pageNumber, this.startDate.getTime() / 1000L, (this.endDate.getTime() / 1000L) + 86399, this.status, this.pageIndex, this.pageSize, new ResultCallback4() {
            @Override
            public final void callback(Object object) {
                String str = (String) object;
                try {
                    // Clears loading, posts the string with postValue (which works from any
                    // thread) and then dismisses the dialog; an exception here is only printed.
                    resetLoading(OrderStateViewModel.this);
                    resultLiveData.postValue(str);
                    loadingDialog.dismiss();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        });
    }

    public final void fetchOrderStates() {
        OrderFlowClient.getInstance().queryOrderStatus(context, new ResultCallback4() {
            @Override
            public final void callback(Object object) {
                String str = (String) object;
                try {
                    // OrderStateListToken supplies the generic list type for Gson; a null parse
                    // result, as Gson returns for an empty string, is not posted.
                    Type type = new OrderStateListToken().getType();
                    ArrayList<OrderStateData> parsed = new Gson().fromJson(str, type);
                    if(parsed!=null){
                        orderStates.postValue(parsed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static helper the anonymous query callback uses to clear the loading flag.
     */
    public static void resetLoading(OrderStateViewModel model) {
        model.loading = false;
    }
}
