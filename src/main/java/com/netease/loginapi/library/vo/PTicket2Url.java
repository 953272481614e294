/*
 * Carries the URLs, domain and product used to turn a web ticket into an authorized URL. It picks
 * the ticket up from the result of the AQUIRE_WEB_TICKET task. It adds nothing during
 * serialization and reports that null values are not to be added.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.Param;
import com.netease.loginapi.httpexecutor.utils.parameter.library.Parameterizable;
import com.netease.loginapi.TaskResultListener;
import com.netease.loginapi.SerializeCallback;

import java.util.List;

public class PTicket2Url implements Parameterizable, TaskResultListener, SerializeCallback, Reserved {
    public String url, url2;
    public String product, domain;
    public String ticket;

    public PTicket2Url(String url, String url2, String domain, String product) {
        this.url = url;
        this.url2 = url2;
        this.domain = domain;
        this.product = product;
    }

    @Override
    public void onPreSerialize() {

    }

    @Override
    public List<Param> onSerialized(List<Param> parameters) {
        return null;
    }

    @Override
    public void applyTaskResult(URSAPI URSAPI, Object o) {
        // The result is cast to RToken2Ticket, so that task must deliver that type. Results of
        // other tasks leave ticket unchanged.
        if (URSAPI == URSAPI.AQUIRE_WEB_TICKET) {
            this.ticket = ((RToken2Ticket) o).ticket;
        }
    }

    @Override
    public boolean addNullValue() {
        return false;
    }
}
