package com.aldevex.miredot.licence;

/**
 * Different licence levels that give access to different features.
 */
public enum LicenceType {
    /**
     * PRO is granted only by keys signed for the pro public key.
     */
    FREE, PRO
}
