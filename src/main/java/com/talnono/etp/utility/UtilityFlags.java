package com.talnono.etp.utility;

/**
 * Abstract class with no members; it defines no flags or methods.
 */
public abstract class UtilityFlags {
}
