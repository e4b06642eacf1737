package rxhttp.wrapper.annotation;

// Stand-in for RxHttp (not served): marks a parser; its generated asXxx method is written by hand
// in rxhttp.wrapper.param.RxHttp.
public @interface Parser {
    String name();
}
