package com.pelroro.voicechanger.util;

/**
 * Declaration order fixes the ordinals UNKNOWN 0, MALE 1, FEMALE 2, and reordering the constants
 * changes them.
 */
public enum Gender {
    /** Gender not set */
    UNKNOWN, /** Male */
    MALE, /** Female */
    FEMALE
}
