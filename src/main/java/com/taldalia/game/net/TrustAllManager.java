/*
 * Passes every certificate check to the platform's default X509 trust manager, which each instance
 * looks up once when it is constructed. If no such manager can be found, client and server checks
 * throw CertificateException. getAcceptedIssuers then returns an empty array.
 */
package com.taldalia.game.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Description:信任管理者（交由系统默认的证书校验）
 */

public final class TrustAllManager implements X509TrustManager {
    /**
     * Resolved in the field initializer, so the lookup runs on every construction; the field is
     * null when the lookup fails.
     */
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system's default trust
            // store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used, and managers of other kinds
            // are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a missing delegate into a CertificateException, so a failed lookup rejects the chain
     * instead of raising NullPointerException.
     */
    private X509TrustManager requireSystemTrustManager() throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        return systemTrustManager;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, when there is no delegate.
        if (systemTrustManager == null) {
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }
}
