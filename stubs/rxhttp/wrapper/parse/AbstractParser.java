package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Stand-in for RxHttp (not served): a parser of an OkHttp response into T, JSON through Gson.
public abstract class AbstractParser<T> {
    protected Type mType;

    // T read from the subclass's type argument, as in new ResponseParser<Foo>() {}
    public AbstractParser() {
        Type superType = getClass().getGenericSuperclass();
        // No superclass type argument gives Object here; RxHttp's throws for the missing type
        // parameter.
        mType = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(okhttp3.Response response) throws IOException;

    public <R> R convert(okhttp3.Response response, Type type) throws IOException {
        return new Gson().fromJson(response.body().string(), type);
    }
}
