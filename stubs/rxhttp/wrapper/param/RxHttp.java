package rxhttp.wrapper.param;

import com.welnovio.trans.net.PostShareHelperApiFormParam;
import com.welnovio.trans.net.ResponseParser;
import com.welnovio.trans.net.ShareHelperApiHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * Stand-in for the class RxHttp's annotation processor generates (RxHttp is not served): the
 * method named by @Param on PostShareHelperApiFormParam and the asResponse of @Parser
 * ResponseParser. The request runs on Schedulers.io() when subscribed; disposing cancels it.
 */
public class RxHttp {
    private static OkHttpClient client;
    private static Consumer<FormParam> onParamAssembly;

    private final FormParam param;

    private RxHttp(FormParam param) {
        this.param = param;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    // called with each param before its request is built
    public static void setOnParamAssembly(Consumer<FormParam> onParamAssembly) {
        // A Consumer here, so the hook can only change the param in place; RxHttp's hook is a
        // function whose result becomes the param used.
        RxHttp.onParamAssembly = onParamAssembly;
    }

    public static RxHttp PostShareHelperApiForm(String url) {
        return new RxHttp(new PostShareHelperApiFormParam(ShareHelperApiHelper.baseUrl + url));
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<T> asParser(AbstractParser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                if (onParamAssembly != null) {
                    onParamAssembly.accept(param);
                }
                if (client == null) {
                    client = new OkHttpClient();
                }
                Call call = client.newCall(param.buildRequest());
                emitter.setCancellable(call::cancel);
                try (okhttp3.Response response = call.execute()) {
                    emitter.onNext(parser.onParse(response));
                }
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
