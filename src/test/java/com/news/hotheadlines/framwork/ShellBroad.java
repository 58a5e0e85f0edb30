package com.news.hotheadlines.framwork;

import android.content.Intent;

/** The shell's side of the broadcasts: AppEntry.start hands it the core's BroadCoreManager (through reflection). */
public final class ShellBroad {

    private static final ShellBroad INSTANCE = new ShellBroad();

    private Object manager;

    public static ShellBroad getInstance() {
        return INSTANCE;
    }

    public void init(Object manager) {
        this.manager = manager;
    }

    /** Hands an answer (WXintent, PUSHintent, ...) to the core's screens. */
    public void send(Intent intent) {
        try {
            manager.getClass().getMethod("sendToReceivers", Intent.class).invoke(manager, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
