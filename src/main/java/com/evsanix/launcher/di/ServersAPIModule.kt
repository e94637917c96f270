/*
 * Hilt module in the singleton component that supplies two server-list API clients. Each provider
 * reads its base URL from a JVM system property and falls back to a built-in default. It then
 * creates the interface from a Retrofit with Gson conversion and RxJava2 call adapters. Neither
 * provider is scoped, so every injection builds a fresh Retrofit.
 */
package com.evsanix.launcher.di

import com.evsanix.launcher.data.repository.servers.SecondaryServersAPI
import com.evsanix.launcher.data.repository.servers.ServersAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ServersAPIModule {
    /**
     * Retrofit's baseUrl throws if the URL has a path that does not end in a slash; both defaults
     * end in one.
     */
    private fun getRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    fun provideApi(): ServersAPI {
        // Setting launcher.monitorUrl before injection overrides the main default;
        // launcher.monitorSecondaryUrl does the same for the secondary API.
        return getRetrofit(System.getProperty("launcher.monitorUrl", SERVER_MAIN_URL)).create(ServersAPI::class.java)
    }

    @Provides
    fun provideSecondaryApi(): SecondaryServersAPI {
        return getRetrofit(System.getProperty("launcher.monitorSecondaryUrl", SERVER_SECONDARY_URL)).create(SecondaryServersAPI::class.java)
    }

    companion object {
        private const val SERVER_MAIN_URL = "https://monitor.example/"
        private const val SERVER_SECONDARY_URL = "https://backup-mirror.example/"
    }
}
