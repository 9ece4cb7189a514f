/*
 * An empty class with no fields or methods.
 */
package com.prirator.mm.entity;

public class NullResult {
}
