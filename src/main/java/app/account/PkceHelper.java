/*
 * Generates PKCE parameters. buildParams makes a random verifier, derives its SHA-256 challenge
 * and stores all three values on the shared instance. It returns only the method and the challenge
 * in a Bundle; the verifier stays in codeVerifier.
 */
package app.account;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class PkceHelper {
    public String codeChallenge;
    public String codeChallengeMethod;
    public String codeVerifier;
    public static PkceHelper instance;

    public static PkceHelper getInstance() {
        if (instance == null) {
            instance = new PkceHelper();
        }
        return instance;
    }

    /**
     * Each call replaces the stored verifier and challenge, so a verifier from an earlier call
     * must be read before calling again.
     */
    public final Bundle buildParams() {
        SecureRandom random = new SecureRandom();
        // 32 random bytes encode to a 43-character URL-safe verifier without padding.
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        String verifier = this.codeVerifier = Base64.encodeToString(bytes, 11);
        try {
            this.codeChallengeMethod = "S256";
            // The challenge is the unpadded URL-safe Base64 of the SHA-256 digest of the
            // verifier's bytes.
            this.codeChallenge = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes()), 11);
        } catch (NoSuchAlgorithmException e) {
            boolean debug = Flags.debug;
            Log.e("na.g3", "Error generating Proof Key parmeter", e);
            // If SHA-256 is unavailable, the helper falls back to the plain method, where the
            // challenge equals the verifier.
            this.codeChallengeMethod = "plain";
            this.codeChallenge = this.codeVerifier;
        }

        Bundle bundle = new Bundle();
        bundle.putString("code_challenge_method", this.codeChallengeMethod);
        bundle.putString("code_challenge", this.codeChallenge);
        return bundle;
    }

}
