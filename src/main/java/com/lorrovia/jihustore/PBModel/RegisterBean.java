package com.lorrovia.jihustore.PBModel;

/** The registration's answer: the signed-in user, as the sign-in answers it. */
public class RegisterBean extends LoginBean {
}
