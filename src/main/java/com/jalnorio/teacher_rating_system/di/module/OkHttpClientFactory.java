package com.jalnorio.teacher_rating_system.di.module;

import okhttp3.x;

/**okhttp工厂
 */
public final class OkHttpClientFactory implements a.a.a_2 {

    private final ApiModule module;

    /**
     * The assert runs only when assertions are enabled.
     */
    public OkHttpClientFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object b() {
        return createOkHttpClient();
    }

    /**
     * Delegates every call to the module, so each call yields a new client; a null result throws
     * here.
     */
    public x createOkHttpClient() {
        x object = module.provideOkHttpClient();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     * 创建okhttp
     * @param module 模块
     * @return okhttp
     */
    public static a.a.a_2<x> create(ApiModule module) {
        return new OkHttpClientFactory(module);
    }
}
