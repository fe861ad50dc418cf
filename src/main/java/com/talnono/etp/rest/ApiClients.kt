/*
 * Builds a Retrofit instance over an OkHttp client with 60-second timeouts and an interceptor that
 * adds an encrypted UserId header and the stored access token as Authorization. There is no custom
 * SSL setup and no token refresh. The header values are read from SharedPreferences once, when the
 * client is built, so after a login or token change a new client must be created before requests
 * carry the new values.
 */
package com.talnono.etp.rest

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.talnono.etp.utility.Util
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClients {
    private var retrofit: Retrofit? = null
    private var gson = GsonBuilder().setLenient().create()

    @JvmStatic
    fun createRetrofit(mContext: Context, baseUrl: String?): Retrofit {
        val mSharedPreferences = mContext.getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        val information = mSharedPreferences.getString("Information", "")
        try {
            val util = Util()
            Util.encryptAes(information, util.UtilEncryption())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val mSharedPreferenceToken = mContext.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        val mtokenData = mSharedPreferenceToken.getString("token_Id", "")
        val mtokenRData = mSharedPreferenceToken.getString("refreshToken", "")
        val maccessTokenData = mSharedPreferenceToken.getString("accessToken", "") ?: ""

        val userId = mContext.getSharedPreferences("USER_ID", 0).getString("user_id", "").toString()
        Log.e("Token userId", "userId: $userId")
        val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
        // The encrypted id has its newlines removed because header values cannot contain line
        // breaks.
        val userIdHeader = Util.removeNewlines(encryptedUserId)
        Log.e("API_USER", "UserId: $userIdHeader")


        val okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.addInterceptor { chain: Interceptor.Chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()

                .addHeader("UserId", userIdHeader)
                .addHeader("Authorization",  maccessTokenData)
            val request = requestBuilder.build()
            Log.e("11 request", original.url.toString())
            chain.proceed(request)
        }
        // Each call replaces the stored instance with a new one.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.toString())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build())
            .build()
        return retrofit!!
    }


}
