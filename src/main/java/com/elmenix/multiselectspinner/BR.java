/*
 * Public class declaring no fields, constructors or methods at all.
 */
package com.elmenix.multiselectspinner;

public class BR {
}
