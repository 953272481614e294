/*
 * Gives a URL's business type and its parameters as JSON.
 */
package hybrid.bizurl;

import org.json.JSONObject;

public interface UrlParams {
    /**
     * @return 业务类型，对应biz参数
     */
    String getBiz();

    /**
     * @return bizp参数，已经将&参数分割之后转成json数据
     */
    JSONObject getParams();
}
