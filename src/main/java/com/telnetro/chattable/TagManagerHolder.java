package com.telnetro.chattable;

/**
 * Static slot for one client object. Each setClient replaces the previous value.
 */
public class TagManagerHolder {
    private static com.google.android.gms.tagmanager.ContainerHolder client;

    public static void setClient(com.google.android.gms.tagmanager.ContainerHolder client) {
        TagManagerHolder.client = client;
    }
}
