package kotlinx.coroutines.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher under its R8 names (MainDispatcherLoader.dispatcher). */
object m_2 {
    val a: MainCoroutineDispatcher get() = Dispatchers.Main
}
