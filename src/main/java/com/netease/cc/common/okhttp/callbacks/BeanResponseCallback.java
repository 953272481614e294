package com.netease.cc.common.okhttp.callbacks;

import com.netease.cc.common.log.Logger;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

import okhttp3.Response;

/**
 * Parses the body into a model of the given class.
 */
public abstract class BeanResponseCallback<T extends Serializable> extends OkHttpResponseCallback<T> {

    private final Class<T> beanClass;

    public BeanResponseCallback(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Throwable {
        return JsonModel.parseObject(response.body().string(), beanClass);
    }

    /**
     * A failed request is only logged; callers that react to it override this.
     */
    @Override
    public void onError(Exception e, int id) {
        Logger.warn("BeanResponseCallback", e);
    }
}
