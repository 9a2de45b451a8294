package com.sankuai.meituan.retrofit2.callfactory.oknv;

public final class R {
    public static final class string {
        public static final int app_name = 2131099721;
    }
}
