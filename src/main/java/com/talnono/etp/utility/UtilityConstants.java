package com.talnono.etp.utility;

/**
 * Abstract class with no members; it declares no constants or methods.
 */
public abstract class UtilityConstants {
}
