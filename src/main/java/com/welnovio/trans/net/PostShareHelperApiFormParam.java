/*
 * Declares a POST form request type for RxHttp whose body gets one more field, a sign computed
 * from the pairs already added, before it is built.
 */
package com.welnovio.trans.net;

import okhttp3.RequestBody;

import rxhttp.wrapper.annotation.Param;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

@Param(methodName = "PostShareHelperApiForm")
public class PostShareHelperApiFormParam extends FormParam {
    public PostShareHelperApiFormParam(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {
        // The sign is computed before it is added, so it covers only the other pairs.
        String sign = ShareHelperApiHelper.calcSign(getKeyValuePairs());
        this.add("sign", sign);

        return super.getRequestBody();
    }
}
