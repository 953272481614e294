/*
 * Builds the parameters for the SDK initialization request and refuses to run if the config
 * already reports new-way initialization. Before serialization it creates a fresh AES key and
 * RSA-encrypts four random characters plus that key into pinfo. It signs product, SDK version,
 * uniqueID and timestamp with the client private key, then adds the app's package signature and
 * package name. onSerialized moves product and pinfo ahead of the other parameters. Build failures
 * become IO error 1006 with the step reached and flags for empty config keys.
 */
package com.netease.loginapi.library.vo;

import android.content.Context;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.Param;
import com.netease.loginapi.ErrorReport;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.AesUtils;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.SerializeCallback;
import com.netease.loginapi.Param2;
import com.netease.loginapi.PackageSigner;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PSdkInit extends URSBaseParam implements SerializeCallback {
    @Param2("product")
    public String product;

    @Param2("pinfo")
    public String pinfo;

    /**
     * uuid and ctt are set in onPreSerialize, so afterwards they hold the exact values that went
     * into the signature.
     */
    public transient String uuid;

    public transient long ctt;

    public PSdkInit(NEConfig config) {
        super(true, config);
        disableIDCheck().setId(null);
    }

    private String createPinfo() throws Exception {
        // The random prefix is joined to the AES key stored by setAesKey in onPreSerialize, so
        // this must run after that call.
        String str = getRandomStr(4) + getAesKey();
        // SM mode applies sm4Encryption to the RSA ciphertext. Otherwise the ciphertext goes
        // through Commons.delHiddenStr.
        if (mConfig.isSmSecret()){
            return mConfig.sm4Encryption(SignUtils.encryptRSA(str.getBytes(), mConfig.getURSServerPublicKey()));
        }
        return Commons.delHiddenStr(SignUtils.encryptRSA(str.getBytes(), mConfig.getURSServerPublicKey()));
    }

    private String createSign(String plain) throws Exception {
        final String signRSA = SignUtils.signRSA(mConfig.getProduct(), mConfig.getURSClientPrivateKey(), plain);
        String strEncode = URLEncoder.encode(Commons.delHiddenStr(signRSA), "utf-8");
        // An empty signature is reported with -65 and an empty encoding with -66, but nothing is
        // thrown. The caller turns an empty result into an IOException.
        if ((SignUtils.isEmpty(signRSA))) {
            ErrorReport report = new ErrorReport(mConfig).setCode(-65);
            report.message = "int fail: signRSA";
            report.report(null);
        } else if ((SignUtils.isEmpty(strEncode))) {
            ErrorReport report = new ErrorReport(mConfig).setCode(-66);
            report.message = "int fail: strEncode";
            report.report(null);
        }
        return strEncode;
    }

    /***
     * 获取指定长度的字符串（字符是随机的）
     *
     * @param length 指定长度
     * @return 返回随机字符串
     */
    private String getRandomStr(int length) {
        StringBuilder buffer = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            // Characters come from 0 to 254, since nextInt(0xff) excludes 255.
            buffer.append((char) random.nextInt(0xff));
        }
        return buffer.toString();
    }

    @Override
    public void onPreSerialize() {


        // This check runs before any key or timestamp is created, and repeated initialization
        // fails with runtime error 2030.
        if (mConfig.checkIfInit(NEConfig.NEW_INIT_WAY)){
            throw URSException.ofRuntime(2030, "已经初始化");
        }


        ctt = System.currentTimeMillis();

        // uniqueID is read from parameters already set up by the base class. If it is absent, the
        // plain text gets whatever append does with that value.
        uuid = queryParam("uniqueID");

        String step = "";
        try {
            setAesKey(AesUtils.generateKey("YOUR_AES_KEY_SEED"));

            product = mConfig.getProduct();

            step = "createPinfo";

            pinfo = createPinfo();

            appendParameter("ctt", ctt);

            step = "createSign";

            //产品ID+版本号+uniqueID+ctt
            StringBuilder plainBuilder = new StringBuilder();
            // There are no separators. Product P, version V, uniqueID U and ctt 1000 give PVU1000.
            plainBuilder.append(product)
                    .append(NEConfig.SDK_VERSION)
                    .append(uuid)
                    .append(ctt);
            String plain = plainBuilder.toString();

            final String createSign = createSign(plain);
            if (SignUtils.isEmpty(createSign)) {
                throw new IOException("createSign is nil, for: " + plainBuilder.toString());
            }
            appendParameter("sign", createSign);

            step = "getSignature";

            Context context = URSdk.getContext();
            // A missing context surfaces as error 1006 with step getSignature.
            if (context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            appendParameter("packageSign", PackageSigner.getSignature(context));

            appendParameter("packageName", context.getPackageName());

        } catch (Exception e) {
            // The three trailing booleans report, in order, whether product, server public key and
            // client private key are empty.
            throw URSException.ofIO(1006,
                    e.getClass().getName() + ": 无法创建用于SDK初始化接口的参数:" + e.getMessage() + "@" + step + " " +
                            TextUtils.isEmpty(mConfig.getProduct()) + ", " +
                            TextUtils.isEmpty(mConfig.getURSServerPublicKey()) + ", " +
                            TextUtils.isEmpty(mConfig.getURSClientPrivateKey()));
        }
    }

    @Override
    public List<Param> onSerialized(List<Param> parameters) {
        //产品ID -> pinfo -> params
        final String[] args = new String[]{"product", "pinfo", "params"};

        // Ordering is by index in args, and the stable sort keeps equally ranked parameters in
        // their original order.
        Collections.sort(parameters, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                Param param1 = (Param) object1;
                Param param2 = (Param) object2;
                return Commons.indexInArray(args, param1.getName()) - Commons.indexInArray(args, param2.getName());
            }
        });
        return parameters;
    }

    @Override
    public String toString() {
        return "product:" + product + "\npinfo" + pinfo + "\n" + super.toString();
    }
}
