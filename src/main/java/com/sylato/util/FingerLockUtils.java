/*
 * Fetches a finger-lock password from a remote JSON service. getFingerLockPassword packs its nine
 * arguments into a JSON body and posts it synchronously with OkHttp. It hands a successful
 * response body to resolveData, which returns Data.Password and stores Data.ExpiredAt in the
 * static mExpired as a side effect. Both methods return null instead of throwing when the request,
 * the call or the parsing fails, so callers must check for null.
 */
package com.sylato.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerLockUtils {

    /**
     * Shared by all callers and only overwritten when a response's Data object holds ExpiredAt;
     * otherwise it keeps the value from an earlier call.
     */
    public static String mExpired;

    public static String getFingerLockPassword(int bleNumber, String firmWareVersion, int timeZone, String salt, String mac, String machineCode, String language, String bleNetProtocol, int nAdapt) {
        JSONObject jsonObject = new JSONObject();
        String password = null;
        try {
            // Keys take parameters of other names, e.g. timeZone goes to Timestamp and mac to
            // Token, so argument order decides what the server receives.
            jsonObject.put("ClientId",bleNumber);
            jsonObject.put("Timestamp", timeZone);
            jsonObject.put("ClientSecret", firmWareVersion);
            jsonObject.put("Nonstr", salt);
            jsonObject.put("Token", mac);
            jsonObject.put("Secret", machineCode);
            jsonObject.put("Datetime", language);
            jsonObject.put("DatetimeUtc", bleNetProtocol);
            jsonObject.put("Expired", nAdapt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();

        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType,jsonObject.toString());

        // The fingerlock.url system property overrides the endpoint; without it the built-in
        // default is used.
        Request request = new Request.Builder()
                .url(System.getProperty("fingerlock.url", "http://api.locksvc.example:8070/v2/exlock_otp"))
                .post(body)
                .build();

        Response response = null;
        try {
            // execute() blocks the calling thread until the reply arrives, so this must not run on
            // Android's main thread.
            response = client.newCall(request).execute();
            // A non-2xx status leaves password null without reading the body.
            if(response.isSuccessful()) {
                password = resolveData(response.body().string());
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return password;
    }

    public static String resolveData(String responseData) {
        String password = null;
        try {
            JSONObject jsonObject = new JSONObject(responseData.toString());
            JSONObject jsonData = jsonObject.getJSONObject("Data");
            password = jsonData.getString("Password");
            // ExpiredAt is read after Password, so a missing ExpiredAt lands in the catch but the
            // password already assigned is still returned.
            mExpired = jsonData.getString("ExpiredAt");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }
}
