package cn.com.calrizo.furniture.utils;

import android.net.Uri;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers for HTTP requests made with the shared OkHttpClient.
 */
@Singleton
public class HttpUtils {
    /** A URI template expression: "{a,b}" or "{?a,b}". */
    private static final Pattern TEMPLATE_EXPRESSION = Pattern.compile("\\{(\\??)([^}]*)\\}");

    private final OkHttpClient _httpClient;

    @Inject
    public HttpUtils(OkHttpClient httpClient) {
        _httpClient = httpClient;
        _httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    if (request.header("Accept") == null) {
                        throw e;
                    }
                    throw HttpUtils.<RuntimeException>throwUnchecked(new DistributionException(
                            ViewerExceptionCode.NETWORK_UNAVAILABLE, "Could not reach " + request.url(), e, request.url(), 0));
                }
            }
        });
    }

    /**
     * Throws the exception past Call.execute, which declares only IOException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Returns the client shared by the whole app.
     */
    public OkHttpClient getHttpClient() {
        return _httpClient;
    }

    public Request.Builder createRequestBuilder() {
        return new Request.Builder();
    }

    /**
     * Returns a copy of the request that accepts only the given MIME type. A null type adds nothing.
     * A request with a MIME type (one for the content service) that can't reach the service fails
     * with a DistributionException of NETWORK_UNAVAILABLE; others keep their IOException.
     */
    public Request addMimeType(Request request, String mimeType) {
        return mimeType == null ? request : request.newBuilder().header("Accept", mimeType).build();
    }

    /**
     * Whether the response's content type has the type and every parameter (such as the version)
     * of the expected MIME type. A null MIME type expects nothing.
     */
    public boolean isContentTypeValid(Response response, String mimeType) {
        if (mimeType == null) {
            return true;
        }
        String contentType = response.header("Content-Type");
        if (contentType == null) {
            return false;
        }
        List<String> actual = mimeTypeParts(contentType);
        List<String> expected = mimeTypeParts(mimeType);
        return actual.get(0).equals(expected.get(0)) && actual.containsAll(expected);
    }

    private static List<String> mimeTypeParts(String mimeType) {
        List<String> parts = new ArrayList<>();
        for (String part : mimeType.split(";")) {
            parts.add(part.replace(" ", "").toLowerCase(Locale.US));
        }
        return parts;
    }

    /**
     * Expands the URI template expressions "{a,b}" (values joined by commas) and "{?a,b}" (a query)
     * with the given values. Values are percent-encoded;
     * variables without a value are left out.
     */
    public String expandTemplates(String template, Map<String, String> vars) {
        Matcher matcher = TEMPLATE_EXPRESSION.matcher(template);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String operator = matcher.group(1);
            StringBuilder expansion = new StringBuilder();
            for (String name : matcher.group(2).split(",")) {
                String value = vars.get(name);
                if (value == null) {
                    continue;
                }
                if (operator.isEmpty()) {
                    expansion.append(expansion.length() == 0 ? "" : ",").append(Uri.encode(value));
                } else {
                    expansion.append(expansion.length() == 0 ? operator : "&")
                            .append(name).append('=').append(Uri.encode(value));
                }
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(expansion.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
