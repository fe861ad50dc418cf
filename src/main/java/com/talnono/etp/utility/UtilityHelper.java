package com.talnono.etp.utility;

/**
 * Abstract class with no members; it offers no helper methods at all.
 */
public abstract class UtilityHelper {
}
