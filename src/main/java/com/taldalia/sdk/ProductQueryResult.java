package com.taldalia.sdk;

/**
 * One product of a channel's product query, handed to the game as it is.
 */
public class ProductQueryResult {
}
