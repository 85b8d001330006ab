/*
 * Serializable record of one download entry held in public fields, with no logic of its own.
 */
package com.lorrovia.jihustore.data;

import java.io.Serializable;

    public class DownLoadBean implements Serializable {
        public String url;
        public String state;
        public String  name;
        public String biaoji;
        public String  packagename;
        public int  position;
        public int wealth;
    }
