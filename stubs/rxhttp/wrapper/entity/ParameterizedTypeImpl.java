package rxhttp.wrapper.entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

// Stand-in for RxHttp (not served): builds rawType<actualType> with Gson's TypeToken.
public class ParameterizedTypeImpl {
    public static Type get(Class<?> rawType, Type actualType) {
        return TypeToken.getParameterized(rawType, actualType).getType();
    }
}
