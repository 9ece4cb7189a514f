/*
 * Declares an empty class with no fields or methods.
 */
package com.cynerio.newlib.base;

public class BaseReflex {
}
