package rxhttp.wrapper.annotation;

// Stand-in for RxHttp (not served): marks a Param class; its generated method is written by hand
// in rxhttp.wrapper.param.RxHttp.
public @interface Param {
    String methodName();
}
