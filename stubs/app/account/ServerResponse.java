/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's server response.
 */
package app.account;

public class ServerResponse {
}
