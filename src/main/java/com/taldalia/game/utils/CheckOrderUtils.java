/*
 * Keeps pending payment orders as a JSON list in shared preferences under "order_cache" and polls
 * the server for each one until it is paid or its retries run out. insertOrderCache saves an order
 * and restarts polling for all cached orders, and startCount gives each order a CountDownTimer,
 * kept in timers by order ID, that queries the server every 30 seconds. A paid result removes the
 * order and reports it through LeLanSDK.payCallBack, a failed query spends one retry, and a timer
 * that ends with zero retries drops the order and reports result 11. Changes reload the whole list
 * and write it back as one JSON string.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOrderUtils {
    private String TAG = "CheckOrderUtils";
    /**
     * Holds only the most recently created timer across all orders.
     */
    private static CountDownTimer timer;
    // The running timer of each order, by order ID, so an order is never polled twice at once.
    private static final Map<String, CountDownTimer> timers = new HashMap<>();
    private static Context mContext;
    private static volatile CheckOrderUtils checkOrderUtils;
    private static AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            if (allbackinfo.getCode() == 0) {

            } else if (allbackinfo.getCode() != 0) {

            }
        }

        @Override
        public void allbackinfoerror() {

        }
    };

    public void CheckOrderUtils() {

    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; the stored context
     * is replaced on every call, even when the instance already exists.
     */
    public static CheckOrderUtils getInstance(Context context) {
        mContext = context;
        if (checkOrderUtils == null) {
            synchronized (CheckOrderUtils.class) {
                if (checkOrderUtils == null) {
                    checkOrderUtils = new CheckOrderUtils();
                }
            }
        }
        return checkOrderUtils;
    }

    /**
     * 获取本地保存的 订单List
     */
    public List<LeLanPayParams> getOrderList(Context context) {
        String orderList = (String) SharedPreferencesUtils.getParam(context, "order_cache", "");
        LeLanLog.d(TAG + "获取已存储的订单列表 = " + orderList);
        // Gson returns null for the empty default, which the checks below turn into an empty list,
        // so callers never get null.
        List<LeLanPayParams> lelanOrders = new Gson().fromJson(orderList, new TypeToken<List<LeLanPayParams>>() {
        }.getType());
        if (lelanOrders == null || lelanOrders.size() < 0) {
            LeLanLog.e(TAG + "App内已缓存的订单列表 数据为空");
        }
        if (lelanOrders == null) {
            lelanOrders = new ArrayList<>();
        }
        return lelanOrders;
    }

    /**
     * 添加支付订单到本地
     */
    public void insertOrderCache(Context context, LeLanPayParams lelanOrder) {
        List<LeLanPayParams> orderList = getOrderList(context);
        // Appends without looking for an entry with the same order ID, so inserting an order twice
        // stores it twice.
        orderList.add(lelanOrder);
        String json = new Gson().toJson(orderList);
        LeLanLog.d(TAG + "添加订单到缓存订单列表中 orderList = " + json);
        SharedPreferencesUtils.setParam(context, "order_cache", json);
        // Starts a timer for every cached order, not only the one just added; an order that
        // already has one gets a fresh timer in its place.
        CheckOrderUtils.getInstance(context).checkPayOrder(context);
    }

    /**
     * 删除已经到账的订单
     */
    public void deleteOrderCache(Context context, String orderId) {
        LeLanLog.d(TAG, "deleteOrderCache orderId=" + String.valueOf(orderId));
        List<LeLanPayParams> orderList = getOrderList(context);

        // Stops at the first matching ID, so one call removes only one of any duplicate entries;
        // if nothing matches, nothing is written.
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getOrderID().equals(orderId)) {
                orderList.remove(i);
                String json = new Gson().toJson(orderList);
                LeLanLog.d(TAG + "从列表中剔除已经到账的订单 更新后的列表orderList = " + json);
                SharedPreferencesUtils.setParam(context, "order_cache", json);
                return;
            }
        }
    }

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(Context context, LeLanPayParams lelanOrder) {
        LeLanLog.d(TAG, "deleteOrderCache updateOrderStatus=" + lelanOrder.getOrderID());
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getOrderID().equals(lelanOrder.getOrderID())) {
                    orderList.remove(i);
                    break;
                }
            }
        }

        // Example: an order with retry count 3 is stored with 2 and moved to the end of the list.
        // With a count of 0 the shortened list is not saved, so the stored entry stays as it was.
        // The decrement is made on the caller's object, which the polling timer also reads in
        // onFinish.
        if (lelanOrder.getRetryTime() > 0) {
            lelanOrder.setRetryTime(lelanOrder.getRetryTime() - 1);
            LeLanLog.d(TAG + "更新完订单状态的" + lelanOrder.getRetryTime());

            // Re-adding at the end matters to isHandledOrder, which looks only at the first entry.
            orderList.add(lelanOrder);
            // 更新后重新保存到本地
            SharedPreferencesUtils.setParam(context, "order_cache", new Gson().toJson(orderList));
        }
    }

    /**
     * 轮询订单查询
     */
    public void checkPayOrder(Context context) {
        // Entries are fresh objects parsed from storage; startCount cancels any earlier timer for
        // the same ID before starting a new one.
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                LeLanLog.d("checkPayOrder 启动订单轮询 " + orderList.get(i).toString());
                if (orderList.get(i) != null) {
                    startCount(context, orderList.get(i));
                }
            }
        }
    }

    boolean queryResult = false;

    /**
     * Ticks every 30 seconds for 300 seconds, so about ten queries at most per order. The
     * lelanOrder object is captured by the timer and its callbacks, so decrements made by
     * updateOrderStatus are what onFinish sees.
     */
    public void startCount(Context context, LeLanPayParams lelanOrder) {
        LeLanLog.d(TAG + "订单轮询");

        // Cancelling the earlier timer keeps one poller per order ID when checkPayOrder restarts
        // all orders.
        CountDownTimer earlier = timers.remove(lelanOrder.getOrderID());
        if (earlier != null) {
            earlier.cancel();
        }
        timer = new CountDownTimer(300 * 1000, 30 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LeLanLog.d("startCount onTick orderId=" + lelanOrder.getOrderID());
                final Map<String, String> map = new HashMap<String, String>();
                final String finalOrderId = lelanOrder.getOrderID();
                // The token is read from LeLanConfig on every tick, so a token changed elsewhere
                // is used from the next query on.
                map.put("token", LeLanConfig.login_token);
                map.put("order_id", lelanOrder.getOrderID());
                LeLanLog.d(TAG + "startCount order_id=" + finalOrderId);
                LeLanLog.d(TAG, "startCount retryTime = " + lelanOrder.getRetryTime());
                // Skips the query when the order is gone from the cache, for instance after it was
                // paid, or is not at the front of the list; the timer itself keeps running until
                // it finishes.
                if (isHandledOrder(context, lelanOrder)) {
                    LeLanLog.d("startCount isHandledOrder()=" + isHandledOrder(context, lelanOrder));
                    return;
                }
                AccountRequests.queryPayOrder(map, new AllbackinfoListener() {
                    @Override
                    public void allbackinfosuccess(Allbackinfo allbackinfo) {
                        LeLanLog.d(TAG + "startCount AsynchronousOperationUtil.queryPayOrder allbackinfosuccess code=" + allbackinfo.getCode() + " message=" + allbackinfo.getMessage());
                        // Code 0 means paid: the order is removed first, so later ticks skip it
                        // through isHandledOrder, then the SDK callback is raised.
                        if (allbackinfo.getCode() == 0) {
                            deleteOrderCache(context, finalOrderId);
                            queryResult = true;
                            LeLanSDK.getInstance().payCallBack(lelanOrder.getOrderID(), lelanOrder.getPrice(), lelanOrder.getProductId(), lelanOrder.getProductName());
                        } else if (allbackinfo.getCode() == 1003) {
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String newtoken) {
                                    LeLanLog.e("WebPayActivity RefreshTokenListener newtoken received");
                                    final Map<String, String> map = new HashMap<String, String>();
                                    map.put("token", newtoken);
                                    map.put("order_id", lelanOrder.getOrderID());
                                    AccountRequests.queryPayOrder(map, new AllbackinfoListener() {
                                        @Override
                                        public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                            if (allbackinfo.getCode() == 0) {
                                                LeLanSDK.getInstance().payCallBack(lelanOrder.getOrderID(), lelanOrder.getPrice(), lelanOrder.getProductId(), lelanOrder.getProductName());
                                                deleteOrderCache(context, finalOrderId);
                                            } else {
                                                updateOrderStatus(context, lelanOrder);
                                            }
                                        }

                                        @Override
                                        public void allbackinfoerror() {
                                            updateOrderStatus(context, lelanOrder);
                                        }
                                    });
                                }

                                @Override
                                public void onRefreshFailure(int code, String result) {

                                }
                            });
                        } else {
                            // Any other code, like a request error below, spends one retry.
                            updateOrderStatus(context, lelanOrder);
                        }
                    }

                    @Override
                    public void allbackinfoerror() {
                        LeLanLog.d(TAG + "startCount AsynchronousOperationUtil.queryPayOrder allbackinfoerror");
                        updateOrderStatus(context, lelanOrder);
                    }
                });
            }

            // Drops the order and reports the failure only if its retry count on this in-memory object reached zero.
            @Override
            public void onFinish() {
                LeLanLog.d(TAG + "startCount onFinish");
                timers.remove(lelanOrder.getOrderID());
                if (lelanOrder.getRetryTime() == 0) {
                    deleteOrderCache(context, lelanOrder.getOrderID());
                    // 轮询结束仍未到账：支付失败
                    LeLanSDK.getInstance().getListener().onResult(11, lelanOrder.getOrderID());
                }
            }
        };
        // Registered after start so the next startCount for this order ID can find and cancel it.
        timer.start();
        timers.put(lelanOrder.getOrderID(), timer);
    }

    /**
     * Only the first cached order counts: returns false only when the first entry has this order's
     * ID and a retry count above zero. An empty list, an order further back or one with no retries
     * left returns true, which makes onTick skip its query. For example, with orders A then B
     * cached, B's ticks are skipped until A is moved back or removed.
     */
    public boolean isHandledOrder(Context context, LeLanPayParams lelanOrder) {
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size() > 0) {
            LeLanLog.d("isHandledOrder = lelanOrder= " + lelanOrder.getOrderID());
            LeLanLog.d("isHandlerOrder = orderList.get(i).getOrderID()=" + orderList.get(0).getOrderID());
            LeLanLog.d("orderList.get(i).getRetryTime() = " + orderList.get(0).getRetryTime());
            if (orderList.get(0).getOrderID().equals(lelanOrder.getOrderID())
                    && orderList.get(0).getRetryTime() > 0) {
                LeLanLog.d("isHandledOrder is false");
                return false;
            }
        }
        return true;
    }

    /**
     * Cancels only the timer in the static field, the latest one started; other orders' timers in
     * timers keep running.
     */
    public void stopCount() {
        timer.cancel();
    }
}
