/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a sign-in request with its scopes (do__4).
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

import app.account.AggregateInteractiveListener;

import java.util.ArrayList;
import java.util.List;

import app.account.RequestContext2;

public class AuthorizeRequest extends AggregateInteractiveListener {
    public final RequestContext2 context;
    public final List<Object> do__4 = new ArrayList<>();
    public boolean if__2;
    public boolean do__6 = true;

    public AuthorizeRequest(RequestContext2 context) {
        super(context);
        this.context = context;
    }

    @Override
    public String provide() {
        return "com.amazon.identity.auth.device.authorization.request.authorize";
    }

    @Override
    public void onSuccess(Bundle bundle) {
    }

    @Override
    public void onError(AuthError error) {
    }
}
