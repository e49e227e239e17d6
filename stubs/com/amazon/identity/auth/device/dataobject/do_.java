/*
 * Stand-in for Login with Amazon (its library can't be had here): the maker of a token row of a kind.
 */
package com.amazon.identity.auth.device.dataobject;

public final class do_ {
    public static AuthorizationToken do__3(AuthorizationToken.AUTHZ_TOKEN_TYPE type) {
        AuthorizationToken token = new AuthorizationToken();
        token.do__7 = type;
        return token;
    }
}
