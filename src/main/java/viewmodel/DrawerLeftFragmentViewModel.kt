package viewmodel

import android.app.Application
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import app.events.MainViewModel2

/**
 * State of the side drawer (DrawerLeftFragment): the signed-in user's display name and avatar,
 * filled by UserDetailSuccess, and whether someone is signed in.
 */
class DrawerLeftFragmentViewModel(application: Application) : MainViewModel2(application) {
    val userName = MutableLiveData<String>()
    val avatarUrl = MutableLiveData<String>()
    val loggedIn = MutableLiveData(d_2.isSignedIn())
}
