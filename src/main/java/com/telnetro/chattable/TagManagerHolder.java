package com.telnetro.chattable;

/**
 * Static slot for one container holder. Each setContainerHolder replaces the previous value.
 */
public class TagManagerHolder {
    private static com.google.android.gms.tagmanager.ContainerHolder containerHolder;

    public static void setContainerHolder(com.google.android.gms.tagmanager.ContainerHolder containerHolder) {
        TagManagerHolder.containerHolder = containerHolder;
    }
}
