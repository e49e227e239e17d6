/*
 * AuthorizationToken fixed to the REFRESH token type by both constructors.
 */
package app.account;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

public final class RefreshAuthToken extends AuthorizationToken {
    public RefreshAuthToken(String id, String userToken, String clientToken, Date expireDate) {
        // The same expireDate is passed as both date arguments of the superclass constructor.
        super(id, userToken, clientToken, expireDate, expireDate, AUTHZ_TOKEN_TYPE.REFRESH);
    }

    public RefreshAuthToken() {
        do__7 = AUTHZ_TOKEN_TYPE.REFRESH;
    }
}
