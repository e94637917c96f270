/*
 * Loads the update status once, when the view model is created, and exposes it as read-only
 * LiveData. The repository stream is subscribed on the io scheduler and delivered on the ui
 * scheduler. Each emitted status replaces the LiveData value. The subscription is held in a
 * CompositeDisposable that onCleared clears, so no later emission reaches a cleared view model.
 */
package com.evsanix.launcher

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanix.launcher.data.repository.UpdateRepository
import com.evsanix.launcher.data.rx.SchedulersFacade
import com.evsanix.launcher.model.UpdateStatusData
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    updateRepository: UpdateRepository,
    schedulers: SchedulersFacade,
): ViewModel() {

    /**
     * Set through value rather than postValue, which relies on schedulers.ui() delivering on the
     * main thread.
     */
    private val _updateStatusLiveData = MutableLiveData<UpdateStatusData>()
    val updateStatusLiveData: LiveData<UpdateStatusData> = _updateStatusLiveData

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        // An error ends the stream and is only logged; observers keep the last status, or never
        // get one.
        val disposable = updateRepository.getUpdateStatus()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnError {  }
            .subscribe(
                { status -> _updateStatusLiveData.value = status },
                { error -> Log.d("TAG_UPD", "Error while loading servers list: ", error) }
            )

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

}
