/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): a sign-in request with its scopes (do__4).
 */
package com.amazon.identity.auth.device.api.authorization;

import java.util.ArrayList;
import java.util.List;

import app.account.RequestContext2;

public class AuthorizeRequest {
    public final RequestContext2 context;
    public final List<Object> do__4 = new ArrayList<>();

    public AuthorizeRequest(RequestContext2 context) {
        this.context = context;
    }
}
