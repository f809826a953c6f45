/*
 * Declares a final class with no members at all.
 */
package com.telnetro.chattable;

public final class Constants {
}
