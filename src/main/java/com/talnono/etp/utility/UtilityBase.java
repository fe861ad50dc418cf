package com.talnono.etp.utility;

/**
 * Abstract class with no members, so it carries no state or behaviour.
 */
public abstract class UtilityBase {
}
