package com.evsanix.launcher.data.repository.servers

import com.evsanix.launcher.model.servers.SAMPServerInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The monitor server: the servers of a project at its list endpoint (path relative to the base URL). */
interface ServersAPI {
    @GET
    fun getServers(@Url path: String): Single<List<SAMPServerInfo>>
}

/** The monitor's secondary host, asked when [ServersAPI] fails. */
interface SecondaryServersAPI {
    @GET
    fun getServers(@Url path: String): Single<List<SAMPServerInfo>>
}
