/*
 * Hook that receives a payment's parameters as a string-keyed map.
 */
package com.fenlevo.neosdk.intercept;

import java.util.Map;

public interface PayIntercept {

    void pay(Map<String,String> map);
}
