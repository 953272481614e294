/*
 * Static factory for the app's transformers: it keeps one shared IoMainTransformer and one
 * ComputationTransformer, and builds JSON-to-model transformers that unwrap a response JSONObject,
 * map it to a Serializable model and switch threads. The three JSON variants differ only in the
 * step that checks the response and in the schedulers they end with.
 */
package com.netease.cc.rx2.transformer;

import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.io.Serializable;

import org.json.JSONObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxTransformers {

    /**
     * Raw-typed so that getIoMainTransformer can return it as any IoMainTransformer<T> through an
     * unchecked conversion. This works because the instance keeps no per-type state.
     */
    private static IoMainTransformer ioMainTransformer = new IoMainTransformer();

    private static ComputationTransformer computationTransformer = new ComputationTransformer();

    /**
     * 将原始Json请求结果({"result":0,"data":{...}})映射成单个model
     *
     * @param modelClass 被映射成的model对应的Class,必须符合Serializable协议
     */
    public static <T extends Serializable> ObservableTransformer<JSONObject, T> jsonToModel(final Class<T> modelClass) {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                // The parsing steps come before compose, so the subscribeOn inside it also moves
                // them onto the IO pool when the source emits on its subscribing thread.
                return upstream
                        .flatMap(RxJsonUtils.codeResponseMapper())
                        .map(RxJsonUtils.modelMapper(modelClass))
                        .compose(getIoMainTransformer());
            }
        };
    }

    /**
     * 将原始Json请求结果映射成model
     *
     * @param modelClass 被映射成的model对应的Class,必须符合Serializable协议
     */
    public static <T extends Serializable> ObservableTransformer<JSONObject, T> jsonToModelStrict(final Class<T> modelClass) {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.flatMap(RxJsonUtils.dataOrEmptyMapper())
                        .map(RxJsonUtils.modelMapper(modelClass))
                        .compose(getIoMainTransformer());
            }
        };
    }

    /**
     * 带LoggingTransformer的日志输出变换
     */
    public static <T> LoggingTransformer<T> logging(String tag) {
        // A new instance is made on each call, since each holds its own tag.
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
    public static <T extends Serializable> ObservableTransformer<JSONObject, T> jsonToModelIgnoringErrors(final Class<T> modelClazz, final boolean errSkip) {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // Example: {"result":0,"data":{"id":1}} emits {"id":1}, while {"result":5}
                        // ends empty when errSkip is true and otherwise fails with
                        // ResultErrorException(5, jsonObject). A missing result reads as -1, and
                        // data that is not an object reads as null, so both count as failures.
                        int result = jsonObject.optInt("result", -1);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (result == 0 && data != null) {
                            return Observable.just(data);
                        } else if (errSkip) {
                            return Observable.empty();
                        } else {
                            return Observable.error(new ResultErrorException(result, jsonObject));
                        }
                    }
                })
                        .map(RxJsonUtils.modelMapper(modelClazz))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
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
