/*
 * An empty interface with no methods or constants.
 */
package com.interfaces;

public interface DatiInterface {
}
