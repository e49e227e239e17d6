/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's response settings.
 */
package app.account;

public class ResponseConfigurator {
}
