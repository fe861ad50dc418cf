/*
 * Builds a multipart/form-data body in memory. Each getParams() entry becomes a text part and each
 * getByteData() entry becomes a file part, all separated by one boundary. getBodyContentType()
 * announces the same boundary. Subclasses supply the parts by overriding those two methods.
 * parseNetworkResponse passes the NetworkResponse through unchanged, with cache headers attached,
 * and deliverResponse hands it to the listener.
 */
package com.talnono.etp.utility;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Volley request that posts getParams() and getByteData() as multipart/form-data and hands the raw
 * NetworkResponse to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * The boundary is fixed once per instance, from the creation time in milliseconds, so the
     * header and the body always use the same one.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // Receivers find where the parts split from the boundary given in this header.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // getParams() is Volley's Request hook. A null map simply writes no text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part is "--boundary", CRLF, its Content-Disposition line, a blank line,
                    // the content, then CRLF.
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd);
                    dos.writeBytes(lineEnd);
                    // Values are encoded with getParamsEncoding(), but names pass through
                    // writeBytes, which keeps only the low eight bits of each char, so names go
                    // out unchanged only when they are ASCII. String.valueOf turns a null value
                    // into the text "null".
                    dos.write(String.valueOf(entry.getValue()).getBytes(getParamsEncoding()));
                    dos.writeBytes(lineEnd);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart dataFile = entry.getValue();
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + dataFile.getFileName() + "\"" + lineEnd);
                    dos.writeBytes(lineEnd);
                    // A DataPart with null content still writes its header and an empty body.
                    if (dataFile.getContent() != null) {
                        dos.write(dataFile.getContent());
                    }
                    dos.writeBytes(lineEnd);
                }
            }
            // The closing delimiter "--boundary--" ends the body after all parts.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when writing throws IOException.
        return null;
    }

    /** The file parts, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // The base request has no file parts; subclasses override this to add them.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache metadata is derived from the response headers. Any exception while doing so
            // becomes a ParseError for the error listener.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * Pairs the file name written into the part's Content-Disposition line with its bytes. The
     * array is stored as given, not copied.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String name, byte[] data) {
            fileName = name;
            content = data;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }
    }
}
