/*
 * Stand-in for the Graph API's request methods.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST
}
