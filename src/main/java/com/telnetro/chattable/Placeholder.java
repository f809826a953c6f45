/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telnetro.chattable;

class Placeholder {

}
