package com.lorrovia.jihustore.bean;

import com.lorrovia.jihustore.PBModel.LoginBean;

/** The password reset's answer: the signed-in user, as the sign-in answers it. */
public class FogotBean extends LoginBean {
}
