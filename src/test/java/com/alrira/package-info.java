/**
 * The tests and the start draw with Robolectric's native graphics, as the device does (the legacy
 * one fails on a tab bar's dividers).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.alrira;

import org.robolectric.annotation.GraphicsMode;
