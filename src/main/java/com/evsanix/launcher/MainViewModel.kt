/*
 * Backs the servers screen with two kinds of data: server lists for each type, fetched through two
 * APIs with RxJava, and a favourites list stored as JSON in the favorite_servers prefs. servers
 * caches one LiveData per ServerType, so repeated calls share a single fetch, and onCleared
 * disposes every subscription. toggleFavorite updates prefs and the LiveData together.
 */
package com.evsanix.launcher

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanix.launcher.data.repository.servers.SecondaryServersAPI
import com.evsanix.launcher.data.repository.servers.ServersAPI
import com.evsanix.launcher.model.servers.SAMPServerInfo
import com.evsanix.launcher.model.servers.ServerType
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URI
import javax.inject.Inject

/** The servers screen's data: the servers of each type from the monitor and the favourites (kept in prefs). */
@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val serversAPI: ServersAPI,
    private val secondaryServersAPI: SecondaryServersAPI,
) : ViewModel() {
    private val prefs = context.getSharedPreferences("favorite_servers", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Loaded once at construction; with nothing stored it starts as an empty list, so its value is
     * never null for the !! in toggleFavorite.
     */
    val favoriteServersLiveData = MutableLiveData(
        prefs.getString(FAVORITES, null)?.let { gson.fromJson(it, Array<SAMPServerInfo>::class.java).toList() } ?: emptyList()
    )
    private val servers = mutableMapOf<ServerType, LiveData<List<SAMPServerInfo>>>()
    private val disposables = CompositeDisposable()

    /** The servers of [type], fetched once: each endpoint from the main monitor, from the secondary when it fails. */
    fun servers(type: ServerType): LiveData<List<SAMPServerInfo>> = servers.getOrPut(type) {
        val live = MutableLiveData<List<SAMPServerInfo>>()
        // concatMapSingle fetches the ping URLs one at a time in order, and the results are merged
        // into one list in URL order. If both APIs fail for any URL, the whole chain errors, only
        // a log is written, and the LiveData keeps no value.
        disposables.add(Observable.fromArray(*type.ping).concatMapSingle { url ->
            val path = URI(url).path.removePrefix("/")
            serversAPI.getServers(path).onErrorResumeNext(secondaryServersAPI.getServers(path))
        }.flatMapIterable { it }.toList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ live.value = it }, { Log.e("MainViewModel", "servers of $type", it) }))
        live
    }

    /** Marks [server] favourite, or unmarks it if it is one. */
    fun toggleFavorite(server: SAMPServerInfo) {
        val favorites = favoriteServersLiveData.value!!
        val others = favorites.filter { it.address != server.address }
        // Favourites are matched by address. If filtering removed any entry, the server was a
        // favourite and is dropped; otherwise it is appended. For example, with [A, B], toggling B
        // gives [A] and toggling C gives [A, B, C].
        val updated = if (others.size < favorites.size) others else favorites + server
        prefs.edit().putString(FAVORITES, gson.toJson(updated)).apply()
        favoriteServersLiveData.value = updated
    }

    /**
     * Disposes fetches still in flight, so their results never reach a cleared model.
     */
    override fun onCleared() = disposables.clear()

    private companion object {
        const val FAVORITES = "servers"
    }
}
