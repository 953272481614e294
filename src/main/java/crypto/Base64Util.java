/*
 * Base64-decodes strings and encodes byte arrays, choosing the backend on each call. When the
 * CryptoProxy singleton reports the FensaVia switch on, the Crypto library does the work.
 * Otherwise the local codec does it, and proxy.execute receives the input, a method tag and the
 * result.
 */
package crypto;

import com.netease.epay.brick.crypto.Crypto;
import com.netease.epay.sdk.base.crypto.CryptoMethod;
import com.netease.epay.sdk.base.crypto.CryptoProxy;

import app.util4.Base64Codec;

public class Base64Util {
    public static byte[] base64Decode(String str){
        CryptoProxy proxy = CryptoProxy.getInstance();
        final boolean useFensaVia = proxy.isFensaViaEnabled();

        byte[] retVal;

        if (useFensaVia) {
            retVal = Crypto.base64Decode(str);
        } else {
            retVal = Base64Codec.decode(str);
            // This runs after decoding, so the proxy receives the finished result together with
            // the original input.
            proxy.execute(str, CryptoMethod.CRYPTO_BASE64DECODE_METHOD, retVal);
        }

        return retVal;
    }

    public static String base64Encode(byte[] bytes){
        CryptoProxy proxy = CryptoProxy.getInstance();
        final boolean useFensaVia = proxy.isFensaViaEnabled();

        String retVal;
        if (useFensaVia) {
            retVal = Crypto.base64Encode(bytes);
        } else {
            retVal = Base64Codec.encode(bytes);
            proxy.execute(bytes, CryptoMethod.CRYPTO_BASE64ENCODE_METHOD, retVal);
        }

        return retVal;
    }
}
