/*
 * Access-type authorization token; each constructor either sets only the token type to ACCESS or
 * passes all fields to the superclass with that type.
 */
package app.account;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

public final class AccessToken2 extends AuthorizationToken {

    public AccessToken2() {
        this.do__7 = AuthorizationToken.AUTHZ_TOKEN_TYPE.ACCESS;
    }

    public AccessToken2(String token, String userId, String scope, Date issuedAt, long expiresIn) {
        // Expiry is issuedAt plus expiresIn in milliseconds, e.g. issued at 1000 with expiresIn
        // 3600000 gives 3601000.
        this(token, userId, scope, issuedAt, new Date(issuedAt.getTime() + expiresIn));
    }

    public AccessToken2(String token, String userId, String scope, Date issuedAt, Date expirationTime) {
        super(token, userId, scope, issuedAt, expirationTime,
                AuthorizationToken.AUTHZ_TOKEN_TYPE.ACCESS);
    }
}
