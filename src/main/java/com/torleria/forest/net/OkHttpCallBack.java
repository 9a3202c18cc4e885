/*
 * Base callback that parses an HTTP response body with Gson into the subclass's type argument.
 * That argument is read at runtime from the concrete callback class's generic superclass, so a
 * direct subclass such as new OkHttpCallBack<BaseBean>(){} supplies it.
 */
package com.torleria.forest.net;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.callback.AbsCallback;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.helper.StringHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract  class OkHttpCallBack<T> extends AbsCallback<T> {
    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body, which can be consumed only once, so the text is kept
            // for both logging and parsing.
            String jsonStr = body.string();
            if (!StringHelper.isEmpty(jsonStr)) {
                if (MyApplication.isDebugMode){
                    Logger.d(jsonStr);
                    Logger.json(jsonStr);
                }
                Type superclassTypeParameter = getSuperclassTypeParameter(getClass());
                Gson gson = new Gson();
                T t = gson.fromJson(jsonStr, superclassTypeParameter);
                return t;
            }
        }
        // A missing or empty body yields null instead of a parsed object.
        return null;
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A plain Class superclass carries no type argument, so null is returned.
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        if (parameterized != null) {
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        } else {
            return null;
        }
    }
}
