/*
 * Plain holder of two View references, a boolean flag and an int id, all public.
 */
package com.lorrovia.jihustore.Activity;

import android.view.View;

class ViewConcrelBean {
    public View delete, zanshi;
    public boolean isxiangxia;
    public int id;
}
