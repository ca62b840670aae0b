/*
 * MultiLaunchActivity asks its visible fragment through this before finishing itself.
 */
package com.obbedex.services.core;

/**
 * A screen part that takes the back key first; true when it used it.
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
