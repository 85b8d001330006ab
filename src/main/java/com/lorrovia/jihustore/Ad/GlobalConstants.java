/*
 * Declares an interface with no constants or methods at all.
 */
package com.lorrovia.jihustore.Ad;

public interface GlobalConstants {
}
