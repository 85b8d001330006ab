/*
 * Has one constant, so a value of this type can only be DEFAULT or null.
 */
package com.lorrovia.jihustore.views;

/**
 * How TransferTools brings a fragment in. DEFAULT uses the platform's standard fragment-open
 * transition.
 */
public enum AnimationType {
    DEFAULT
}
