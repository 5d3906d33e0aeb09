// Stand-in for the maker's channel library (not served by any registry): the answer to an OkHttp request.
package com.sp.channel.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Called on the main thread. t is the body parsed into T when T is an entity class, else the body
 * string itself.
 */
public abstract class OKHttpCallback<T> {

	public abstract void onSuccess(String body, T t);

	public abstract void onFailure(Exception e);

	Object parse(String body) {
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (t != String.class && t != Object.class) {
				Object parsed = new Gson().fromJson(body, t);
				if (parsed == null) {
					throw new IllegalStateException("empty answer");
				}
				return parsed;
			}
		}
		return body;
	}
}
