/*
 * Declares no members of its own beyond ApiKeyValidator.
 */
package app.account;

public final class AuthSession extends ApiKeyValidator {}
