package app.tasks

/** A named queue of tasks handed to a TaskBackend. */
class TaskQueue(val name: String = "")
