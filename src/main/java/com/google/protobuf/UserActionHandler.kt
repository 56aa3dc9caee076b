package com.google.protobuf

import app.api.GymApi

/**
 * The feed screens' repository: the feed requests (see app/feed) are extension functions on it
 * and reach the server through [api].
 */
class UserActionHandler(val api: GymApi)
