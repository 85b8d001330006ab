/*
 * Has no fields or methods; its meaning comes from its type.
 */
package com.lorrovia.jihustore.bean;

public class ExitMessage {
}
