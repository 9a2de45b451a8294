/*
 * Builds a CheckAuthorityService client from ServiceRegistry2's Retrofit factory with a fixed base
 * URL, and exposes it as a final public field of each instance.
 */
package com.meituan.android.mtnb.basicBusiness.core.service;

import com.meituan.android.mtnb.ServiceRegistry2;

public final class CheckAuthorityHolder {

    public final CheckAuthorityService authorityService;

    public CheckAuthorityHolder() {
        authorityService = ServiceRegistry2.createRetrofit("https://api.example/")
                .create(CheckAuthorityService.class);
    }
}
