package rxhttp.wrapper.param;

// Stand-in for RxHttp (not served): the request method of a param.
public enum Method {
    /**
     * Only POST here; RxHttp's Method also has GET, HEAD, PUT, PATCH and DELETE.
     */
    POST
}
