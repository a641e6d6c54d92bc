package com.bravevel.core.http;

import com.bravevel.core.config.ConfigRelax;

import retrofit2.b;

import unnamed.wj;
import unnamed.ww;

public interface ApiRelax {

    /**
     * The caller supplies the full relative path to the relax config.
     */
    @wj(a = "{url}")
    b<ConfigRelax> getRelax(
            @ww(a = "url") String url
    );

}
