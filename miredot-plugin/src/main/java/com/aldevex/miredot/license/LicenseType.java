package com.aldevex.miredot.license;

/**
 * The type of license
 */
public enum LicenseType {
    /**
     * Decided by which embedded public key verifies the license signature; PRO is tried first.
     */
    FREE,
    PRO
}
