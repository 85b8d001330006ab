/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.lorrovia.jihustore.bean;

public class NewMsg {
}
