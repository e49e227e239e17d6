/*
 * Holds one static long, resTime, shared across the process.
 */
package com.ixsazo.neo_resource;

public class NeoResource {

    public static long resTime;
}
