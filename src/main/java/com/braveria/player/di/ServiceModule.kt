/*
 * Provides the singleton network stack behind OctopusApi: a body-level logging interceptor feeds
 * an OkHttp client, which feeds a Retrofit instance with a Gson converter. Dagger links these by
 * type, so this Interceptor and OkHttpClient are also what any other injection point asking for
 * those types receives.
 */
package com.braveria.player.di

import com.braveria.player.data.api.OctopusApi
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    @Provides
    @Singleton
    fun getInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    @Singleton
    fun getHttpClient(
        interceptor: Interceptor
    ): OkHttpClient {
        // A three-second connect timeout makes calls to an unreachable host fail quickly, while
        // read and write timeouts keep OkHttp's defaults.
        return OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideOctopusApi(
        client: OkHttpClient
    ): OctopusApi {
        // Relative endpoint paths resolve against the device's own loopback address.
        return Retrofit.Builder()
            .baseUrl("http://127.0.0.1")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(OctopusApi::class.java)

    }
}
