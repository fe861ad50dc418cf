/*
 * Builds a Retrofit instance over an OkHttp client with these parts: an SSL socket factory and
 * trust manager from SSLUtil, 60-second timeouts, an interceptor that adds bearer-token, encrypted
 * user id and JSON content-type headers, and an authenticator that handles 401 responses. The
 * authenticator first retries with a token another call may already have stored. Otherwise it
 * calls refreshToken through a second Retrofit built for the master URL, saves the new tokens to
 * SESSION preferences and retries. When attempts run out or the refresh fails, it clears app data.
 * The isRefreshing flag, guarded by the object's lock, prevents overlapping refreshes.
 */
package com.talnono.etp.rest

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.talnono.etp.utility.SSLUtil
import com.talnono.etp.utility.Util
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * Lenient Gson accepts slightly malformed JSON in responses.
     */
    private val gson = GsonBuilder().setLenient().create()
    private var retrofit: Retrofit? = null
    /**
     * True only while a refresh call is running; it is read and written only inside
     * synchronized(this@ApiClient).
     */
    private var isRefreshing = false

    @JvmStatic
    fun createRetrofit(mContext: Context, baseUrl: String?): Retrofit {
        // SharedPreferences with empty values if not present
        val sharedPref = mContext.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        // The user id and its encrypted header are captured once, when the client is built, while
        // the access token is read from sharedPref on every request.
        val userId = mContext.getSharedPreferences("USER_ID", 0).getString("user_id", "").toString()

        // encrypt and sanitize userId header
        val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
        // Newlines are removed because header values cannot contain line breaks; trim also drops
        // surrounding whitespace.
        val userIdHeader = stripNewlines(encryptedUserId)
        Log.e("API_USER", "UserID: $userIdHeader")

        val sslSocketFactory = SSLUtil.createSslSocketFactory(mContext)
        val trustManager = SSLUtil.getTrustManager(mContext)

        val okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManager)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60 , TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()

                    val requestBuilder = original.newBuilder()
                        .addHeader("Authorization", "Bearer ${sharedPref.getString("accessToken", "") ?: ""}")
                        .addHeader("UserId", userIdHeader)
                        .addHeader("Content-Type", "application/json")

                    val request = requestBuilder.build()

                    // These log the original request, so the headers added above do not appear in
                    // the output.
                    Log.e("11 API_REQUEST", "URL: ${original.url}")
                    Log.e("11 API_REQUEST", "Headers: ${original.headers}")

                    val response = chain.proceed(request)

                    Log.e("11 API_RESPONSE", "Code: ${response.code}")
                    Log.e("11 API_RESPONSE", "Message: ${response.message}")
                    // OkHttp reports -1 here when the body length is unknown.
                    Log.e("11 API_RESPONSE", "Body length: ${response.body?.contentLength()}")

                    return response
                }
            })

            .authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    val maxAttempts = 2
                    // Example: a first 401 has no prior response, so the count is 1 and a refresh
                    // is tried; if the retried request also gets a 401, the count is 2, app data
                    // is cleared, and returning null makes OkHttp deliver that 401.
                    if (responseCount(response) >= maxAttempts) {
                        Log.e("AUTHENTICATOR", "Token refresh failed multiple times. Logging out.")
                        Util.clearAppData(mContext)
                        return null
                    }

                    Log.e("AUTHENTICATOR", "Refreshing token...")

                    synchronized(this@ApiClient) {
                        // The refresh below runs synchronously on this thread, and the lock is
                        // reentrant, so a 401 from the refresh call itself reaches this check and
                        // returns null instead of recursing; other threads wait on the lock
                        // meanwhile.
                        if (isRefreshing) return null
                        val currentAccessToken = sharedPref.getString("accessToken", "") ?: ""
                        val currentRefreshToken = sharedPref.getString("refreshToken", "") ?: ""
                        // If the stored token differs from the one this request sent, another call
                        // has already refreshed it, so the request is retried with the stored
                        // token and no new refresh is made.
                        if (currentAccessToken.isNotEmpty() && response.request.header("Authorization") != "Bearer $currentAccessToken") {
                            return response.request.newBuilder()
                                .header("Authorization", "Bearer $currentAccessToken")
                                .build()
                        }

                        // This nested call also overwrites the retrofit field with the master-URL
                        // instance.
                        val tokenManager = createRetrofit(mContext, Util.getMasterUrl())?.create(ApiInterface::class.java) ?: return null

                        val payload = JsonObject().apply {
                            // A non-numeric or empty user id is sent as 0.
                            addProperty("userId", userId.toIntOrNull() ?: 0)
                            addProperty("accessToken", currentAccessToken)
                            addProperty("refreshToken", currentRefreshToken)
                            addProperty("deviceType", 1)
                        }

                        return try {
                            isRefreshing = true
                            val call = tokenManager.refreshToken(payload)!!
                            val refreshResponse = call.execute()
                            val refreshBody = refreshResponse.body()

                            // A null body, as Retrofit gives for non-2xx statuses, counts as a
                            // failure and clears app data.
                            if (refreshBody?.statusCode == 200) {
                                val newAccessToken = refreshBody.responseData.accessToken
                                val newRefreshToken = refreshBody.responseData.refreshToken.tokenString


                                if (!newAccessToken.isNullOrEmpty() && !newRefreshToken.isNullOrEmpty()) {
                                    // Save new tokens
                                    mContext.getSharedPreferences("SESSION", Context.MODE_PRIVATE).edit().apply {
                                        // apply updates the in-memory preferences at once, so
                                        // later requests and the token comparison above see the
                                        // new tokens right away.
                                        putString("refreshToken", newRefreshToken)
                                        putString("accessToken", newAccessToken)
                                        apply()
                                    }

                                    // The retried request keeps the original's other headers but
                                    // replaces Authorization and UserId.
                                    Log.e("AUTHENTICATOR", "New token generated")

                                    // Return a request with the new Authorization header
                                    response.request.newBuilder()
                                        .header("Authorization", "Bearer $newAccessToken")
                                        .header("UserId", userIdHeader)
                                        .build()
                                } else {
                                    Log.e("AUTHENTICATOR", "Token refresh response invalid. Logging out.")
                                    Util.clearAppData(mContext)
                                    null
                                }

                            } else {
                                Log.e("AUTHENTICATOR", "Token refresh failed, logging out.")
                                Util.clearAppData(mContext)
                                null
                            }
                        } catch (e: Exception) {
                            // Exceptions, including a null call from the force-unwrap, return null
                            // without clearing app data, unlike a non-200 status.
                            Log.e("AUTHENTICATOR_ERROR", "Error refreshing token: ${e.message}")
                            null
                        } finally {
                            // Reset in finally so that a failed or thrown refresh does not block
                            // later ones.
                            isRefreshing = false
                        }
                    }
                }
            })

            .build()


        // Each call builds a new client and overwrites this field; the field is only written and
        // returned here.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl ?: "")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

        return retrofit!!
    }

    /**
     * Counts this response plus each earlier one in its priorResponse chain; for example, a 401 on
     * a request that was already retried once has one prior response, giving 2.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var current: Response? = response.priorResponse
        while (current != null) {
            result++
            current = current.priorResponse
        }
        return result
    }

    private fun stripNewlines(str: String): String {
        return str.replace("\n", "").trim()
    }
}
