/*
 * Stand-in for the Play services client: the signed-in client that BaseGameActivity hands out.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
