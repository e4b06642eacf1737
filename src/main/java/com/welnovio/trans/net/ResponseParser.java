/*
 * Parses an HTTP response as a Response envelope of the requested type and returns its data. A
 * not-ok state or missing data becomes a ParseException.
 */
package com.welnovio.trans.net;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

@Parser(name = "Response")
public class ResponseParser<T> extends AbstractParser<T> {
  public ResponseParser() {
    super();
  }

  public ResponseParser(Type type) {
    super(type);
  }

  @Override
  public T onParse(okhttp3.Response response) throws IOException {
    // mType is the data type, so the body is read as Response<mType>.
    final Response<T> data = convert(response, ParameterizedTypeImpl.get(com.welnovio.trans.net.Response.class, mType));
    T t = data.getData();

    // A success state with null data also throws, so this method never returns null.
    if (data.notOk() || t == null) {
      throw new ParseException(data.getState(), data.getMsg(), response);
    }
    return t;
  }
}
