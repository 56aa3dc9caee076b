/*
 * Exposes a Callable as a suspend run function that calls it directly in the caller's coroutine.
 */
package app.components

import java.util.concurrent.Callable

class CallableSuspendLambda(val callable: Callable<*>) { suspend fun run() = callable.call() }
