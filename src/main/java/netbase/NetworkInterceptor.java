package netbase;

import com.netease.epay.sdk.base.util.Logger;

import java.io.IOException;

import epay.net.EpayCodec;
import epay.net.EpayRequest;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a request tagged with an EpayRequest into the API's form POST, building the params from
 * the request's JsonSource when it has one.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        if (tag instanceof EpayRequest && request.body() == null) {
            EpayRequest epayRequest = (EpayRequest) tag;
            request = request.newBuilder()
                    .post(EpayCodec.encodeRequest(epayRequest.getParams()))
                    .build();
            Logger.log("NetworkInterceptor", "post " + epayRequest.path);
        }
        return chain.proceed(request);
    }
}
