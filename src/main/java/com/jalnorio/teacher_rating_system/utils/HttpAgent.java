/*
 * Builds server addresses from a configurable host and downloads the update package. The host
 * properties are read on every call, so a changed property affects later requests.
 * getFileFromServer keeps the protocol and path of UpdateUrls.apkUrl but swaps in the chosen host.
 * It then streams the file to external storage and reports progress through the dialog.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.app.ProgressDialog;

import com.jalnorio.teacher_rating_system.http.UpdateUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器地址与安装包下载。
 * 主机取自系统属性 "school.host"（如 "127.0.0.1:18090"），每次调用时读取；未设置时用代码里写的 "school.example"。
 * 安装包的主机取自系统属性 "school.update.host"，未设置时同上。
 */
public class HttpAgent {

    /** 主机设置的系统属性名 */
    public static final String HOST_PROPERTY = "school.host";
    /** 安装包下载主机的系统属性名，未设置时用 "school.host" 的主机 */
    public static final String UPDATE_HOST_PROPERTY = "school.update.host";
    /** 代码中写的默认主机 */
    private static final String DEFAULT_HOST = "school.example";

    private static String getHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    /**
     * 接口基地址：参数形如 "school.example/flipclass_sdk/"，把其中的主机换成设置的主机，
     * 得到 "http://" + 主机 + "/flipclass_sdk/"
     */
    public static String getBaseUrl(String url) {
        // The argument must contain a '/', and everything before the first one is dropped. Without
        // a '/', indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        return "http://" + getHost() + url.substring(url.indexOf('/'));
    }

    /**
     * 下载新版本安装包（UpdateUrls.apkUrl，协议不变，主机换成 "school.update.host" 设置的主机），在对话框上显示进度，
     * 存到应用的外部文件目录下，文件名取地址的最后一段。须在子线程调用；失败时抛出异常。
     */
    public static File getFileFromServer(ProgressDialog progressDialog) throws IOException {
        URL apkUrl = new URL(UpdateUrls.apkUrl);
        // getFile() keeps the path and the query, so only the host and port change. The
        // update-host property defaults to the current school host.
        URL url = new URL(apkUrl.getProtocol() + "://" + System.getProperty(UPDATE_HOST_PROPERTY, getHost()) + apkUrl.getFile());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // getResponseCode performs the request. Any status other than 200 aborts before a file
            // is created.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败，响应码 " + code);
            }
            // 文件大小，未知时为 -1
            progressDialog.setMax(conn.getContentLength());
            String path = apkUrl.getPath();
            // The last path segment names the file, so "a/b/c.apk" is saved as "c.apk".
            // FileOutputStream overwrites any existing file of that name.
            File file = new File(progressDialog.getContext().getExternalFilesDir(null),
                    path.substring(path.lastIndexOf('/') + 1));
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    total += len;
                    // Progress is the running byte count; after three full reads of the 8192-byte
                    // buffer it is 24576.
                    progressDialog.setProgress(total);
                }
            }
            return file;
        } finally {
            // Runs on success and on every exception, after try-with-resources has closed both
            // streams.
            conn.disconnect();
        }
    }
}
