package com.telnetro.chattable;

/**
 * Static slot for one client object. Each setClient replaces the previous value.
 */
public class ClientHolder {
    private static com.google.android.gms.d.g client;

    public static void setClient(com.google.android.gms.d.g client) {
        ClientHolder.client = client;
    }
}
