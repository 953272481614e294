/*
 * Retrofit interface that posts form-encoded fields to bi/{logid} and returns an RxJava Observable
 * of String, imported under the alias h.
 */
package nordetro

import io.reactivex.Observable as h
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

internal interface NordeTroApi {
    @FormUrlEncoded
    @POST("bi/{logid}")
    fun uploadLog(@Path("logid") logid: String, @FieldMap fields: Map<String, String>): h<String>
}
