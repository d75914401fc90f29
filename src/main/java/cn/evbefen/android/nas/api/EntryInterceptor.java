package cn.evbefen.android.nas.api;

import cn.evbefen.android.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EntryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl originalHttpUrl = request.url();
        String entryPath = APIClient.getServerEntryPath();
        if (entryPath != null && !entryPath.isEmpty()) {
            // 确保entryPath没有首尾的斜杠
            entryPath = entryPath.replaceAll("^/|/$", "");

            // 创建一个新的路径段列表，包含入口路径
            List<String> newPathSegments = new ArrayList<>();
            // A multi-level entry such as "a/b" becomes two segments; passing it whole to
            // addPathSegment would percent-encode the slash.
            for (String part : entryPath.split("/")) {
                newPathSegments.add(part);
            }

            // 添加原始URL的路径段
            List<String> originalPathSegments = originalHttpUrl.pathSegments();
            List<String> allPathSegments = new ArrayList<>();
            allPathSegments.addAll(newPathSegments);
            allPathSegments.addAll(originalPathSegments);

            // 构建新的URL
            HttpUrl.Builder urlBuilder = originalHttpUrl.newBuilder();
            // 清空原有路径段
            for (int i = 0; i < originalHttpUrl.pathSize(); i++) {
                // Always removes index 0 because each removal shifts the rest left; host, port and
                // query string stay, since the builder started from the original URL.
                urlBuilder.removePathSegment(0);
            }
            // 添加新的路径段列表
            for (String segment : allPathSegments) {
                urlBuilder.addPathSegment(segment);
            }
            HttpUrl newHttpUrl = urlBuilder.build();
            request = request.newBuilder()
                    .url(newHttpUrl)
                    .build();
            LogUtils.log("newUrl:" + newHttpUrl);
        }
        return chain.proceed(request);
    }
}
