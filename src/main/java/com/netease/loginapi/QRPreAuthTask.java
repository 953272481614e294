/*
 * Task that posts a PQRAuth built from uuid and token to the URL resolved from path, reading the
 * reply as RQRAuth with 200 and 201 accepted. The reply's code and message go into an ErrorReport
 * and the trace log; execute returns null rather than the result.
 */
package com.netease.loginapi;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.comms.SyncCommsBuilder;
import com.netease.loginapi.impl.reader.QRAuthResponseReader;
import com.netease.loginapi.library.vo.export.PQRAuth;
import com.netease.loginapi.library.vo.export.RQRAuth;
import com.netease.loginapi.util.Trace;

public class QRPreAuthTask extends ApiTask {

	public String uuid;
	public String token;
	public String path;

	public QRPreAuthTask(String uuid, String token, NEConfig cfg, String path) {
		super(cfg);
		this.uuid = uuid;
		this.token = token;
		this.path = path;
	}

	@Override
	public Object execute() throws TaskException {
		try {
			final RQRAuth result = (RQRAuth) ((SyncCommsBuilder) CommsProvider
					.newBuilder(new URSAPIBuilder(null, null).config(config))
					.setAcceptCode(200, 201)
					.setResponseReader(new QRAuthResponseReader()))
					.want(RQRAuth.class)
					.read(HttpMethod.POST, UrlResolver.resolve(this.path), new PQRAuth(
							uuid, token, 0, config));
			// An ErrorReport is filed for every reply that reads, success codes included.
			ErrorReport report = new ErrorReport(config);
			report.message = result.getMessage();
			report.source = "QRPreAuthTask.execute()";
			report.withCode(result.getCode()).report(null);
			Trace.p("QR Pre Auth Done:[%s]%s", result.getCode(), result.getMessage());
		} catch (Exception e) {
			// Any exception from the request, the report or tracing is converted by
			// URSException.from.
			throw URSException.from(e);
		}
		return null;
	}

	@Override
	public URSAPI getAPI() {
		return URSAPI.QR_AUTH_VERIFY;
	}
}
