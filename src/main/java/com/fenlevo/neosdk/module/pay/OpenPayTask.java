/*
 * Runs on the UI thread after CreateOrderTask receives an order id, and passes that id and the
 * task's flag to PayManager.onPay.
 */
package com.fenlevo.neosdk.module.pay;

public final class OpenPayTask implements Runnable {
    public final CreateOrderTask task;
    public final String orderId;

    public OpenPayTask(CreateOrderTask task, String orderId) {
        this.task = task;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        CreateOrderTask orderTask = task;
        orderTask.manager.onPay(orderId, orderTask.flag);
    }
}
