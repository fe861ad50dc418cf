package com.talnono.etp.utility;

/**
 * Abstract class with no members; it holds no default values or methods.
 */
public abstract class UtilityDefaults {
}
