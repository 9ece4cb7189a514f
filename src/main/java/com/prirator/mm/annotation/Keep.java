/*
 * Declares a marker annotation with no members, so it carries no values.
 */
package com.prirator.mm.annotation;

public @interface Keep {
}
