/*
 * A single shared instance whose hide method has an empty body, so callers may invoke it at any
 * time.
 */
package com.obbedex.services.view;

/**
 * The SDK's floating view. Nothing in this app shows it, so there is nothing to hide.
 */
public class MuMuFloatingManager {

    private static final MuMuFloatingManager instance = new MuMuFloatingManager();

    public static MuMuFloatingManager getInstance() {
        return instance;
    }

    public void hide() {
    }
}
