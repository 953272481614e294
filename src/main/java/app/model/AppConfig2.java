/*
 * Plain holder of app configuration: several URLs, a service phone number, general agreement info
 * and the default selection for two agreement checkboxes.
 */
package app.model;

import pay.chooser.AgreementInfos;

public class AppConfig2 {
    public boolean isOpenSTOcr;
    public String helpMainUrl;
    public String onlineCustomerServiceUrl;
    public String sentryURL;
    public String serviceMobile;
    public AgreementInfos generalAgreementInfos; // 通用协议
    public boolean defaultChooseSignAgreement;
    public boolean defaultChoosePreAuthAgreement;
    public String appDownloadUrl;
}
