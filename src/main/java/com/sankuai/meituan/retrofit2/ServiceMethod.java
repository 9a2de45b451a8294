/*
 * Turns one reflected service method into a fixed recipe for building requests and reading
 * responses. Builder.build works in a set order: it checks the return type, asks the Retrofit
 * instance for a call adapter and then for a response converter, parses the method annotations,
 * turns each parameter's single annotation into a ParameterHandler, and finally checks rules that
 * span several annotations. The Builder's got* flags are parse state shared between parameters, so
 * rules such as @Path before @Query depend on declaration order. The finished ServiceMethod never
 * changes after construction. toRequest feeds each argument to its handler, and toResponse hands
 * the body to the chosen converter.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * What one service method's annotations say: how to build its request from the arguments and how
 * to read its answer.
 */
final class ServiceMethod<R, T> {
    /**
     * Matches a brace-wrapped placeholder such as {userId}: a letter first, then letters, digits,
     * underscores or hyphens, with the bare name captured in group 1.
     */
    static final Pattern PARAM_URL_REGEX = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}");

    final Retrofit retrofit;
    /**
     * Chosen from the method's return type; its responseType decided which response converter
     * build asked for.
     */
    final CallAdapter<R, T> callAdapter;
    private final Converter<ResponseBody, R> responseConverter;
    private final String httpMethod;
    private final String relativeUrl;
    private final List<Header> headers;
    private final boolean isFormEncoded;
    private final boolean isMultipart;
    /**
     * Holds one handler per method parameter, in declaration order; toRequest checks the argument
     * count against this length before applying any handler.
     */
    private final ParameterHandler<?>[] parameterHandlers;

    ServiceMethod(Builder<R, T> builder) {
        this.retrofit = builder.retrofit;
        this.callAdapter = builder.callAdapter;
        this.responseConverter = builder.responseConverter;
        this.httpMethod = builder.httpMethod;
        this.relativeUrl = builder.relativeUrl;
        this.headers = builder.headers;
        this.isFormEncoded = builder.isFormEncoded;
        this.isMultipart = builder.isMultipart;
        this.parameterHandlers = builder.parameterHandlers;
    }

    @SuppressWarnings("unchecked")
    Request toRequest(Object... args) throws IOException {
        // Each call gets a fresh RequestBuilder, so arguments from one invocation never show up in
        // the next.
        RequestBuilder requestBuilder = new RequestBuilder(httpMethod, retrofit.baseUrl, relativeUrl, headers,
                isFormEncoded, isMultipart);
        // A null args array counts as zero arguments, so a method without parameters, and
        // therefore with an empty handler array, passes the check.
        int argumentCount = args != null ? args.length : 0;
        if (argumentCount != parameterHandlers.length) {
            throw new IllegalArgumentException("Argument count (" + argumentCount
                    + ") doesn't match expected count (" + parameterHandlers.length + ")");
        }
        // The unchecked cast holds because build derived each handler's converter from the same
        // parameter's type; each handler writes its argument into requestBuilder as a path, query,
        // header, field, part or body.
        for (int p = 0; p < argumentCount; p++) {
            ((ParameterHandler<Object>) parameterHandlers[p]).apply(requestBuilder, args[p]);
        }
        return requestBuilder.build();
    }

    /**
     * Converts the raw body into R with the converter picked in build for the adapter's response
     * type.
     */
    R toResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    /**
     * Mutable parse state for one Method. A second build call on the same Builder fails, because
     * parseHttpMethodAndPath then finds httpMethod already set and reports a duplicate verb.
     */
    static final class Builder<T, R> {
        final Retrofit retrofit;
        final Method method;
        final Annotation[] methodAnnotations;
        final Annotation[][] parameterAnnotationsArray;
        final Type[] parameterTypes;

        Type responseType;
        /**
         * The got* flags are set while parameters are parsed; later parameters and the final
         * checks in build read them to enforce order and exclusivity.
         */
        boolean gotUrl;
        boolean gotPath;
        boolean gotQuery;
        boolean gotBody;
        boolean gotField;
        boolean gotPart;
        String httpMethod;
        boolean hasBody;
        boolean isFormEncoded;
        boolean isMultipart;
        String relativeUrl;
        List<Header> headers;
        ParameterHandler<?>[] parameterHandlers;
        Converter<ResponseBody, T> responseConverter;
        CallAdapter<T, R> callAdapter;

        Builder(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
            // Annotations and generic types are read once so build and the parsing helpers share
            // them; parameterTypes and parameterAnnotationsArray line up by parameter position.
            this.methodAnnotations = method.getAnnotations();
            this.parameterTypes = method.getGenericParameterTypes();
            this.parameterAnnotationsArray = method.getParameterAnnotations();
        }

        @SuppressWarnings("unchecked")
        ServiceMethod<T, R> build() {
            // The return type goes first because both the adapter lookup and the converter lookup
            // depend on it.
            Type returnType = method.getGenericReturnType();
            // A type variable anywhere, for example List<T>, cannot be resolved at runtime, so no
            // adapter could be matched to it.
            if (Utils.hasUnresolvableType(returnType)) {
                throw methodError("Method return type must not include a type variable or wildcard: %s", returnType);
            }
            if (returnType == void.class) {
                throw methodError("Service methods cannot return void.");
            }
            try {
                // Lookup failures are rewrapped so the message names this service method and keeps
                // the original exception as its cause.
                callAdapter = (CallAdapter<T, R>) retrofit.callAdapter(returnType, methodAnnotations);
            } catch (RuntimeException e) {
                throw methodError(e, "Unable to create call adapter for %s", returnType);
            }
            responseType = callAdapter.responseType();
            // The adapter must report the payload type; a bare Response here would make the body
            // converter target the wrapper, so the error points to ResponseBody.
            if (responseType == Response.class) {
                throw methodError("'" + Utils.getRawType(responseType).getName()
                        + "' is not a valid response body type. Did you mean ResponseBody?");
            }
            try {
                responseConverter = retrofit.responseBodyConverter(responseType, methodAnnotations);
            } catch (RuntimeException e) {
                throw methodError(e, "Unable to create converter for %s", responseType);
            }

            // Annotations other than the HTTP, header and encoding ones are ignored by
            // parseMethodAnnotation.
            for (Annotation annotation : methodAnnotations) {
                parseMethodAnnotation(annotation);
            }
            if (httpMethod == null) {
                throw methodError("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
            }
            // Encoding is checked against the verb only after every method annotation has been
            // seen, so @Multipart may come before or after @GET and still fail the same way.
            if (!hasBody) {
                if (isMultipart) {
                    throw methodError("Multipart can only be specified on HTTP methods with request body (e.g., @POST).");
                }
                if (isFormEncoded) {
                    throw methodError("FormUrlEncoded can only be specified on HTTP methods with request body (e.g., @POST).");
                }
            }

            // Parameters are parsed strictly in declaration order, which the ordering rules in
            // parseParameterAnnotation depend on.
            int parameterCount = parameterAnnotationsArray.length;
            parameterHandlers = new ParameterHandler<?>[parameterCount];
            for (int p = 0; p < parameterCount; p++) {
                Type parameterType = parameterTypes[p];
                if (Utils.hasUnresolvableType(parameterType)) {
                    throw parameterError(p, "Parameter type must not include a type variable or wildcard: %s", parameterType);
                }
                Annotation[] parameterAnnotations = parameterAnnotationsArray[p];
                if (parameterAnnotations == null || parameterAnnotations.length == 0) {
                    throw parameterError(p, "No Retrofit annotation found.");
                }
                parameterHandlers[p] = parseParameter(p, parameterType, parameterAnnotations);
            }

            // Runs after the parameters because @Url can only be found by scanning them. @GET("")
            // sets an empty, non-null relativeUrl and so passes this check even without @Url.
            if (relativeUrl == null && !gotUrl) {
                throw methodError("Missing either @%s URL or @Url parameter.", httpMethod);
            }
            // This covers @Body on a GET; @Body with form or multipart encoding was already
            // rejected while parsing the parameter.
            if (!isFormEncoded && !isMultipart && !hasBody && gotBody) {
                throw methodError("Non-body HTTP method cannot contain @Body.");
            }
            // An encoding annotation with nothing to encode is an error: form encoding needs at
            // least one @Field or @FieldMap.
            if (isFormEncoded && !gotField) {
                throw methodError("Form-encoded method must contain at least one @Field.");
            }
            // Likewise multipart needs at least one @Part.
            if (isMultipart && !gotPart) {
                throw methodError("Multipart method must contain at least one @Part.");
            }
            return new ServiceMethod<>(this);
        }

        private void parseMethodAnnotation(Annotation annotation) {
            // Only GET and POST are recognised as verbs; the boolean passed along says whether the
            // verb carries a request body.
            if (annotation instanceof GET) {
                parseHttpMethodAndPath("GET", ((GET) annotation).value(), false);
            } else if (annotation instanceof POST) {
                parseHttpMethodAndPath("POST", ((POST) annotation).value(), true);
            } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Headers) {
                // Fully qualified because this package's Header type names the parsed name/value
                // pairs.
                String[] headersToParse = ((com.sankuai.meituan.retrofit2.http.Headers) annotation).value();
                if (headersToParse.length == 0) {
                    throw methodError("@Headers annotation is empty.");
                }
                headers = parseHeaders(headersToParse);
            } else if (annotation instanceof Multipart) {
                // Multipart and FormUrlEncoded exclude each other, whichever of the two is seen
                // first.
                if (isFormEncoded) {
                    throw methodError("Only one encoding annotation is allowed.");
                }
                isMultipart = true;
            } else if (annotation instanceof FormUrlEncoded) {
                if (isMultipart) {
                    throw methodError("Only one encoding annotation is allowed.");
                }
                isFormEncoded = true;
            }
        }

        private void parseHttpMethodAndPath(String httpMethod, String value, boolean hasBody) {
            // Two verb annotations fail with both names, for example "Found: GET and POST."
            if (this.httpMethod != null) {
                throw methodError("Only one HTTP method is allowed. Found: %s and %s.", this.httpMethod, httpMethod);
            }
            this.httpMethod = httpMethod;
            this.hasBody = hasBody;
            // An empty value means the URL comes from an @Url parameter, or is the base URL itself.
            this.relativeUrl = value;
        }

        /**
         * Splits each entry at its first colon only, so "Accept: a:b" gives name "Accept" and
         * value "a:b", both trimmed.
         */
        private List<Header> parseHeaders(String[] headers) {
            List<Header> result = new ArrayList<>();
            for (String header : headers) {
                int colon = header.indexOf(':');
                // Rejects a missing colon, a colon as the first character (empty name) or a colon
                // as the last character. "X: " passes this check and becomes an empty value after
                // trimming.
                if (colon == -1 || colon == 0 || colon == header.length() - 1) {
                    throw methodError("@Headers value must be in the form \"Name: Value\". Found: \"%s\"", header);
                }
                result.add(new Header(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
            }
            return result;
        }

        /**
         * Every annotation is tried. Non-Retrofit ones return null and are skipped, so exactly one
         * Retrofit annotation may remain.
         */
        private ParameterHandler<?> parseParameter(int p, Type parameterType, Annotation[] annotations) {
            ParameterHandler<?> result = null;
            for (Annotation annotation : annotations) {
                ParameterHandler<?> annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation);
                if (annotationAction == null) {
                    continue;
                }
                if (result != null) {
                    throw parameterError(p, "Multiple Retrofit annotations found, only one allowed.");
                }
                result = annotationAction;
            }
            // Reached when the parameter carries annotations but none of them is a Retrofit one.
            if (result == null) {
                throw parameterError(p, "No Retrofit annotation found.");
            }
            return result;
        }

        private ParameterHandler<?> parseParameterAnnotation(int p, Type type, Annotation[] annotations,
                Annotation annotation) {
            // @Url rules: it may appear once, never alongside @Path, before any @Query, and only
            // when the verb's own URL is empty.
            if (annotation instanceof Url) {
                if (gotUrl) {
                    throw parameterError(p, "Multiple @Url method annotations found.");
                }
                if (gotPath) {
                    throw parameterError(p, "@Path parameters may not be used with @Url.");
                }
                if (gotQuery) {
                    throw parameterError(p, "A @Url parameter must not come after a @Query");
                }
                // Only an empty verb value such as @GET("") lets @Url supply the whole address.
                if (relativeUrl != null && !relativeUrl.isEmpty()) {
                    throw parameterError(p, "@Url cannot be used with @%s URL", httpMethod);
                }
                // Compared by identity, so only these exact three types pass.
                if (type != String.class && type != java.net.URI.class && type != HttpUrl.class) {
                    throw parameterError(p, "@Url must be String, java.net.URI, or HttpUrl type.");
                }
                gotUrl = true;
                return new ParameterHandler.RelativeUrl();
            } else if (annotation instanceof Path) {
                // @Path must precede any query parameter and cannot be combined with @Url.
                if (gotQuery) {
                    throw parameterError(p, "A @Path parameter must not come after a @Query.");
                }
                if (gotUrl) {
                    throw parameterError(p, "@Path parameters may not be used with @Url.");
                }
                if (relativeUrl == null) {
                    throw parameterError(p, "@Path can only be used with relative url on @%s", httpMethod);
                }
                gotPath = true;
                Path path = (Path) annotation;
                String name = path.value();
                // Plain substring check: @Path("id") against "/users/{id}" passes, while "/users/{
                // id }" would not match.
                if (!relativeUrl.contains("{" + name + "}")) {
                    throw parameterError(p, "URL \"%s\" does not contain \"{%s}\".", relativeUrl, name);
                }
                // The converter turns the argument into the text substituted for the placeholder;
                // encoded tells the handler whether that text is already URL-encoded.
                Converter<?, String> converter = retrofit.stringConverter(type, annotations);
                return new ParameterHandler.Path<>(name, converter, path.encoded());
            } else if (annotation instanceof Query) {
                // For collections and arrays the converter targets the item type. For example,
                // List<Long> gets a Long converter, and repeated then wraps the handler so each
                // item becomes its own query pair.
                Query query = (Query) annotation;
                gotQuery = true;
                return repeated(type, new ParameterHandler.Query<>(query.value(),
                        retrofit.stringConverter(iterableItemType(type), annotations), query.encoded()));
            } else if (annotation instanceof QueryMap) {
                // mapValueType requires a Map with String keys; its value type picks the string
                // converter applied to every entry.
                Type valueType = mapValueType(p, type, "@QueryMap");
                gotQuery = true;
                return new ParameterHandler.QueryMap<>(retrofit.stringConverter(valueType, annotations),
                        ((QueryMap) annotation).encoded());
            } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Header) {
                // Header parameters set no flag, so they have no ordering rules; iterables and
                // arrays repeat the header once per item.
                String name = ((com.sankuai.meituan.retrofit2.http.Header) annotation).value();
                return repeated(type, new ParameterHandler.Header<>(name,
                        retrofit.stringConverter(iterableItemType(type), annotations)));
            } else if (annotation instanceof Field) {
                // Fields need @FormUrlEncoded on the method, which was parsed before any
                // parameter.
                if (!isFormEncoded) {
                    throw parameterError(p, "@Field parameters can only be used with form encoding.");
                }
                Field field = (Field) annotation;
                gotField = true;
                return repeated(type, new ParameterHandler.Field<>(field.value(),
                        retrofit.stringConverter(iterableItemType(type), annotations), field.encoded()));
            } else if (annotation instanceof FieldMap) {
                if (!isFormEncoded) {
                    throw parameterError(p, "@FieldMap parameters can only be used with form encoding.");
                }
                Type valueType = mapValueType(p, type, "@FieldMap");
                gotField = true;
                return new ParameterHandler.FieldMap<>(retrofit.stringConverter(valueType, annotations),
                        ((FieldMap) annotation).encoded());
            } else if (annotation instanceof Part) {
                // gotPart is set before the name checks, but a failing check throws, so it only
                // sticks for valid parts.
                if (!isMultipart) {
                    throw parameterError(p, "@Part parameters can only be used with multipart encoding.");
                }
                gotPart = true;
                String partName = ((Part) annotation).value();
                // An empty name means the argument is already a complete MultipartBody.Part and is
                // added as is through the shared RawPart handler.
                if (partName.isEmpty()) {
                    if (!MultipartBody.Part.class.isAssignableFrom(Utils.getRawType(type))) {
                        throw parameterError(p, "@Part annotation must supply a name or use MultipartBody.Part parameter type.");
                    }
                    return ParameterHandler.RawPart.INSTANCE;
                }
                // A named @Part on a MultipartBody.Part is rejected because that part already
                // carries its own headers and name.
                if (MultipartBody.Part.class.isAssignableFrom(Utils.getRawType(type))) {
                    throw parameterError(p, "@Part parameters using the MultipartBody.Part must not include a part name in the annotation.");
                }
                Converter<?, RequestBody> converter;
                try {
                    // The converter lookup sees both parameter and method annotations, so
                    // method-level hints can influence how the part is serialised.
                    converter = retrofit.requestBodyConverter(type, annotations, methodAnnotations);
                } catch (RuntimeException e) {
                    throw parameterError(e, p, "Unable to create @Part converter for %s", type);
                }
                return new ParameterHandler.Part<>(partName, converter);
            } else if (annotation instanceof Body) {
                // @Body excludes both encodings, and at most one body parameter is allowed.
                if (isFormEncoded || isMultipart) {
                    throw parameterError(p, "@Body parameters cannot be used with form or multi-part encoding.");
                }
                if (gotBody) {
                    throw parameterError(p, "Multiple @Body method annotations found.");
                }
                Converter<?, RequestBody> converter;
                try {
                    converter = retrofit.requestBodyConverter(type, annotations, methodAnnotations);
                } catch (RuntimeException e) {
                    throw parameterError(e, p, "Unable to create @Body converter for %s", type);
                }
                // gotBody is set only after a converter was found, so a failed lookup leaves the
                // flag untouched.
                gotBody = true;
                return new ParameterHandler.Body<>(converter);
            }
            // Null tells parseParameter that this annotation is not a Retrofit one.
            return null;
        }

        /** Arrays and Iterables give one parameter per item. */
        private static Type iterableItemType(Type type) {
            // For example, List<Long> gives Long, List<? extends Number> gives Number, and int[]
            // gives int. A raw List is not parameterized, so it comes back unchanged.
            Class<?> rawType = Utils.getRawType(type);
            if (Iterable.class.isAssignableFrom(rawType) && type instanceof ParameterizedType) {
                return Utils.getParameterUpperBound(0, (ParameterizedType) type);
            }
            if (rawType.isArray()) {
                return rawType.getComponentType();
            }
            return type;
        }

        /**
         * Tests the same raw type as iterableItemType, so the wrapper matches the item-level
         * converter; any other type gets the handler back unchanged.
         */
        private static <V> ParameterHandler<?> repeated(Type type, ParameterHandler<V> handler) {
            Class<?> rawType = Utils.getRawType(type);
            if (Iterable.class.isAssignableFrom(rawType)) {
                return handler.iterable();
            }
            if (rawType.isArray()) {
                return handler.array();
            }
            return handler;
        }

        /**
         * A raw Map falls back to Object values, Map<String, ? extends Foo> gives Foo, and
         * Map<Integer, X> fails on its key type.
         */
        private Type mapValueType(int p, Type type, String what) {
            if (!Map.class.isAssignableFrom(Utils.getRawType(type))) {
                throw parameterError(p, what + " parameter type must be Map.");
            }
            if (!(type instanceof ParameterizedType)) {
                return Object.class;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type keyType = Utils.getParameterUpperBound(0, parameterizedType);
            if (keyType != String.class) {
                throw parameterError(p, what + " keys must be of type String: " + keyType);
            }
            return Utils.getParameterUpperBound(1, parameterizedType);
        }

        /**
         * Returns instead of throwing, so callers write "throw methodError(...)" and the compiler
         * sees the branch end.
         */
        private RuntimeException methodError(String message, Object... args) {
            return methodError(null, message, args);
        }

        private RuntimeException methodError(Throwable cause, String message, Object... args) {
            message = String.format(message, args);
            // The suffix names the declaring interface and method, for example "for method
            // Api.getUser".
            return new IllegalArgumentException(message
                    + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
        }

        private RuntimeException parameterError(Throwable cause, int p, String message, Object... args) {
            // Parameter numbers are shown 1-based: p = 0 is reported as "(parameter #1)". The
            // suffix is appended before formatting, so it becomes part of the format string.
            return methodError(cause, message + " (parameter #" + (p + 1) + ")", args);
        }

        private RuntimeException parameterError(int p, String message, Object... args) {
            return methodError(message + " (parameter #" + (p + 1) + ")", args);
        }
    }
}
