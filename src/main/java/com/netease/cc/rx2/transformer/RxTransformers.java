package com.netease.cc.rx2.transformer;

import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;

import functional.o;

import io.reactivex.h;

import java.io.Serializable;

import org.json.JSONObject;

import xa0.u;
import xa0.v_2;

public class RxTransformers {

    /**
     * Shared raw instances that hold no state and never use T, so the same one serves every T. The
     * getters hand it out through an unchecked conversion.
     */
    private static IoMainTransformer ioMainTransformer = new IoMainTransformer();

    private static ComputationTransformer computationTransformer = new ComputationTransformer();

    /**
     * 将原始Json请求结果({"result":0,"data":{...}})映射成单个model
     *
     * @param modelClass 被映射成的model对应的Class,必须符合Serializable协议
     */
    public static <T extends Serializable> v_2<JSONObject, T> jsonToModel(final Class<T> modelClass) {
        // A new transformer per call, capturing modelClass.
        return new v_2<JSONObject, T>() {
            @Override
            public u<T> d(h<JSONObject> upstream) {
                return upstream
                        .j2(RxJsonUtils.codeResponseMapper())
                        .y3(RxJsonUtils.modelMapper(modelClass))
                        .q0(getIoMainTransformer());
            }
        };
    }

    /**
     * 将原始Json请求结果映射成model
     *
     * @param modelClass 被映射成的model对应的Class,必须符合Serializable协议
     */
    public static <T extends Serializable> v_2<JSONObject, T> jsonToModelStrict(final Class<T> modelClass) {
        // Differs from jsonToModel only in the first mapper: dataOrEmptyMapper instead of
        // codeResponseMapper.
        return new v_2<JSONObject, T>() {
            @Override
            public u<T> d(h<JSONObject> upstream) {
                return upstream.j2(RxJsonUtils.dataOrEmptyMapper())
                        .y3(RxJsonUtils.modelMapper(modelClass))
                        .q0(getIoMainTransformer());
            }
        };
    }

    /**
     * 带LoggingTransformer的日志输出变换
     */
    public static <T> LoggingTransformer<T> logging(String tag) {
        return new LoggingTransformer<>(tag);
    }

    /**
     * 返回IO与主线程切换的IoMainTransformer
     */
    public static <T> IoMainTransformer<T> getIoMainTransformer() {
        return ioMainTransformer;
    }

    /**
     * 将原始Json请求结果({"result":0,"data":{...}})中的data映射成model
     *
     * @param modelClazz 被映射成的model对应的Class,必须符合Serializable协议
     * @param errSkip    结果非0或没有data时,为true则不发出数据直接结束,否则发出ResultErrorException
     */
    public static <T extends Serializable> v_2<JSONObject, T> jsonToModelIgnoringErrors(final Class<T> modelClazz, final boolean errSkip) {
        return new v_2<JSONObject, T>() {
            @Override
            public u<T> d(h<JSONObject> upstream) {
                return upstream.j2(new o<JSONObject, u<JSONObject>>() {
                    @Override
                    public u<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // A missing or non-numeric result reads as -1, and a missing or non-object
                        // data reads as null; either counts as failure.
                        int result = jsonObject.optInt("result", -1);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (result == 0 && data != null) {
                            return h.k3(data);
                        } else if (errSkip) {
                            return h.c2();
                        } else {
                            return h.d2(new ResultErrorException(result, jsonObject));
                        }
                    }
                })
                        .y3(RxJsonUtils.modelMapper(modelClazz))
                        .H5(io.reactivex.schedulers.a_2.a())
                        .Z3(io.reactivex.android.schedulers.a_2.c());
            }
        };
    }

    /**
     * 返回进行计算的ComputationTransformer
     */
    public static <T> ComputationTransformer<T> getComputationTransformer() {
        return computationTransformer;
    }

}
