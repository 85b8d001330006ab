/*
 * Empty class with no fields or methods; only its type is meaningful.
 */
package com.lorrovia.jihustore.bean;

public class QueryChannelApplicationListevent {
}
