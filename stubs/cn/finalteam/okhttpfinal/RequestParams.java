/*
 * Stand-in for okhttpfinal's RequestParams: collects form fields and file parts
 * (addFormDataPart(String,String) / addFormDataPart(String,File)) and hands them to OkHttp's
 * MultipartBody.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addFormDataPart(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addFormDataPart(String name, File file) {
        names.add(name);
        values.add(file);
    }

    /** Adds every part, in the order added, to the builder. */
    public void addPartsTo(MultipartBody.Builder builder) {
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(names.get(i), file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                builder.addFormDataPart(names.get(i), String.valueOf(value));
            }
        }
    }
}
