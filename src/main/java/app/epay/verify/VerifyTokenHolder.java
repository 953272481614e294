/*
 * Keeps only a digest of salt plus token, with a random UUID salt fixed for each instance, so a
 * token can be checked only by the same holder that stored it.
 */
package app.epay.verify;

import android.text.TextUtils;

import app.util4.HexUtils;

import java.util.UUID;

public class VerifyTokenHolder {

    /**
     * 客户端本地生成的盐，用于生成和验证token
     */
    private String salt;

    private String token;

    public VerifyTokenHolder() {
        this.salt = UUID.randomUUID().toString();
    }

    public void clear() {
        token = null;
    }

    /**
     * Returns false while no token is stored, even when the input would match.
     */
    public boolean checkToken(String token) {
        String checkToken = HexUtils.digest(salt + token);
        if (TextUtils.isEmpty(this.token)) {
            return false;
        }
        return this.token.equals(checkToken);
    }

    public void setToken(String token) {
        this.token = HexUtils.digest(salt + token);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(token);
    }
}
