package app.flow

import kotlinx.coroutines.flow.Flow

/** A request flow of untyped results (LoadingState, then Success or ErrorResult). */
typealias DataFlow = Flow<Any?>
