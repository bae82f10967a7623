package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's IabException, thrown when the store cannot be queried.
 */
public class IabException extends Exception {
}
