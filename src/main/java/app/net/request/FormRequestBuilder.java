/*
 * Sends form fields as a UTF-8 URL-encoded POST body. build folds any query parameters into the
 * fields and encodes them into bytes with OkHttp's FormBody. It passes those bytes with a null
 * query map, so no parameter goes into the URL.
 */
package app.net.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.internal.Util;

import okio.Buffer;

/**
 * URL form encoded Http请求
 * 1.常用于POST表单数据的提交
 */
public class FormRequestBuilder extends RequestBuilder<FormRequestBuilder> {
    private Map<String, String> formFields;

    /**
     * Returns an empty array when formFields is null or encoding throws. In the error case the
     * exception is logged and no partial body is kept.
     */
    private byte[] encodeFormBytes() {
        byte[] bytes = new byte[0];
        if (formFields != null) {
            try (Buffer buffer = new Buffer()) {
                FormBody.Builder builder = new FormBody.Builder(Util.UTF_8);
                for (Map.Entry<String, String> entry : formFields.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                FormBody formBody = builder.build();
                formBody.writeTo(buffer);
                bytes = buffer.readByteArray();
            } catch (Exception e) {
                Logger.error("PostUrlEncodeFormBuilder", "getFormValueBytes error", e);
            }
        }
        return bytes;
    }

    @Override
    public RequestCall build() {
        // The body is encoded once at this point, so later changes to formFields do not affect
        // this call.
        // Parameters added one by one go into the form too.
        if (queryParams != null && !queryParams.isEmpty()) {
            // Insertion-ordered copy holding the form fields first, then the query parameters,
            // which replace any form value with the same key. For example, {a=1} plus {a=2, b=x}
            // encodes as a=2&b=x.
            Map<String, String> fields = new java.util.LinkedHashMap<>();
            if (formFields != null) {
                fields.putAll(formFields);
            }
            fields.putAll(queryParams);
            formFields = fields;
        }
        byte[] bytes = encodeFormBytes();
        return new httprequest.PostFormRequest(url, tag, null, headers, retryCount, bytes).build();
    }

    public FormRequestBuilder setFormFields(Map<String, String> formFields) {
        this.formFields = formFields;
        return this;
    }
}
