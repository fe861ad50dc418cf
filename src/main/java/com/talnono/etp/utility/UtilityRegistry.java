package com.talnono.etp.utility;

/**
 * Abstract class with no members; it keeps no registry or state.
 */
public abstract class UtilityRegistry {
}
